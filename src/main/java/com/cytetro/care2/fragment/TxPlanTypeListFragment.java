/*
 * Shows the treatment plan types of one client within one program and reports a tapped type, or a
 * request to pick another program, to the host through Callbacks. Client id, program id and
 * program description are read once from saved state or the arguments and saved back in
 * onSaveInstanceState. onCreateView builds the header, client image and a string list, then calls
 * setProgramId, which labels the chosen program and reloads its distinct types from the database.
 * The host can call setProgramId again to switch programs, but only after the view exists, because
 * it writes to the program label.
 */
package com.cytetro.care2.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.adapter.StringRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TxPlanTypeListFragment
        extends CallbackBaseFragment<TxPlanTypeListFragment.Callbacks>
        implements StringRecyclerAdapter.Callbacks {
    private static final String TAG = "TxPlanTypeListFragment";
    private static final String ARG_CLIENT_ID = "TxPlanTypeListFragment.ARG_CLIENT_ID";
    private static final String ARG_PROGRAM_ID = "TxPlanTypeListFragment.ARG_PROGRAM_ID";
    private static final String ARG_PROGRAM_DESCRIPTION = "TxPlanTypeListFragment.ARG_PROGRAM_DESCRIPTION";

    private long clientId;
    private long programId;
    private String programDescription;
    private StringRecyclerAdapter mAdapter;
    /**
     * Guards restoreFromBundle so that only the first bundle read sets the fields.
     */
    private boolean restored = false;
    /**
     * No-op Callbacks returned by getDummyCallbacks.
     */
    private static final Callbacks dummyCallbacks = new Callbacks() {
        @Override
        public void onShowProgramListSelected() {
            //do nothing
        }

        @Override
        public void onTypeSelected(String type) {
            //do nothing
        }
    };
    /**
     * Created in onCreateView; setProgramId writes the program description into it.
     */
    private TextView selectedProgramView;

    public static TxPlanTypeListFragment newInstance(long clientId, long programId, String programDesc) {
        TxPlanTypeListFragment fragment = new TxPlanTypeListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putLong(ARG_PROGRAM_ID, programId);
        args.putString(ARG_PROGRAM_DESCRIPTION, programDesc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        } else {
            // With neither saved state nor arguments there is no client to show, so the host
            // activity is closed.
            getActivity().finish();
        }
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return dummyCallbacks;
    }

    @Override
    public void onItemSelected(String item) {
        // The item is a type string as listed, which is "No Category" for plans without a type.
        callbacks.onTypeSelected(item);
    }

    public interface Callbacks {
        void onShowProgramListSelected();
        void onTypeSelected(String type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tx_plus, container, false);
        TextView headerText = (TextView) root.findViewById(R.id.fragment_tx_plus_header);
        ClientImageProfile clientImage = root.findViewById(R.id.fragment_tx_plus_client_image);
        LinearLayout programSelect = (LinearLayout) root.findViewById(R.id.fragment_tx_plus_select);
        RecyclerView recycler = (RecyclerView) root.findViewById(R.id.fragment_tx_plus_recycler);
        selectedProgramView = (TextView) root.findViewById(R.id.fragment_tx_plus_name);

        mAdapter = new StringRecyclerAdapter(getActivity(), this);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setItemAnimator(null);
        recycler.setHasFixedSize(true);
        recycler.setAdapter(mAdapter);
        headerText.setText(R.string.tx_plan);

        // With no stored client the program label and type list stay empty and the program
        // selector gets no click listener.
        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            clientImage.setClientId(client.getClientId());
            setProgramId(programId, programDescription);
            programSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callbacks.onShowProgramListSelected();
                }
            });
        }

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_PROGRAM_ID, programId);
        outState.putString(ARG_PROGRAM_DESCRIPTION, programDescription);
    }

    /**
     * Program id 0 matches plans with a null ProgramId, and a null description is shown as "No
     * Program". Types are listed once each in the order first seen, with a null type shown as "No
     * Category": rows typed A, null and A give A and No Category. Nothing is queried while the
     * adapter is null.
     */
    public void setProgramId(long id, String programDescription) {
        programId = id;
        if(programDescription == null){
            this.programDescription = "No Program";
        }else this.programDescription = programDescription;
        selectedProgramView.setText(this.programDescription);

        QueryBuilder<TxPlanViewData> qb = EntityUtils.getQueryBuilderForClientTxPlan(clientId);
        List<String> typeList = new ArrayList<>();
        if (qb != null && mAdapter != null) {
            if (id == 0){
                qb.where(TxPlanViewDataDao.Properties.ProgramId.isNull());
            }
            else {
                qb.where(TxPlanViewDataDao.Properties.ProgramId.eq(id));
            }
            // The cursor is closed only after every row has been read.
            Cursor initialCursor = qb.buildCursor().query();
            while (initialCursor.moveToNext()) {
                String item = initialCursor.getString(TxPlanViewDataDao.Properties.Type.ordinal);
                if (item == null){
                    item = "No Category";
                }
                if(!typeList.contains(item)){ //adds if not already in list
                    typeList.add(item);
                }
            }
            initialCursor.close();

            mAdapter.setData(typeList);
        }
    }

    /**
     * Returns null before onCreateView has created the adapter.
     */
    public List<String> getTypeList(){
        return mAdapter != null ? mAdapter.getData() : null;
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        // Once a bundle has been read, later calls change nothing, even if they carry other
        // values.
        if(restored == false){
            restored = true;
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID, 0);
            programId = savedInstanceState.getLong(ARG_PROGRAM_ID, 0);
            // A missing description stays null here and is turned into "No Program" by
            // setProgramId.
            programDescription = savedInstanceState.getString(ARG_PROGRAM_DESCRIPTION, null);
        }
    }
}
