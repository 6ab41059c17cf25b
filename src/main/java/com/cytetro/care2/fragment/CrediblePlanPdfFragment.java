/*
 * Shows a credible plan's PDF through the PdfFragment base, with the file path placed in the
 * arguments under ARG_PATHNAME and the plan id stored beside it. Pull-to-refresh is turned off
 * after the base view is set up, and an options menu adds a print action. The plan id is written
 * on save and read back in restoreFromBundle, defaulting to 0.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.cytetro.care2.R;

public class CrediblePlanPdfFragment extends PdfFragment {

    public static String ARG_CREDIBLE_PLAN_ID = "ARG_CREDIBLE_PLAN_ID";

    private long crediblePlanId;

    public static CrediblePlanPdfFragment newInstance(long crediblePlanId, String pathForPdfToPrint) {
        CrediblePlanPdfFragment result = new CrediblePlanPdfFragment();

        Bundle args = new Bundle();
        args.putString("ARG_PATHNAME", pathForPdfToPrint);
        args.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);

        result.setArguments(args);

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The inherited swipe layout may be null, so it is disabled only when present.
        if (this.swipeLayout != null) {
            this.swipeLayout.setEnabled(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_print, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than print returns false, leaving it to other handlers.
        if (item.getItemId() != R.id.action_print) {
            return false;
        }

        doPrint();

        return true;
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragment_pdf;
    }

    @Override
    protected void restoreFromBundle(Bundle savedInstanceState) {
        super.restoreFromBundle(savedInstanceState);
        this.crediblePlanId = savedInstanceState.getLong(ARG_CREDIBLE_PLAN_ID, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CREDIBLE_PLAN_ID, crediblePlanId);
    }

    private void doPrint() {
        Toast.makeText(this.getContext(), "printing!", Toast.LENGTH_LONG).show();
    }
}
