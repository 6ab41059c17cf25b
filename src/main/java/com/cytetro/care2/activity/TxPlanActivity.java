/*
 * Shows a client's treatment plans through three fragments in a master-detail layout: a type list,
 * a program list and a plan list. The client, program and type are read once from saved state or
 * intent extras. A missing program or type falls back to the client's first plan row. Fragments
 * are reused by tag or built from those values. On a fresh start with a loaded client, a Hipaa
 * page view is logged and the type list goes into the master container, with the plan list in the
 * detail pane on tablets. Picking a program or type then refreshes the plan list in place or
 * pushes it onto the back stack.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.TxPlanViewData;
import com.cytetro.care2.fragment.TxPlanListFragment;
import com.cytetro.care2.fragment.TxPlanProgramListFragment;
import com.cytetro.care2.fragment.TxPlanTypeListFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.util.EntityUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TxPlanActivity extends NavActivity implements TxPlanTypeListFragment.Callbacks, TxPlanProgramListFragment.Callbacks {

    public static final String ARG_CLIENT_ID = "TxPlanActivity.ARG_CLIENT_ID";
    public static final String ARG_PROGRAM_ID = "TxPlanActivity.ARG_PROGRAM_ID";
    public static final String ARG_PROGRAM_DESCRIPTION = "TxPlanActivity.ARG_PROGRAM_DESCRIPTION";
    public static final String ARG_TYPE = "TxPlanActivity.ARG_TYPE";
    private static final String PAGE_NAME = "Tx Plan";
    private static final String TAG_TX_PLAN_TYPE_LIST_FRAGMENT = "TAG_TX_PLAN_TYPE_LIST_FRAGMENT";
    private static final String TAG_TX_PLAN_PROGRAM_LIST_FRAGMENT = "TAG_TX_PLAN_PROGRAM_LIST_FRAGMENT";
    private static final String TAG_TX_PLAN_LIST_FRAGMENT = "TAG_TX_PLAN_LIST_FRAGMENT";

    private TxPlanTypeListFragment txPlanTypeListFragment;
    private TxPlanProgramListFragment txPlanProgramListFragment;
    private TxPlanListFragment txPlanListFragment;

    private int masterContainerId;
    private int detailContainerId;

    private long clientId;
    private long programId;
    private String programDescription;
    private String type;
    private Client client;

    /**
     * Guards restoreFromBundle so field values are read only once per instance.
     */
    private boolean restored = false;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState, FrameLayout contentFrame) {
        masterContainerId = R.id.activity_master_detail_master_container;

        // On phones the detail id equals the master id, so any detail transaction replaces the
        // master content.
        detailContainerId = isTablet() ?
            R.id.activity_master_detail_detail_container :
            R.id.activity_master_detail_master_container;

        // After recreation the fragment manager restores the attached fragments itself, so only
        // references are rebuilt and no transaction is issued.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
            initFragments();
        } else if (getIntent().getExtras() != null) {
            restoreFromBundle(getIntent().getExtras());

            initFragments();

            // client is loaded only when clientId is positive; without it nothing is placed in the
            // containers.
            if (client != null) {
                Hipaa.log(PAGE_NAME, clientId);
                FragmentManager fm = getSupportFragmentManager();

                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(masterContainerId, txPlanTypeListFragment, TAG_TX_PLAN_TYPE_LIST_FRAGMENT);
                if (isTablet()) {
                    transaction.add(detailContainerId, txPlanListFragment, TAG_TX_PLAN_LIST_FRAGMENT);
                }
                transaction.commit();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_PROGRAM_ID, programId);
        outState.putString(ARG_TYPE, type);
    }

    @Override
    protected void onDestroy() {
        // References are dropped so this activity does not keep fragments that the fragment
        // manager owns.
        txPlanTypeListFragment = null;
        txPlanProgramListFragment = null;
        txPlanListFragment = null;
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_master_detail;
    }

    @Override
    public void onProgramSelected(long programId, String programDescription) {
        // Only a real program change updates the type list and repoints the plan list, at the
        // first type of the new program.
        if (this.programId != programId) {
            this.programId = programId;
            if (txPlanListFragment != null) {
                txPlanTypeListFragment.setProgramId(programId, programDescription);
                List<String> typeList = txPlanTypeListFragment.getTypeList();
                if (typeList != null && !typeList.isEmpty()) {
                    txPlanListFragment.setArguments(programId, typeList.get(0));
                    txPlanListFragment.refresh();
                }
            }
        }

        // If the type list is not attached, the program list has replaced it in the master
        // container, so going back reveals it again.
        if (!txPlanTypeListFragment.isAdded()) {
            onBackSelected();
        }
    }

    @Override
    public void onBackSelected() {
        onBackPressed();
    }

    @Override
    public void onTypeSelected(String type) {
        this.type = type;
        // Not yet shown: push it with a back-stack entry. Already shown: update its program and
        // type and refresh in place.
        if (!txPlanListFragment.isAdded()) {
            //noinspection ConstantConditions
            if (isTablet()){
                getSupportFragmentManager().beginTransaction()
                    .replace(detailContainerId, txPlanListFragment, TAG_TX_PLAN_LIST_FRAGMENT)
                    .addToBackStack("")
                    .commit();
            } else {
                // only set the fragment args if showing as standalone
                Bundle args = new Bundle();
                args.putLong("TxPlanListFragment.ARG_CLIENT_ID", clientId);
                args.putLong("TxPlanListFragment.ARG_PROGRAM_ID", programId);
                args.putString("TxPlanListFragment.ARG_TYPE", type);

                txPlanListFragment.setArguments(args);

                getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                    .replace(detailContainerId, txPlanListFragment, TAG_TX_PLAN_LIST_FRAGMENT)
                    .addToBackStack("")
                    .commit();
            }
        } else {
            txPlanListFragment.setArguments(programId, type);
            txPlanListFragment.refresh();
        }
    }

    @Override
    public void onShowProgramListSelected() {
        // Skips the transaction if the program list is already attached, so repeated taps do not
        // stack duplicates.
        if (!txPlanProgramListFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(masterContainerId, txPlanProgramListFragment, TAG_TX_PLAN_PROGRAM_LIST_FRAGMENT)
                .addToBackStack("")
                .commit();
        }
    }

    private void restoreFromBundle(@NonNull Bundle savedInstanceState) {
        if (!restored) {
            restored = true;
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID, 0);
            // -1 marks an unset program and 0 marks a missing client; both drive the branching
            // below.
            programId = savedInstanceState.getLong(ARG_PROGRAM_ID, -1);
            programDescription = savedInstanceState.getString(ARG_PROGRAM_DESCRIPTION, null);
            type = savedInstanceState.getString(ARG_TYPE, null);

            if (clientId > 0) {
                client = DBManager.load(Client.class, clientId);
                // For example, an intent with client 42 but no program id reaches this with
                // programId -1, so the first plan row for client 42 supplies the program and type.
                if (programId == -1 || type == null) {
                    setDefaultValues();
                }
            }
        }
    }

    private void setDefaultValues() {
        QueryBuilder<TxPlanViewData> builder = EntityUtils.getQueryBuilderForClientTxPlan(clientId);
        if (builder != null) {
            TxPlanViewData txPlanViewData = builder
                .limit(1)
                .unique();

            if (txPlanViewData != null) {
                // A plan row without a program maps to 0, which keeps it apart from the -1 unset
                // marker.
                programId = txPlanViewData.getProgramId() == null ? 0 : txPlanViewData.getProgramId();
                programDescription = txPlanViewData.getProgramDescription();

                if (programDescription == null) {
                    programDescription = "No Program";
                }

                type = txPlanViewData.getType();
                if (type == null) {
                    type = "No Category";
                }
            }
        }
    }

    /**
     * Must run after restoreFromBundle, because new fragments take clientId, programId,
     * programDescription and type as they stand at that moment.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();

        txPlanTypeListFragment = (TxPlanTypeListFragment) fm.findFragmentByTag(TAG_TX_PLAN_TYPE_LIST_FRAGMENT);
        if (txPlanTypeListFragment == null) {
            txPlanTypeListFragment = TxPlanTypeListFragment.newInstance(clientId, programId, programDescription);
        }

        txPlanProgramListFragment = (TxPlanProgramListFragment) fm.findFragmentByTag(TAG_TX_PLAN_PROGRAM_LIST_FRAGMENT);
        if (txPlanProgramListFragment == null) {
            txPlanProgramListFragment = TxPlanProgramListFragment.newInstance(clientId);
        }

        txPlanListFragment = (TxPlanListFragment) fm.findFragmentByTag(TAG_TX_PLAN_LIST_FRAGMENT);
        if (txPlanListFragment == null) {
            txPlanListFragment = TxPlanListFragment.newInstance(clientId, programId, type);
        }
    }
}
