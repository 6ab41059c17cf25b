/*
 * Lets the user search plan template names or type a free name, and returns the chosen text to the
 * caller under ARG_TEMPLATE_NAME. onCreateAfter binds the views, attaches a presenter built over a
 * model, sets up the divided list and the search box, and then asks the presenter to load names.
 * Results come back through the View callbacks: onTemplatesLoaded fills the adapter,
 * onTemplateNameSelected finishes with RESULT_OK, and onError shows a snackbar. Each keystroke is
 * copied into the templateName text view and also filters the list. Tapping that text view hands
 * its text to the presenter, and the close button finishes with RESULT_CANCELED.
 */
package com.cytetro.care2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.SelectCrediblePlanTemplateNameContract;
import com.cytetro.care2.domain.partner.CrediblePlanTemplate;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.models.SelectCrediblePlanTemplateNameModel;
import com.cytetro.care2.presenters.SelectCrediblePlanTemplateNamePresenter;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.view.adapter.SelectCrediblePlanTemplateNameAdapter;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

public class SelectCrediblePlanTemplateNameActivity extends BaseActivity implements SelectCrediblePlanTemplateNameContract.View {

    /**
     * The caller reads the chosen name from the result intent under this key.
     */
    public static final String ARG_TEMPLATE_NAME = "ARG_TEMPLATE_NAME";

    View rootView;
    RecyclerView recyclerView;
    SearchView searchView;
    TextView templateName;
    SelectCrediblePlanTemplateNameAdapter adapter;
    SelectCrediblePlanTemplateNameContract.Presenter presenter;

    private ImageButton closeButton;

    public static Intent newIntent(Context context) {
        return new Intent(context, SelectCrediblePlanTemplateNameActivity.class);
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_credible_template_name);

        rootView = findViewById(R.id.root_view);
        recyclerView = findViewById(R.id.recycler_view);
        searchView = findViewById(R.id.search_view);
        templateName = findViewById(R.id.credible_plan_template_name);
        closeButton = findViewById(R.id.close_button);

        // The presenter is attached to this view before loadTemplateNames runs at the end of
        // setup.
        presenter = new SelectCrediblePlanTemplateNamePresenter(new SelectCrediblePlanTemplateNameModel());
        presenter.onAttach(this);

        adapter = new SelectCrediblePlanTemplateNameAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // requireNonNull throws a NullPointerException if the divider drawable cannot be resolved,
        // instead of adding a decoration that has no drawable.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getApplicationContext(), R.drawable.divider)));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);

        // The hint starts with the configured plan label. If that label were "Plan", the hint
        // would read "Plan template name".
        final String pcaAlias = PartnerConfig.CREDIBLE_PLAN.getString();
        searchView.setQueryHint(pcaAlias + " template name");
        // Expanding the search view and requesting focus puts the cursor in the field as soon as
        // the screen opens.
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.requestFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling. A name is chosen
                // only by tapping templateName.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The typed query itself becomes the selectable name, so a name that matches no
                // loaded template can still be returned.
                templateName.setText(query);
                if(adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return true;
            }
        });

        closeButton.setOnClickListener(view -> onCloseButtonClick());

        templateName.setOnClickListener(view -> {
            if(presenter != null) {
                // The current text of the view is passed exactly as displayed, which is the latest
                // search query.
                presenter.onTemplateNameSelected(templateName.getText());
            }
        });

        presenter.loadTemplateNames();

        // When isTablet is false, the window height is set to MATCH_PARENT so the screen fills the
        // display. Otherwise the layout's own height is kept.
        if(!isTablet()) {
            Window window = this.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void onHideLoading() {

    }

    void onCloseButtonClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onTemplatesLoaded(List<CrediblePlanTemplate> templates) {
        // A null list is ignored and the current data stays. An empty list is still passed to the
        // adapter.
        if(templates != null) {
            adapter.setDataSource(templates);
        }
    }

    @Override
    public void onTemplateNameSelected(String templateName) {
        Intent intent = new Intent();
        intent.putExtra(ARG_TEMPLATE_NAME, templateName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(String message) {
        // Errors appear as a long snackbar on the root view, tinted with the error color.
        SnackbarUtils.show(rootView, message, Snackbar.LENGTH_LONG, R.color.error);
    }
}
