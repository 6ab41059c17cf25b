/*
 * Builds the list of programs for which one client has treatment plans and passes the tapped
 * program on to the host activity. The client id comes from saved state or the arguments and is
 * saved again in onSaveInstanceState. onCreateView scans the client's plan rows once, keeping one
 * entry per program id in the order first seen, and gives them to a key-value adapter whose
 * selections come back through onItemSelected. The host activity is cast to Callbacks in onAttach
 * and cleared in onDetach, so selections are forwarded only while the fragment is attached.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.adapter.RecyclerKeyValueAdapter;
import com.cytetro.care2.view.adapter.data.KeyValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class TxPlanProgramListFragment
        extends BaseFragment
        implements RecyclerKeyValueAdapter.RecyclerKeyValueListener {
    private static final String ARG_CLIENT_ID = "TxPlanProgramListFragment.ARG_CLIENT_ID";

    private long clientId;
    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is null before attach
     * and after detach.
     */
    private Callbacks mCallback;

    public static TxPlanProgramListFragment newInstance(long clientId) {
        TxPlanProgramListFragment fragment = new TxPlanProgramListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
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
            onDestroy();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_recycler, container, false);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);

        Button backButton = new Button(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backButton.setLayoutParams(layoutParams);
        backButton.setText(R.string.back);
        backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_left, 0, 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onBackSelected();
            }
        });

        // Without a stored client the list gets no adapter and stays empty.
        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            QueryBuilder<TxPlanViewData> qb = EntityUtils.getQueryBuilderForClientTxPlan(clientId);
            if (qb != null) {

                // Walks raw cursor rows rather than entities, reading columns by the property
                // ordinals of TxPlanViewDataDao.
                Cursor initialCursor = qb.buildCursor().query();
                Set<Long> programSet = new HashSet<>();
                List<KeyValue> programItems = new ArrayList<>();
                while (initialCursor.moveToNext()) {
                    // A null ProgramId column reads as 0 from the SQLite cursor, and 0 is the
                    // value these fragments use for no program.
                    long programId = initialCursor.getLong(TxPlanViewDataDao.Properties.ProgramId.ordinal);
                    // The set keeps the first row per program: rows with program ids 7, 7 and 0
                    // give the items 7, with the first row's description, and "No Program".
                    if(programSet.add(programId) == true) {  //adds if not already in set
                        if (programId == 0) {
                            programItems.add(new KeyValue(programId, "No Program"));
                        } else
                            programItems.add(new KeyValue(programId, initialCursor.getString(TxPlanViewDataDao.Properties.ProgramDescription.ordinal)));
                    }
                }
                // Closed once every row is read, before the adapter is built.
                initialCursor.close();

                RecyclerKeyValueAdapter adapter = new RecyclerKeyValueAdapter(getActivity(), programItems, this);
                recyclerView.setAdapter(adapter);
            }
        }

        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement Callbacks; any other activity makes this cast throw
        // ClassCastException.
        mCallback = (Callbacks)activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
    }

    /**
     * Implemented by the host activity, which receives the chosen program id and description, or a
     * request to go back.
     */
    public interface Callbacks {
        void onProgramSelected(long programId, String programDesc);
        void onBackSelected();
    }

    /**
     * A missing key leaves the client id at 0.
     */
    public void restoreFromBundle(Bundle savedInstanceState) {
        clientId = savedInstanceState.getLong(ARG_CLIENT_ID, 0);
    }

    @Override
    public void onItemSelected(long id, String item) {
        // Passes the adapter's key and label straight on: the program id and its description, or
        // "No Program".
        mCallback.onProgramSelected(id, item);
    }
}
