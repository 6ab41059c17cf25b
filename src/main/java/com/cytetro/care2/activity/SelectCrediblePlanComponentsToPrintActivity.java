/*
 * Lets the user choose which parts of a plan to print and returns that choice to the caller as an
 * activity result. onCreateAfter reads the plan id from saved state or the launch intent, builds
 * the view model through a factory, and connects the list adapter to it. onPostCreate then
 * observes the view model's live data. A usable selection finishes with RESULT_OK, carrying the
 * component ids and plan id. A cancel event finishes with RESULT_CANCELED, error messages appear
 * as toasts, and component lists feed the adapter. The observers use the viewModel and adapter
 * fields that onCreateAfter assigns.
 */
package com.cytetro.care2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.databinding.ActivitySelectComponentBinding;
import com.cytetro.care2.models.SelectCrediblePlanComponentsToPrintModel;
import com.cytetro.care2.view.adapter.CrediblePlanComponentSelectionAdapter;
import com.cytetro.care2.viewmodels.SelectCrediblePlanComponentsToPrintViewModel;
import com.cytetro.care2.viewmodels.factories.CrediblePlanViewModelFactory;

public class SelectCrediblePlanComponentsToPrintActivity extends BaseActivity {

    private SelectCrediblePlanComponentsToPrintViewModel viewModel;
    private CrediblePlanComponentSelectionAdapter adapter;

    /**
     * Callers should launch with this intent, because it stores the plan id under the same key
     * that onCreateAfter reads back.
     */
    public static Intent newIntent(Context context, long crediblePlanId) {
        Intent intent = new Intent(context, SelectCrediblePlanComponentsToPrintActivity.class);
        intent.putExtra("ARG_CREDIBLE_PLAN_ID", crediblePlanId);
        return intent;
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        ActivitySelectComponentBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_select_component);
        binding.setLifecycleOwner(this);

        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // If neither the saved state nor the intent carries the key, the id stays at 0.
        long crediblePlanId = 0;

        // A saved state holding the key takes precedence over the launch intent. Otherwise the
        // launch intent supplies the plan id.
        if (savedInstanceState != null && savedInstanceState.containsKey("ARG_CREDIBLE_PLAN_ID")) {
            crediblePlanId = savedInstanceState.getLong("ARG_CREDIBLE_PLAN_ID", 0) ;
        } else if (getIntent() != null){
            crediblePlanId = getIntent().getLongExtra("ARG_CREDIBLE_PLAN_ID", 0);
        }

        // ViewModelProvider calls this factory only when no view model exists yet for this
        // activity. After a configuration change the existing view model is reused, and it keeps
        // the plan id it was first built with.
        CrediblePlanViewModelFactory viewModelFactory = CrediblePlanViewModelFactory.builder()
                .crediblePlanId(crediblePlanId)
                .selectCrediblePlanComponentsToPrintModel(new SelectCrediblePlanComponentsToPrintModel())
                .build();

        viewModel = new ViewModelProvider(this, viewModelFactory)
                .get(SelectCrediblePlanComponentsToPrintViewModel.class);

        binding.setViewModel(viewModel);

        adapter = new CrediblePlanComponentSelectionAdapter(viewModel);
        // With stable ids, RecyclerView keeps item views matched across setDataSource updates,
        // provided the adapter reports one unique id per item.
        adapter.setHasStableIds(true);

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        viewModel.getSelectedComponents().observe(this, print -> {
            // A null selection, a null or empty id array, or a plan id of 0 or less is ignored and
            // the screen stays open. For example, ids {4, 7} with plan id 12 return a result,
            // while ids {4, 7} with plan id 0 do nothing.
            if (print == null || print.getComponentIds() == null || print.getComponentIds().length <= 0 || print.getCrediblePlanId() <= 0) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("ARG_SELECTED_COMPONENT_IDS", print.getComponentIds());
            intent.putExtra("ARG_CREDIBLE_PLAN_ID", print.getCrediblePlanId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // Any emission cancels the screen. The emitted value is not inspected.
        viewModel.getCancelPrint().observe(this, print -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        viewModel.getErrorMessage().observe(this, message -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());

        viewModel.getComponents().observe(this, components -> {
            // A null or empty list is not passed on, so the adapter keeps showing whatever it held
            // before.
            if (adapter == null || components == null || components.isEmpty()) {
                return;
            }
            adapter.setDataSource(components);
        });
    }
}
