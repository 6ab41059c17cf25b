/*
 * Shows one client attachment inside a viewer fragment chosen by its type, downloading the file
 * first when it isn't saved on the device. The attachment is loaded from the database by id in
 * restoreFromBundle. onStart then either reports an unsupported type or starts a
 * GetClientAttachmentCall, and onSuccess adds the matching fragment. The edit and delete menu
 * options are gated by permission checks. Each one finishes with a result holding EXTRA_ACTION and
 * the attachment id, so the calling screen does the follow-up work.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.fragment.AttachmentPdfFragment;
import com.cytetro.care2.fragment.FileFragment;
import com.cytetro.care2.fragment.ImageFragment;
import com.cytetro.care2.fragment.MediaFragment;
import com.cytetro.care2.fragment.TextFragment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.DeleteAttachmentCall;
import com.cytetro.care2.network.call.GetClientAttachmentCall;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AttachmentActivity extends FileActivity {

    private static final String ARG_ATTACHMENT_ID = "ARG_ATTACHMENT_ID";
    private static final String TAG_PDF_FRAGMENT = "TAG_PDF_FRAGMENT";

    public static final int ACTION_EDIT = 1;
    public static final int ACTION_DELETE = 2;

    public static final String EXTRA_ACTION = "EXTRA_ACTION";
    public static final String EXTRA_ATTACHMENT_ID = "EXTRA_ATTACHMENT_ID";

    /**
     * Set by onStandby so that onStart, which runs again each time the activity returns to the
     * foreground, doesn't create a second download call while one is pending.
     */
    private boolean isDownloading = false;
    private long attachmentId;
    private Attachment attachment;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The id goes under ARG_ATTACHMENT_ID, the same key that onSaveInstanceState writes and
     * restoreFromBundle reads, so the launch extras and the saved state carry the id the same way.
     */
    public static Intent newIntent(Context context, long attachmentId) {
        Intent intent = new Intent(context, AttachmentActivity.class);
        intent.putExtra(ARG_ATTACHMENT_ID, attachmentId);
        return intent;
    }

    public static Intent newIntent(Context context, Attachment attachment) {
        return newIntent(context, attachment.getId());
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);

        // attachment is only assigned in restoreFromBundle, so null here means no row was loaded
        // for attachmentId (for example the default 0L). The screen closes rather than reaching
        // onStart, which dereferences attachment.
        if (attachment == null) {
            finish();
            return;
        }

        // Adding X to the top instead of the default back arrow since we want to communicate a "close" vs "go back"
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) { supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp); }


    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!isSupported()) {
            // Hide the progress bar and display an error message
            progressBar.setVisibility(View.GONE);
            // The label that normally sits beside the spinner is reused for the error, with the
            // file extension filled into the message.
            progressBarLabel.setText(getString(R.string.unsupported_file_type_message, attachment.getExtension()));
        } else if (!attachment.getIsSavedLocally() && !isDownloading) {
            // Attachment needs to be downloaded from the server
            new GetClientAttachmentCall(attachment);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_ATTACHMENT_ID, attachmentId);
    }

    @Override
    protected void restoreFromBundle(@NonNull Bundle bundle) {
        // A bundle without the key yields 0L, which normally loads nothing and leads onCreateAfter
        // to finish.
        attachmentId = bundle.getLong(ARG_ATTACHMENT_ID, 0L);
        attachment = DBManager.load(Attachment.class, attachmentId);
    }

    @Override
    protected Class<? extends AbstractCall> getCallClass() {
        return GetClientAttachmentCall.class;
    }

    @Override
    protected boolean fileIsLocal() {
        return attachment != null && attachment.getIsSavedLocally();
    }

    @Override
    protected boolean isSubscribedTo(AbstractCall call) {
        // The cast relies on getCallClass naming GetClientAttachmentCall. Comparing ids means a
        // download of some other attachment finishing is ignored here.
        GetClientAttachmentCall attachmentCall = (GetClientAttachmentCall) call;
        return attachmentCall.getAttachment().getId() == attachmentId;
    }

    @Override
    protected void onSuccess() {
        displayFragment();
    }

    @Override
    protected void onOffline() {
        // Update base decorator UI to notify the user they need to be connected to download
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            progressBarLabel.setText(getString(R.string.attachment_activity_disconencted_message, attachment.getName()));
        }
    }

    @Override
    protected void onStandby() {
        isDownloading = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit and delete items are added only when the parent created its menu; returning
        // false means no menu is shown at all.
        if (super.onCreateOptionsMenu(menu)) {
            // Add "edit" and "delete"
            getMenuInflater().inflate(R.menu.menu_edit_delete, menu);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (super.onPrepareOptionsMenu(menu)) {
            // Show the "edit" and "delete" options if we have permissions
            MenuItem edit = menu.findItem(R.id.action_edit);
            // Each permission drives both enabled and visible, so a user without the right neither
            // sees nor can trigger the item.
            boolean editVisible = SecurityMatrix.canEditAttachments();
            edit.setEnabled(editVisible);
            edit.setVisible(editVisible);
            MenuItem delete = menu.findItem(R.id.action_delete);
            boolean deleteVisible = SecurityMatrix.canDeleteAttachments();
            delete.setEnabled(deleteVisible);
            delete.setVisible(deleteVisible);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the parent already handled, such as home navigation, return false here without
        // being checked again.
        if (!super.onOptionsItemSelected(item)) {
            int id = item.getItemId();

            // Nothing is edited on this screen: the result hands ACTION_EDIT and the id back to
            // the caller, which opens the editor.
            if (id == R.id.action_edit) {
                // Логирование "CD_Client_Attachment_Edit_Clicked"
                Bundle bundle = new Bundle();
                bundle.putString("Platform", Build.VERSION.RELEASE);
                bundle.putString("Device", Build.MODEL);
                bundle.putString("User", SessionManager.getInstance().getUserName());
                bundle.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
                mFirebaseAnalytics.logEvent("CD_Client_Attachment_Edit_Clicked", bundle);

                Intent editIntent = new Intent();
                editIntent.putExtra(EXTRA_ACTION, ACTION_EDIT);
                editIntent.putExtra(EXTRA_ATTACHMENT_ID, attachmentId);
                setResult(RESULT_OK, editIntent);
                finish();
                return true;
            } else if (id == R.id.action_delete) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Dialog);
                builder.setTitle(R.string.delete_attachment);
                builder.setMessage(R.string.delete_attachment_message);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The delete call is started before the activity finishes, and the result
                    // tells the caller which attachment to drop from its display.
                    new DeleteAttachmentCall(attachment).execute();

                    Intent deleteIntent = new Intent();
                    deleteIntent.putExtra(EXTRA_ACTION, ACTION_DELETE);
                    deleteIntent.putExtra(EXTRA_ATTACHMENT_ID, attachmentId);
                    setResult(RESULT_OK, deleteIntent);
                    finish();
                });
                // Cancelling only closes the dialog; the attachment and this screen stay as they
                // were.
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());
                builder.show();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // If the up navigation isn't handled, finish() this Activity
        if (!super.onSupportNavigateUp()) {
            finish();
        }
        // Returning true in both branches marks the up press as consumed, even when the fallback
        // finish() was used.
        return true;
    }

    /**
     * A null attachment or any type other than these five counts as unsupported, which makes
     * onStart show the error and never start a download.
     */
    private boolean isSupported() {
        if (attachment != null) {
            switch (attachment.getType()) {
                case PDF:
                case VIDEO:
                case AUDIO:
                case IMAGE:
                case TEXT:
                    return true;
            }
        }
        return false;
    }

    // Adds the Fragment that fits the attachment's type
    private void displayFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The tag is shared by every fragment type, not only PDF, so a fragment already added
        // (after recreation, or a repeated onSuccess) stops a second one from being stacked on the
        // same container.
        if (manager.findFragmentByTag(TAG_PDF_FRAGMENT) == null) {
            FileFragment fragment;
            switch (attachment.getType()) {
                case PDF:
                    fragment = AttachmentPdfFragment.newInstance(attachment.getPathname(this));
                    break;
                case VIDEO:
                case AUDIO:
                    fragment = MediaFragment.newInstance(attachment.getPathname(this));
                    break;
                case IMAGE:
                    fragment = ImageFragment.newInstance(attachment.getPathname(this));
                    break;
                case TEXT:
                    fragment = TextFragment.newInstance(attachment.getPathname(this));
                    break;
                // Returning here skips the commit and leaves the progress container on screen.
                default:
                    // Unsupported type, nothing to display
                    return;
            }
            manager.beginTransaction().add(R.id.activity_file_root, fragment, TAG_PDF_FRAGMENT).commit();
            // The spinner and label are hidden only after a fragment was committed, so they stay
            // visible while the file is still downloading.
            if (progressBarContainer != null) {
                progressBarContainer.setVisibility(View.GONE);
            }
        }
    }
}
