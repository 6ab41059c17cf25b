/*
 * Builds and shows the app's modal dialogs: alert dialogs assembled with AlertDialog.Builder in
 * the shared Dialog style, plus one custom text-input dialog. Most methods wire caller-supplied
 * click listeners to buttons and return right after show(), so results reach the caller only
 * through those listeners, never through a return value. The upload-failure path is the one that
 * reads stored data. It resolves a visit to its stored incomplete-visit record, then to a stored
 * submission error, and falls back to a generic message when either lookup finds nothing. Several
 * texts insert the configurable visit or employee term from PartnerConfig.
 */
package com.cytetro.care2.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.IncompleteVisit;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.SignAndSubmitError;
import com.cytetro.care2.domain.partner.dao.IncompleteVisitDao;
import com.cytetro.care2.domain.partner.dao.SignAndSubmitErrorDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;

/**
 * Utility-methods for showing dialogs.
 */
public class DialogUtils {

    /**
     * Callback for showTextInput. It receives the edit box's full content as a string when the
     * user presses Save or, in single-line mode, the keyboard action key.
     */
    public interface TextInputListener {
        void onTextInput(String input);
    }

    /**
     * Finds the upload-failed incomplete-visit record for a recent visit and delegates to the
     * overload below. A visit without a schedule item skips the lookup, so the overload gets null
     * and shows the generic message.
     */
    public static void showUploadFailed(Context context,
                                        RecentVisit visit,
                                        DialogInterface.OnClickListener reviewFormListener, DialogInterface.OnClickListener cancelListener) {
        // Stays null unless the lookup below runs and finds a matching row.
        IncompleteVisit incompleteVisit = null;
        ScheduleItem scheduleItem = visit.getScheduleItem();
        if ( null != scheduleItem) {
            // Status 2 marks a visit whose upload failed
            incompleteVisit = DBManager.load(IncompleteVisit.class,
                    IncompleteVisitDao.Properties.PlanId.eq(scheduleItem.getPlannerId()),
                    IncompleteVisitDao.Properties.Status.eq(IncompleteVisit.UPLOAD_FAILED));
        }

        showUploadFailed(context, incompleteVisit, reviewFormListener, cancelListener);
    }

    /**
     * Shows the upload-failed alert for an already loaded incomplete visit, which may be null. The
     * message is the stored submission error for that visit when one exists and is non-empty;
     * otherwise it is a resource string filled with the visit term. The only button is Review
     * form, wired to reviewFormListener.
     */
    public static void showUploadFailed(Context context,
                                        IncompleteVisit incompleteVisit,
                                        DialogInterface.OnClickListener reviewFormListener, DialogInterface.OnClickListener cancelListener) {
        String message = null;

        if ( null != incompleteVisit) {
            // Errors are matched by the visit's temporary id, not by the planner id used in the
            // lookup above.
            SignAndSubmitError error = DBManager.load(SignAndSubmitError.class,
                    SignAndSubmitErrorDao.Properties.IncompleteVisitId.eq(incompleteVisit.getVisitTempId()));

            if ( null != error) {
                message = error.getMessage();
            }
        }

        // isEmpty covers both the null left when no record or error was found and an error saved
        // with an empty message.
        if (TextUtils.isEmpty(message)) {
            // The visit term is lowercased to sit inside the sentence; for example, a configured
            // term "Visit" is inserted as "visit".
            message = context.getString(R.string.upload_failed_message,
                    PartnerConfig.VISIT.getString().toLowerCase());
        }

        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle(R.string.upload_failed)
                .setMessage(message)
                .setPositiveButton(R.string.review_form, reviewFormListener)
                .show();
    }



    /**
     * Show that the required category question needs to be answer message.
     */
    public static void showRequiredCategoryMessage(Context context, final DialogInterface.OnClickListener discardListener) {

        String message = "You have not answered all the category required questions. Leaving this page will discard all changes that have been made.";

        // Discard hands the click to the caller's listener; Cancel only dismisses, so the caller
        // hears of Discard alone.
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle("Category Required Questions")
                .setMessage(message)
                .setPositiveButton("Discard",discardListener)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }


