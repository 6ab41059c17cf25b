package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddAllergyActivity;
import com.cytetro.care2.domain.interfaces.Severity;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.AllergyReaction;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.Hipaa;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.DeleteAllergyCall;
import com.cytetro.care2.network.call.DiscontinueAllergyCall;
import com.cytetro.care2.network.call.EditAllergyCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.view.TextRow;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.greendao.DaoException;

/**
 * Shows one stored allergy by id, with edit, discontinue and delete actions. It listens only for
 * edit calls, so it can redraw when this allergy changes.
 */
public class AllergyDetailsFragment extends BaseFragment implements CallSubscriber {

    /**
     * The same key is used for the arguments and the saved state, so restoreFromBundle reads
     * either one.
     */
    private static final String ARG_ALLERGY_ID = "AllergyDetailsFragment.ARG_ALLERGY_ID";

    private static final int REQUEST_CODE_EDIT = 100;

    private long allergyId;
    private Allergy allergy;

    private TextRow nameRow;
    private TextRow additionalTextRow;
    private TextRow severityRow;
    private TextRow reactionRow;
    private TextRow reactionNoteRow;
    private TextRow medAllergyRow;
    private TextRow erxCompliantRow;
    private TextRow createdByRow;
    private TextRow createdDateRow;

    /**
     * Only the entity id is passed on; the allergy is reloaded from the database in onCreate.
     */
    public static AllergyDetailsFragment newInstance(final Allergy allergy) {
        AllergyDetailsFragment fragment = new AllergyDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ALLERGY_ID, allergy.getEntityId());
        fragment.setArguments(args);
        return fragment;
    }

    public static AllergyDetailsFragment newInstance(final long allergyId) {
        AllergyDetailsFragment fragment = new AllergyDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ALLERGY_ID, allergyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over arguments, so a recreated fragment keeps its id. The
        // Hipaa access log is written only on first creation, not again on recreation.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
            if (allergy != null) {
                Hipaa.log("Allergy Details", allergy.getClientId());
            }
        }
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allergy_details, container, false);

        Toolbar toolbar = view.findViewById(R.id.fragment_allergy_details_toolbar);
        nameRow = view.findViewById(R.id.fragment_allergy_details_name_row);
        additionalTextRow = view.findViewById(R.id.fragment_allergy_details_additional_text_row);
        severityRow = view.findViewById(R.id.fragment_allergy_details_severity_row);
        reactionRow = view.findViewById(R.id.fragment_allergy_details_reaction_row);
        reactionNoteRow = view.findViewById(R.id.fragment_allergy_details_reaction_note_row);
        medAllergyRow = view.findViewById(R.id.fragment_allergy_details_med_allergy_row);
        erxCompliantRow = view.findViewById(R.id.fragment_allergy_details_erx_compliant_row);
        createdByRow = view.findViewById(R.id.fragment_allergy_details_created_by_row);
        createdDateRow = view.findViewById(R.id.fragment_allergy_details_created_date_row);

        // setup toolbar
        toolbar.inflateMenu(R.menu.menu_allergy_actions);
        // Menu tinting and the click listener are set only when a context is present; without one
        // the toolbar actions are not wired.
        Context context = getContext();
        if (context != null) {
            int grey = ContextCompat.getColor(context, R.color.gray6);
            ActionMenuItemView editButton = toolbar.findViewById(R.id.action_edit);
            // Index 0 is the left compound drawable, where the menu item icon is drawn.
            if (editButton.getCompoundDrawables()[0] != null) editButton.getCompoundDrawables()[0].setColorFilter(grey, PorterDuff.Mode.SRC_ATOP);
            ActionMenuItemView deleteButton = toolbar.findViewById(R.id.action_delete);
            if (deleteButton.getCompoundDrawables()[0] != null) deleteButton.getCompoundDrawables()[0].setColorFilter(grey, PorterDuff.Mode.SRC_ATOP);
            Drawable overflowIcon = toolbar.getOverflowIcon();
            if (overflowIcon != null) {
                overflowIcon.setColorFilter(grey, PorterDuff.Mode.SRC_ATOP);
            }
            // Without the delete permission the action is hidden, not just disabled.
            toolbar.findViewById(R.id.action_delete).setVisibility(!SecurityMatrix.canDeleteAllergies() ? View.GONE : View.VISIBLE);
            toolbar.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.action_edit: {
                        // USER clicks Edit menu item.

                        // start the add allergy activity for result so we can refresh after edit
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("Platform", Build.VERSION.RELEASE);
                        bundle1.putString("Device", Build.MODEL);
                        bundle1.putString("User", SessionManager.getInstance().getUserName());
                        bundle1.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
                        mFirebaseAnalytics.logEvent("CD_Client_Allergy_Edit_Clicked", bundle1);
                        // The result returns through onActivityResult under REQUEST_CODE_EDIT,
                        // which redraws from the database.
                        startActivityForResult(AddAllergyActivity.newEditIntent(context, allergyId), REQUEST_CODE_EDIT);
                        return true;
                    }
                    case R.id.action_discontinue: {
                        discontinueAction();
                        return true;
                    }
                    case R.id.action_delete: {
                        actionDelete();
                        return true;
                    }
                }
                // Returning false leaves unknown menu items to other handlers.
                return false;
            });
        }

        refresh();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is registered only between onStart and onStop, so an edit that finishes while
        // stopped does not redraw here. Returning from the edit screen is covered by
        // onActivityResult.
        CallManager.get().register(this, EditAllergyCall.class);
    }

    @Override
    public void onStop() {
        CallManager.get().unregister(this, EditAllergyCall.class);
        super.onStop();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves the display as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_EDIT: // edit result from add allergy activity
                    // refresh this data
                    refresh();
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; the entity is reloaded from the database when the fragment is
        // recreated.
        outState.putLong(ARG_ALLERGY_ID, allergyId);
    }

    /**
     * Reloads the allergy from the database and refills every row. Does nothing while allergy is
     * null.
     */
    private void refresh() {
        if (allergy != null) {
            try {
                allergy.refresh();
            } catch (DaoException e) {
                // a remote change deleted, or discontinued, this allergy so pop this view
                allergy = null;
                // allergy is already cleared, so later refreshes and the dialog actions skip this
                // entity even if the fragment stays on screen.
                Activity activity = getActivity();
                if (activity != null) {
                    Toast.makeText(activity, R.string.allergy_was_deleted_or_discontinued, Toast.LENGTH_SHORT).show();
                    activity.onBackPressed();
                }
                // Returning here keeps the rows from being filled from an entity that is no longer
                // stored.
                return;
            }
            // put data from refreshed object into UI
            nameRow.setSecondaryText(allergy.getAllergyName());
            additionalTextRow.setSecondaryText(allergy.getAdditionalText());
            // The severity text may be null, which shows as "No severity".
            String severityTextUI = Severity.severityOf(allergy.getSeverity()).getTextUI();
            if (severityTextUI == null) {
                severityTextUI = "No severity";
            }
            severityRow.setSecondaryText(severityTextUI);
            AllergyReaction allergyReaction = allergy.getAllergyReaction();
            String reaction = allergyReaction != null ? allergyReaction.getDescription() : "No reaction";
            reactionRow.setSecondaryText(reaction);
            reactionNoteRow.setSecondaryText(allergy.getReactionNotes());
            medAllergyRow.setSecondaryText(allergy.getIsMedAllergy() ? "Yes" : "No");
            // The allergy counts as eRx compliant only when both FDB ids are nonzero. For example,
            // concept id 1234 with type id 0 shows "No".
            boolean isErxCompliant = !(allergy.getFdbConceptId() == 0 || allergy.getFdbConceptTypeId() == 0);
            erxCompliantRow.setSecondaryText(isErxCompliant ? "Yes" : "No");
            String employeeLastName = allergy.getCreatedByEmployeeLastName();
            // Shown as "Last, First". Without a last name the row is cleared.
            if (employeeLastName != null) {
                String createdBy = employeeLastName + ", " + allergy.getCreatedByEmployeeFirstName();
                createdByRow.setSecondaryText(createdBy);
            } else {
                createdByRow.setSecondaryText(null);
            }
            createdDateRow.setSecondaryText(DateTimeFormatter.DATE.toString(allergy.getDateCreated()));

            // Uses the same lookup as the text above, here for the icon and its colour.
            Severity severity = Severity.severityOf(allergy.getSeverity());
            severityRow.setIcon(severity.getIcon());
            severityRow.setIconColorRes(severity.getIconColorRes());
        }
    }

    /**
     * Asks for confirmation. OK posts the delete and leaves the screen without waiting for the
     * result; the list screen reloads when the delete call reports back.
     */
    private void actionDelete() {
        Activity activity = getActivity();
        if (activity != null) {
            // USER clicks "delete" button
            new AlertDialog.Builder(activity, R.style.Dialog).setTitle(R.string.delete_allergy)
                                                             .setMessage(R.string.delete_allergy_message)
                                                             .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                                                 // USER presses OK in dialog
                                                                 if (allergy != null) {
                                                                     // APP posts delete allergy call.
                                                                     new DeleteAllergyCall(allergy);
                                                                 }
                                                                 // The screen closes on OK even when allergy is null
                                                                 // and no call was posted.
                                                                 activity.onBackPressed();
                                                             })
                                                             .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                                                 // USER closes dialog without saving changes
                                                                 dialog.cancel();
                                                             })
                                                             .show();
        }
    }

    private void discontinueAction() {
        Activity activity = getActivity();
        // Runs only while visible, because the dialog content is inflated with getView() as its
        // layout parent.
        if (activity != null && isVisible()) {
            // USER clicks "discontinue" button. Ask for a reason in an alert dialog
            // we are reusing the text input layout dialog
            View reason = LayoutInflater.from(activity).inflate(R.layout.dialog_alert_content_text_input, (ViewGroup) getView(), false);
            EditText reasonInput = reason.findViewById(R.id.dialog_alert_content_text_input_view);
            reasonInput.setHint("Reason");
            new AlertDialog.Builder(activity, R.style.Dialog).setTitle(R.string.discontinue_allergy)
                                                             .setView(reason)
                                                             .setMessage(R.string.discontinue_allergy_warning)
                                                             .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                                                 // USER presses "ok" in dialog
                                                                 if (allergy != null) {
                                                                     // update allergy object with the entered reason
                                                                     Editable text = reasonInput.getText();
                                                                     // The reason is set on the entity before the call is
                                                                     // built, so the call carries it. Empty input gives
                                                                     // "" rather than null.
                                                                     allergy.setDiscontinuedReason(text != null ? text.toString() : null);
                                                                     // APP posts discontinue allergy call.
                                                                     new DiscontinueAllergyCall(allergy);
                                                                 }
                                                                 activity.onBackPressed();
                                                             })
                                                             .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                                                                 // USER cancels dialog
                                                                 dialog.cancel();
                                                             })
                                                             .show();
        }
    }

    /**
     * An id of 0 is treated as no allergy: allergy stays null and refresh shows nothing.
     */
    private void restoreFromBundle(final Bundle bundle) {
        // recover the allergy id
        allergyId = bundle.getLong(ARG_ALLERGY_ID);
        if (allergyId != 0) {
            allergy = DBManager.load(Allergy.class, allergyId);
        }
    }

    @Override
    public void onCallSuccess(final AbstractCall call) {
        // react to successful call
        if (call instanceof EditAllergyCall) {
            EditAllergyCall editAllergyCall = ((EditAllergyCall) call);
            // Only an edit of the allergy shown here triggers a redraw. The match compares
            // getClientAllergyId with allergyId.
            if (editAllergyCall.getAllergy()
                               .getClientAllergyId() == allergyId) {
                refresh();
            }
        }
    }

    /**
     * A failed edit leaves the display unchanged.
     */
    @Override
    public void onCallFailure(final AbstractCall call, final int errorCode, final ErrorBody errorBody) {

    }

    @Override
    public void onCallOffline(final AbstractCall call) {
        // react to offline call
        if (call instanceof EditAllergyCall) {
            // An offline edit redraws the same way as a success, from whatever is now stored.
            EditAllergyCall editAllergyCall = ((EditAllergyCall) call);
            if (editAllergyCall.getAllergy()
                               .getClientAllergyId() == allergyId) {
                refresh();
            }
        }
    }

    @Override
    public void onCallProgress(final AbstractCall call, final double progress) {

    }

    @Override
    public void onCallStandby(final AbstractCall call) {

    }
}
