/*
 * Shows the EVV reason codes of one aggregator and returns the chosen one to the caller. Callers
 * start it with the intent from newIntent, which carries the aggregator id, and read the result
 * under ARG_EVV_REASON when it finishes with RESULT_OK. onCreateAfter reads the id from saved
 * state or the intent extras, then queries the codes for that id that are not deleted, sorted by
 * name. It wraps them as models and hands them to the recycler adapter. Picking a row calls
 * onItemSelected, which sets the result and finishes, while the cancel button finishes with no
 * result.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.EvvReasonCode;
import com.cytetro.care2.domain.partner.dao.EvvReasonCodeDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.models.EvvReasonCodeModel;
import com.cytetro.care2.util.ActivityUtils;
import com.cytetro.care2.view.adapter.EvvReasonsRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EvvReasonCodeActivity extends BaseActivity implements View.OnClickListener, EvvReasonsRecyclerAdapter.Callbacks {

    /**
     * Extra key shared by newIntent, onSaveInstanceState and restoreFromBundle, so the id carries
     * over from both the launch intent and recreated state.
     */
    private static final String ARG_AGGREGATOR_ID = "ARG_AGGREGATOR_ID";
    /**
     * Request code that callers can pass when starting this activity for a result; the activity
     * itself never reads it.
     */
    public static final int REQUEST_CODE_REASON_CODE = 104;
    public static final String ARG_EVV_REASON = "ARG_EVV_REASON";
    private long aggregatorId;

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evv_reason_codes);
        // Saved state is checked first so a recreated activity keeps the id it had. With neither
        // bundle there is no aggregator to query, so it finishes, and the return stops the toolbar
        // and list from being set up.
        if (savedInstanceState != null)
            restoreFromBundle(savedInstanceState);
        else if (getIntent().getExtras() != null)
            restoreFromBundle(getIntent().getExtras());
        else {
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.activity_evv_reason_codes_toolbar);
        ActivityUtils.setActionBar(this, toolbar);
        TextView cancel = toolbar.findViewById(R.id.activity_evv_reason_codes_cancel);

        EvvReasonsRecyclerAdapter adapter = new EvvReasonsRecyclerAdapter(getBaseContext(),this);
        // The query runs on this thread before the list is attached, so the adapter has its data
        // before the first layout.
        adapter.setData(getReasonCodes(aggregatorId));
        RecyclerView listView = findViewById((R.id.reason_code_recycler));
        listView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        listView.setItemAnimator(null);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        cancel.setOnClickListener(this);
    }

    /**
     * Returns a new list of models for codes whose aggregator matches and whose deleted flag is
     * false, in ascending name order. If DBManager gives no query builder, the result is an empty
     * list rather than null, so setData always gets a list. Disabled codes are not filtered out;
     * the flag is passed on in each model.
     */
    private List<EvvReasonCodeModel> getReasonCodes(long mAggregatorId) {
        QueryBuilder qb = DBManager.getQueryBuilder(EvvReasonCode.class);
        if(qb != null) {
            List<EvvReasonCode> evvReason = qb.where(EvvReasonCodeDao.Properties.AggregatorId.eq(mAggregatorId), EvvReasonCodeDao.Properties.IsDeleted.eq(false))
                    .orderAsc(EvvReasonCodeDao.Properties.Name)
                    .list();
            List<EvvReasonCodeModel> mEvvReasonCodeList = new ArrayList<>();
            for (EvvReasonCode mEvvReason : evvReason)
                mEvvReasonCodeList.add(new EvvReasonCodeModel(mEvvReason.getId(),
                        mEvvReason.getErrorId(),
                        mEvvReason.getAggregatorId(),
                        mEvvReason.getCode(),
                        mEvvReason.getName(),
                        mEvvReason.getDescription(),
                        mEvvReason.getNoteRequired(),
                        mEvvReason.getIsDeleted(),
                        mEvvReason.getDisabled()));
            return mEvvReasonCodeList;
        }else
            return new ArrayList<>();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_AGGREGATOR_ID,aggregatorId);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.activity_evv_reason_codes_cancel)
            finish();
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        // getLong returns 0 when the key is absent, so a bundle without the id leads to querying
        // aggregator 0.
        aggregatorId = savedInstanceState.getLong(ARG_AGGREGATOR_ID);
    }

    public static Intent newIntent(Context context, long aggregatorId) {
        Intent intent = new Intent(context, EvvReasonCodeActivity.class);
        intent.putExtra(ARG_AGGREGATOR_ID, aggregatorId);
        return intent;
    }

    @Override
    public void onItemSelected(EvvReasonCodeModel reasonCode) {
        // The model goes into the intent as an extra, so the caller reads it back from the result
        // data under ARG_EVV_REASON.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ARG_EVV_REASON, reasonCode);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