    /**
     * Used to show an alert lets user know required documentation needs to be selected.
     */
    public static void showRequiredDocumentationAlert(Context context) {
        // Both buttons just dismiss, so the caller learns nothing about which one was pressed; the
        // alert is purely informational.
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle(R.string.required_documentation_title)
                .setMessage(R.string.required_documentation_message)
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Display a dialog with a text input.
     *
     * @param context         App context used to retrieve string resources and create Dialog.
     * @param title           Title of the dialog.
     * @param previousInput   Previous input. If non-null, this will be used as the initial value
     *                        for the text box.
     * @param ignoreLineBreak Only accept one line of input when true.
     * @param listener        Listener to be called when done button is clicked.
     */
    public static void showTextInput(
            Context context, String title, String previousInput, boolean ignoreLineBreak,
            TextInputListener listener) {
        // A plain Dialog with an inflated layout, which provides its own title view, edit box and
        // both buttons, all looked up by id below.
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        // Inflated without a parent; setContentView below attaches it to the dialog.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_text_input, null);
        final TextView titleTextView = (TextView) layout.findViewById(R.id.dialog_text_input_title);
        final EditText contentEditText =
                (EditText) layout.findViewById(R.id.dialog_text_input_edit_text);
        final Button cancelButton = (Button) layout.findViewById(R.id.dialog_text_input_cancel_button);
        final Button saveButton = (Button) layout.findViewById(R.id.dialog_text_input_save_button);
        dialog.setContentView(layout);
        // The title is set both on the dialog window and on the layout's own title view.
        dialog.setTitle(title);
        titleTextView.setText(title);
        contentEditText.setText(previousInput);
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        // Dismisses first, then reads the text and passes it to the listener; the EditText still
        // holds its content after the dialog is dismissed.
        saveButton.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onTextInput(contentEditText.getText().toString());
        });
        dialog.show();
        // In single-line mode the keyboard action key (such as Done) submits exactly like Save,
        // and returning true consumes the event.
        if (ignoreLineBreak) {
            contentEditText.setSingleLine();
            contentEditText.setOnEditorActionListener((v, actionId, event) -> {
                dialog.dismiss();
                listener.onTextInput(contentEditText.getText().toString());
                return true;
            });
        }
        // Places the cursor after the prefilled text; for example, previousInput "abc" puts it at
        // index 3. The step is skipped for null, because setText(null) leaves the box empty.
        if (previousInput != null) {
            contentEditText.setSelection(previousInput.length());
        }
    }

    /**
     * Show an alert dialog that informs user about clear answer.
     *
     * @param context  app context to get string resources
     * @param listener callback for clear button
     */
    public static void showClearAnswerDialog(Context context,
                                             final DialogInterface.OnClickListener listener) {

        // Clear passes the click to the caller's listener; Cancel only dismisses.
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle("Clear answer.")
                .setMessage("Do you want to remove this answer?")
                .setPositiveButton("Clear", listener)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * Show an alert dialog that informs user about database reset.
     *
     * @param context  app context to get string resources
     * @param listener callback for erase button
     */
    public static void showResetDatabaseWarning(Context context,
                                                final DialogInterface.OnClickListener listener) {
        // %1$s takes the employee term from PartnerConfig, so the warning names the kind of user
        // whose stored data will be erased.
        String message = String.format("WARNING: This will delete all stored data for this %1$s " +
                        "including any visits that have not been uploaded to the web",
                PartnerConfig.EMPLOYEE.getString());

        // The formatted message goes through CommonUtils.toSpanned before being set. Erase reports
        // to the caller's listener, and Cancel only dismisses.
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle("Erase Database")
                .setMessage(CommonUtils.toSpanned(message))
                .setPositiveButton("Erase", listener)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();

    }

    /**
     * Show an alert dialog that informs user about new form update.
     *
     * @param context app context to get string resources
     */
    public static void showNewFormVersionDialog(Context context,
                                                final DialogInterface.OnClickListener updateFormListner,
                                                final DialogInterface.OnClickListener keepPreviousOptionListner) {

        String message = String.format("This %1$s was started using an older form version. " +
                        "Updating to the new form version will discard all previously saved answers.",
                        PartnerConfig.VISIT.getString()
                );

        // Not cancelable, so Back or taps outside do not close it. The user has to choose update
        // or keep, and each choice goes to its own listener.
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle("New Form Version")
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.update_form), updateFormListner)
                .setNegativeButton(context.getResources().getString(R.string.keep_old_form), keepPreviousOptionListner)
                .setCancelable(false)
                .show();

    }

    /**
     * Shows the discard-visit choice. Discard from device and web is always on the negative
     * button, and Cancel is on the neutral one. Discard from device only is added as the positive
     * button only when isLocal is false, so a local visit shows two buttons and any other visit
     * shows three.
     */
    public static void showDiscardVisitDialog(Context context, final DialogInterface.OnClickListener deviceOnlyListener, final DialogInterface.OnClickListener deviceAndWebListener, boolean isLocal) {
        // Both the title and message resources are format patterns whose placeholder takes the
        // visit term.
        String title = String.format(context.getResources().getString(R.string.string1_discard_visit), PartnerConfig.VISIT.getString());
        String message = String.format(context.getString(R.string.discard_visit_message), PartnerConfig.VISIT.getString());
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.Dialog)
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(context.getString(R.string.discard_device_web), deviceAndWebListener)
                        .setNeutralButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        if(!isLocal)
            builder.setPositiveButton(context.getString(R.string.discard_device_only), deviceOnlyListener);
        builder.show();
    }

    /**
     * Show an alert dialog that informs user about already submitted form
     *
     * @param context        app context to get string resources
     * @param yesOptionListener yes option listner
     */
    public static void showDiscardAlreadySubmittedFormDialog(Context context,
                                                final DialogInterface.OnClickListener yesOptionListener) {
        // Reuses the discard-visit title resource. The positive button confirms through
        // yesOptionListener, and Cancel only dismisses.
        String title = String.format(context.getResources().getString(R.string.string1_discard_visit), PartnerConfig.VISIT.getString());
        String message = String.format(context.getString(R.string.discard_already_submitted_visit), PartnerConfig.VISIT.getString());

        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.discard_group), yesOptionListener)
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Show an alert dialog that informs user about Pin Configuration.
     *
     * @param context app context to get string resources
     */
    public static void showPinConfigurationAlert(Context context, final DialogInterface.OnClickListener setupPinListner) {
        String title = String.format(context.getResources().getString(R.string.setup_pin));
        String message = String.format(context.getString(R.string.setup_pin_alert));
        // Not cancelable. The pin-later button only dismisses, so the caller is told only when the
        // user picks setup.
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.setup_pin), setupPinListner)
                .setNegativeButton(context.getString(R.string.pin_later), (dialog, which) -> dialog.dismiss())
                .show();
    }

}
