/*
 * Shows a scrolling list of acknowledgement entries. The screen sets up a RecyclerView with an
 * adapter, attaches a presenter with itself as the view, and asks it to load. Loaded view models
 * go to the adapter, and errors appear as a long toast. The toolbar close button finishes the
 * screen.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.contracts.AcknowledgementsContract;
import com.cytetro.care2.presenters.AcknowledgmentsPresenter;
import com.cytetro.care2.view.adapter.AcknowledgementAdapter;
import com.cytetro.care2.viewmodels.AcknowledgementViewModel;

import java.util.List;

public class AcknowledgementsActivity extends BaseActivity implements AcknowledgementsContract.View {

    Toolbar toolbar;

    private ImageButton toolbar_close_button;

    RecyclerView recyclerView;

    AcknowledgementAdapter adapter;

    private AcknowledgementsContract.Presenter presenter;


    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {

        setContentView(R.layout.activity_acknowledgements);

        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        toolbar_close_button = findViewById(R.id.toolbar_close_button);

        adapter = new AcknowledgementAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The adapter is created and attached before loading starts, because
        // onAcknowledgmentsLoaded writes straight into it.
        presenter = new AcknowledgmentsPresenter();
        presenter.onAttach(this);
        presenter.loadAcknowledgements();

        toolbar_close_button.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * The loading callbacks do nothing, so the list stays empty until data arrives.
     */
    @Override
    public void onShowLoading()
    {

    }

    @Override
    public void onHideLoading()
    {

    }

    /**
     * Errors are only shown to the user; the list keeps whatever it already holds.
     */
    @Override
    public void onError(String error)
    {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAcknowledgmentsLoaded(List<AcknowledgementViewModel> acknowledgementViewModels)
    {
        adapter.setDataSource(acknowledgementViewModels);
    }
}
