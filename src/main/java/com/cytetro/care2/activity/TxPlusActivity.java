/*
 * Shows a client's Tx Plus records as a master/detail screen that uses one container on phones and
 * two on tablets. onCreateAfter reads the client id from saved state or the launch intent, loads
 * the Client and gets its fragments through initFragments. TxPlusFragment and TxPlusListFragment
 * report user actions through callbacks that swap fragments in the master container or open a
 * section's details. On phones the details and the list go on the back stack, so Back returns to
 * the main fragment. The restored flag makes the id read once, even though both onCreateAfter and
 * onRestoreInstanceState call restoreFromBundle.
 */
package com.cytetro.care2.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.TxPlusSection;
import com.cytetro.care2.fragment.ItemInformationFragment;
import com.cytetro.care2.fragment.TxPlusFragment;
import com.cytetro.care2.fragment.TxPlusListFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TxPlusActivity extends NavActivity implements
        TxPlusFragment.Callbacks,
        TxPlusListFragment.Callbacks {

    // --------------------------------------------------
    // Constants
    // --------------------------------------------------

    public static final String ARG_CLIENT_ID = "TxPlusActivity.ARG_CLIENT_ID";

    /**
     * Tags let initFragments find fragments the FragmentManager re-created after recreation, so no
     * duplicates are built.
     */
    private static final String TX_PLUS_FRAGMENT_TAG = "txPlusFragment";
    private static final String TX_PLUS_LIST_FRAGMENT_TAG = "txPlusListFragment";
    private static final String TX_PLUS_SECTION_DETAILS_FRAGMENT_TAG = "txPlusSectionDetailsFragment";

    private static final String PAGE_NAME = "Tx Plus";

    // --------------------------------------------------
    // Instance variables
    // --------------------------------------------------

    // Whether or not we've already restored instance state
    private boolean restored = false;

    /**
     * Zero means no client; restoreFromBundle loads a Client only for ids above zero.
     */
    private long clientId;

    private Client client;

    // Container ids for the master / detail fragments
    // If we're on a tablet, these will be different
    private int masterContainerId;
    /**
     * On a phone this equals masterContainerId, so the details fragment replaces whatever the
     * master container shows.
     */
    private int detailContainerId;

    private TxPlusFragment txPlusFragment;
    private TxPlusListFragment txPlusListFragment;
    private ItemInformationFragment txPlusSectionDetailsFragment;

    // --------------------------------------------------
    // Lifecycle methods
    // --------------------------------------------------

    @Override
    protected void onCreateAfter(@Nullable Bundle savedInstanceState, @Nullable FrameLayout contentFrame) {
        Logger.getLogger("LogCare").log(Level.INFO, "TxPlusActivity onCreateAfter");

        masterContainerId = R.id.activity_master_detail_master_container;
        // A phone gets master_container for both ids; a tablet splits master and detail into two
        // containers.
        detailContainerId = isTablet() ? R.id.activity_master_detail_detail_container : R.id.activity_master_detail_master_container;

        // After recreation the FragmentManager puts the fragments back itself, so this branch only
        // re-acquires references and adds nothing.
        if (savedInstanceState != null) {
            // Restore state from this bundle
            restoreFromBundle(savedInstanceState);
            initFragments();
        } else if (getIntent().getExtras() != null) {
            // Restore state from the intent
            restoreFromBundle(getIntent().getExtras());
            initFragments();

            // This condition should always be met, but we'll do a bit of verification just
            // to be safe
            if (client != null ) {
                // Log the view event
                Hipaa.log(PAGE_NAME, clientId);

                // Add the tx plus fragment
                getSupportFragmentManager().beginTransaction()
                        .replace(masterContainerId, txPlusFragment, TX_PLUS_FRAGMENT_TAG)
                        .commit();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Saving the id lets restoreFromBundle reload the same client after recreation.
        savedInstanceState.putLong(ARG_CLIENT_ID, clientId);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // If onCreateAfter already read a bundle, the restored flag makes this call do nothing.
        restoreFromBundle(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_master_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        txPlusFragment = null;
        txPlusListFragment = null;
        txPlusSectionDetailsFragment = null;
    }

    // --------------------------------------------------
    // Fragment callbacks
    // --------------------------------------------------

    @Override
    public void onTxPlusSelected(long txPlusId) {
        Logger.getLogger("LogCare").log(Level.INFO, "TxPlusActivity onTxPlusSelected");

        // Set the selected tx plus and update the adapter
        txPlusFragment.setSelectedTxPlusId(txPlusId);
        // The selected id is set first, so the adapter refresh shows the new selection.
        txPlusFragment.updateAdapter();

        // Remove any open section details
        if (isTablet() && txPlusSectionDetailsFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(txPlusSectionDetailsFragment)
                    .commit();
        }

        // If the tx plus fragment is not added, the list fragment is showing,
        // so pop the back stack
        if (!txPlusFragment.isAdded()) {
            // The list replaced TxPlusFragment through the back stack, so popping it brings
            // TxPlusFragment back.
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSectionSelected(long txPlusSectionId) {
        Logger.getLogger("LogCare").log(Level.INFO, "TxPlusActivity onSectionSelected");

        TxPlusSection txPlusSection = DBManager.load(TxPlusSection.class, txPlusSectionId);
        // If no section is found, the details fragment from an earlier selection or from
        // initFragments is shown, if there is one.
        if (txPlusSection != null) {
            txPlusSectionDetailsFragment = ItemInformationFragment.newInstance(
                    TxPlusSection.class.getName(),
                    txPlusSectionId,
                    txPlusSection.getTypeColor());
        }

        if (txPlusSectionDetailsFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction()
                    .replace(detailContainerId, txPlusSectionDetailsFragment, TX_PLUS_SECTION_DETAILS_FRAGMENT_TAG);

            // On phones the details cover the master view, so the transaction joins the back stack
            // and Back returns to it.
            if (!isTablet()) {
                fragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right)
                        .addToBackStack("");
            }

            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackSelected() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onShowTxPlusListSelected() {
        Logger.getLogger("LogCare").log(Level.INFO, "TxPlusActivity onShowTxPlusListSelected");

        // Skips the transaction while the list is already shown, so repeated taps do not stack it
        // twice.
        if (!txPlusListFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.slide_in_right,
                            R.anim.slide_out_left,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right)
                    .replace(masterContainerId, txPlusListFragment, TX_PLUS_LIST_FRAGMENT_TAG)
                    .addToBackStack("")
                    .commit();
        }
    }

    // --------------------------------------------------
    // Private helper methods
    // --------------------------------------------------

    /**
     * Restore instance state
     *
     * @param bundle {Bundle}
     */
    private void restoreFromBundle(Bundle bundle) {
        if (!restored) {
            restored = true;

            // With no id in the bundle, the default of 0 leaves client null.
            this.clientId = bundle.getLong(ARG_CLIENT_ID, 0);

            if (clientId > 0) {
                this.client = DBManager.load(Client.class, clientId);
            }
        }
    }

    /**
     * Initialize the fragments
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();

        // A fragment the FragmentManager already holds is reused; a new one is made only when none
        // is tagged.
        txPlusFragment = (TxPlusFragment)fm.findFragmentByTag(TX_PLUS_FRAGMENT_TAG);
        if (txPlusFragment == null) {
            txPlusFragment = TxPlusFragment.newInstance(clientId);
        }

        txPlusListFragment = (TxPlusListFragment)fm.findFragmentByTag(TX_PLUS_LIST_FRAGMENT_TAG);
        if (txPlusListFragment == null) {
            txPlusListFragment = TxPlusListFragment.newInstance(clientId);
        }

        // No details fragment is created here; it stays null until onSectionSelected builds one.
        txPlusSectionDetailsFragment = (ItemInformationFragment)fm.findFragmentByTag(TX_PLUS_SECTION_DETAILS_FRAGMENT_TAG);
    }
}
