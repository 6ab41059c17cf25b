/*
 * Lists the treatment plans of one client filtered by program and by type, reading them from the
 * local database. The client id, program id and type come from saved state or the arguments in
 * onCreate, are saved again in onSaveInstanceState, and drive every query in refresh. refresh also
 * writes the type into the header, so it needs the view built in onCreateView. setArguments(long,
 * String) only stores a new program and type; the caller then has to call refresh to show the new
 * filter.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.domain.partner.dao.TxPlanViewDataDao;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.adapter.TxPlanAdapter;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TxPlanListFragment
        extends BaseFragment {
    /**
     * Bundle keys shared by newInstance, onSaveInstanceState and restoreFromBundle.
     */
    public static final String ARG_CLIENT_ID = "TxPlanListFragment.ARG_CLIENT_ID";
    public static final String ARG_PROGRAM_ID = "TxPlanListFragment.ARG_PROGRAM_ID";
    public static final String ARG_TYPE = "TxPlanListFragment.ARG_TYPE";
    private long clientId;
    private long programId;
    private String type;
    private TxPlanAdapter adapter;
    private List<TxPlanViewData> txPlanList;
    TextView headerText;

    public static TxPlanListFragment newInstance(long clientId, long programId, String type) {
        TxPlanListFragment fragment = new TxPlanListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        args.putLong(ARG_PROGRAM_ID, programId);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, so a program or type set later through
        // setArguments survives recreation.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler, container, false);
        // Kept as a field because refresh writes the current type into it.
        headerText = (TextView) root.findViewById(R.id.fragment_recycler_header_text);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        // The list handed over here is replaced by the one refresh loads just below.
        adapter = new TxPlanAdapter(getActivity(), txPlanList);
        recyclerView.setAdapter(adapter);

        refresh();

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_PROGRAM_ID, programId);
        outState.putString(ARG_TYPE, type);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Reads the same values that onCreate already took from this bundle.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        }
    }

    public void refresh()
    {
        // Uses headerText, so refresh may only run after onCreateView.
        headerText.setText(type);
        QueryBuilder<TxPlanViewData> qb = EntityUtils.getQueryBuilderForClientTxPlan(clientId);
        if (qb != null) {
            // Program id 0 stands for plans with no program, so it matches rows whose ProgramId is
            // null.
            if (programId == 0){
                qb.where(TxPlanViewDataDao.Properties.ProgramId.isNull());
            }
            else {
                qb.where(TxPlanViewDataDao.Properties.ProgramId.eq(programId));
            }
            // The no-category label, compared ignoring case, selects plans with a null Type; any
            // other text must equal Type exactly.
            if (CompareUtils.compareIgnoreCase(type, getString(R.string.no_category)) == 0){
                qb.where(TxPlanViewDataDao.Properties.Type.isNull());
            }
            else {
                qb.where(TxPlanViewDataDao.Properties.Type.eq(type));
            }
            txPlanList = qb.list();
            adapter.setItems(txPlanList);
        }
    }

    /**
     * Stores a new filter without querying; a null type becomes the no-category label, and
     * getString needs the fragment to be attached.
     */
    public void setArguments(long programId, String type) {
        this.programId = programId;
        if (type == null) {
            type = getString(R.string.no_category);
        }
        this.type = type;
    }

    /**
     * Missing keys fall back to 0 for both ids and to the no-category label for the type.
     */
    private void restoreFromBundle(Bundle savedInstanceState) {
        clientId = savedInstanceState.getLong(ARG_CLIENT_ID, 0);
        programId = savedInstanceState.getLong(ARG_PROGRAM_ID, 0);
        type = savedInstanceState.getString(ARG_TYPE, getString(R.string.no_category));
    }
}
