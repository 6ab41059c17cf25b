/*
 * Lets the user attach a file to a client or edit an existing attachment's folder, description and
 * public flag, in one screen that works in two modes. A static newIntent builds the launch extras,
 * and restoreFromBundle reads the same keys from either those extras or saved state into fields.
 * onCreateAfter fills the rows from those fields and from the local database. When the upload menu
 * item is tapped, isValid checks the inputs and, in add mode, opens the file stream.
 * onOptionsItemSelected then either inserts a new Attachment and starts an upload, or updates the
 * loaded Attachment and sends it with PutAttachmentCall.
 */
package com.cytetro.care2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.AttachmentDescription;
import com.cytetro.care2.domain.partner.AttachmentFolder;
import com.cytetro.care2.domain.partner.AttachmentFolderMap;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.dao.AttachmentDescriptionDao;
import com.cytetro.care2.domain.partner.dao.AttachmentFolderDao;
import com.cytetro.care2.domain.partner.dao.AttachmentFolderMapDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.network.call.PutAttachmentCall;
import com.cytetro.care2.network.call.UploadAttachmentCallGroup;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.DateTimeFormatter;
import com.cytetro.care2.util.NegativeIdGenerator;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.TextInputSpinnerRow;
import com.cytetro.care2.view.TextRow;
import com.cytetro.care2.view.adapter.data.KeyValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

public class AddAttachmentActivity extends BaseActivity {

  /**
   * Extras and saved-state share these keys, so restoreFromBundle can read a launch intent and a
   * saved instance state the same way.
   */
  private static final String ARG_MODE = "ARG_MODE";
  private static final String ARG_ATTACHMENT_ID = "ARG_ATTACHMENT_ID";
  private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
  private static final String ARG_FILE_URI = "ARG_FILE_URI";
  private static final String ARG_FILE = "ARG_FILE";
  private static final String ARG_FILE_NAME = "ARG_FILE_NAME";
  private static final String ARG_FILE_SIZE = "ARG_FILE_SIZE";
  private static final String ARG_DELETE_ORIGINAL = "ARG_DELETE_ORIGINAL";
  private static final String ARG_FOLDER = "ARG_FOLDER";
  private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
  private static final String ARG_IS_PUBLIC = "ARG_IS_PUBLIC";
  /**
   * mode is one of these two values; code paths check for each explicitly and do nothing for any
   * other value.
   */
  private static final int MODE_ADD = 1;
  private static final int MODE_EDIT = 2;
  private TextInputSpinnerRow folderRow;
  private TextInputSpinnerRow descriptionRow;
  private SwitchRow isPublicRow;
  private int mode;
  private long attachmentId;
  private long clientId;
  private Uri fileUri;
  private File file;
  /**
   * Opened by isValid in add mode and handed to the upload when deleteOriginal is false; it is not
   * saved in instance state, so each upload attempt reopens it.
   */
  @Nullable
  private InputStream inputStream;
  private String fileName;
  private long fileSize;
  private boolean deleteOriginal;
  /**
   * folder, description and isPublic only seed the rows in onCreateAfter; afterwards the rows hold
   * the live values.
   */
  @Nullable
  private String folder;
  @Nullable
  private String description;
  private boolean isPublic;

  /**
   * Add mode from a content Uri; ARG_FILE is left unset, so after restore the file field is null.
   */
  public static Intent newIntent(Context context, long clientId, Uri fileUri, String fileName, long fileSize,
      boolean deleteOriginal) {
    final Intent intent = new Intent(context, AddAttachmentActivity.class);
    intent.putExtra(ARG_MODE, MODE_ADD);
    intent.putExtra(ARG_CLIENT_ID, clientId);
    intent.putExtra(ARG_FILE_URI, fileUri);
    intent.putExtra(ARG_FILE_NAME, fileName);
    intent.putExtra(ARG_FILE_SIZE, fileSize);
    intent.putExtra(ARG_DELETE_ORIGINAL, deleteOriginal);
    return intent;
  }

  /**
   * Add mode from a File; the Uri is also derived from the file so isValid can open the stream
   * through the content resolver in either add path.
   */
  public static Intent newIntent(Context context, long clientId, File file, String fileName, long fileSize,
      boolean deleteOriginal) {
    final Intent intent = new Intent(context, AddAttachmentActivity.class);
    intent.putExtra(ARG_MODE, MODE_ADD);
    intent.putExtra(ARG_CLIENT_ID, clientId);
    intent.putExtra(ARG_FILE, file);
    intent.putExtra(ARG_FILE_URI, Uri.fromFile(file));
    intent.putExtra(ARG_FILE_NAME, fileName);
    intent.putExtra(ARG_FILE_SIZE, fileSize);
    intent.putExtra(ARG_DELETE_ORIGINAL, deleteOriginal);
    return intent;
  }

  /**
   * Edit mode carries the attachment's current folder, description, public flag and size, and
   * forces deleteOriginal to false.
   */
  public static Intent newIntent(Context context, Attachment attachment) {
    final Intent intent = new Intent(context, AddAttachmentActivity.class);
    intent.putExtra(ARG_MODE, MODE_EDIT);
    intent.putExtra(ARG_ATTACHMENT_ID, attachment.getId());
    intent.putExtra(ARG_CLIENT_ID, attachment.getClientId());
    intent.putExtra(ARG_FILE_URI, Uri.fromFile(attachment.getFile(context)));
    intent.putExtra(ARG_FILE_NAME, attachment.getName());
    intent.putExtra(ARG_FOLDER, attachment.getFolder());
    intent.putExtra(ARG_DESCRIPTION, attachment.getDescription());
    intent.putExtra(ARG_IS_PUBLIC, attachment.getIsPublic());
    intent.putExtra(ARG_FILE_SIZE, attachment.getSizeInBytes());
    intent.putExtra(ARG_DELETE_ORIGINAL, false);
    return intent;
  }

  @Override
  protected void onCreateAfter(final Bundle savedInstanceState) {
    setContentView(R.layout.activity_add_attachment);
    final Bundle intentExtrasBundle;
    // Saved state wins over the intent so edits made before a configuration change are not
    // overwritten by the original launch values.
    if (savedInstanceState != null) {
      restoreFromBundle(savedInstanceState);
    } else if ((intentExtrasBundle = getIntent().getExtras()) != null) {
      restoreFromBundle(intentExtrasBundle);
    }
    // action bar
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
    }
    // views
    final TextView clientName = (TextView) findViewById(R.id.activity_add_attachment_client_section_text);
    final TextRow clientRow = (TextRow) findViewById(R.id.activity_add_attachment_client_row);
    final TextRow fileRow = (TextRow) findViewById(R.id.activity_add_attachment_file_row);
    folderRow = (TextInputSpinnerRow) findViewById(R.id.activity_add_attachment_folder_row);
    descriptionRow = (TextInputSpinnerRow) findViewById(R.id.activity_add_attachment_description_row);
    isPublicRow = (SwitchRow) findViewById(R.id.activity_add_attachment_is_public_row);
    final View dateAttachedDivider = findViewById(R.id.activity_add_attachment_date_attached_divider);
    final TextRow dateAttachedRow = (TextRow) findViewById(R.id.activity_add_attachment_date_attached_row);
    // fill
    clientName.setText(PartnerConfig.CLIENT.getString());
    clientRow.setIcon(BitmapUtils.getClientImage(getResources(), clientId));
    clientRow.setIconColorRes(0);
    final Client client = DBManager.load(Client.class, clientId);
    if (client != null) {
      clientRow.setPrimaryText(client.getFullName());
      clientRow.setSecondaryText("DOB: " + AppDateUtils.toDobString(client.getDateOfBirth()));
    }
    fileRow.setPrimaryText(fileName);
    // Sizes of at least 1 MiB show in MB, smaller ones in KB, with one decimal; for example
    // 1,572,864 bytes gives "1.5 MB" and 512 bytes gives "0.5 KB".
    if (fileSize >= 1024f * 1024) {
      fileRow.setSecondaryText(String.format(Locale.getDefault(), "%.1f MB", fileSize / (1024f * 1024)));
    } else {
      fileRow.setSecondaryText(String.format(Locale.getDefault(), "%.1f KB", fileSize / 1024f));
    }
    // fill edit mode data
    if (mode == MODE_ADD) {
      dateAttachedDivider.setVisibility(View.GONE);
      dateAttachedRow.setVisibility(View.GONE);
    } else if (mode == MODE_EDIT) {
      final Attachment attachment = DBManager.load(Attachment.class, attachmentId);
      if (attachment != null) {
        dateAttachedRow.setSecondaryText(DateTimeFormatter.DATE.toString(attachment.getDateCreated()));
      }
    }
    // Without folder-creation permission, free-text entry is turned off and the folder must be
    // picked from the listed items.
    if (!SecurityMatrix.canCreateFolder()) {
      folderRow.setTextInputEnabled(false);
      folderRow.setHintEmpty(getString(R.string.select_folder));
    }
    final QueryBuilder queryBuilder = DBManager.getQueryBuilder(AttachmentFolder.class);
    if (queryBuilder != null) {
      // Lists only folders linked to this client through the map table, ordered by name; distinct
      // drops repeats when several map rows point the same folder at the client.
      queryBuilder.orderAsc(AttachmentFolderDao.Properties.Name)
          .join(AttachmentFolderMap.class, AttachmentFolderMapDao.Properties.AttachmentFolderId)
          .where(AttachmentFolderMapDao.Properties.ClientId.eq(clientId));
      final List<AttachmentFolder> attachmentFolders = queryBuilder.distinct().list();
      for (final AttachmentFolder folder : attachmentFolders) {
        folderRow.addItems(new KeyValue(folder.getId(), folder.getName()));
      }
    }
    final List<AttachmentDescription> attachmentDescriptions = DBManager
        .loadAllOrderBy(AttachmentDescription.class, true, AttachmentDescriptionDao.Properties.Name);
    if (attachmentDescriptions != null) {
      for (final AttachmentDescription attachmentDescription : attachmentDescriptions) {
        descriptionRow.addItems(new KeyValue(attachmentDescription.getId(), attachmentDescription.getName()));
      }
    }
    // Runs after the items are added so the restored or passed-in text is shown against a filled
    // list; in add mode from a fresh intent these are null and false.
    folderRow.setText(folder);
    descriptionRow.setText(description);
    isPublicRow.setChecked(isPublic);
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(ARG_MODE, mode);
    outState.putLong(ARG_ATTACHMENT_ID, attachmentId);
    outState.putLong(ARG_CLIENT_ID, clientId);
    outState.putParcelable(ARG_FILE_URI, fileUri);
    outState.putSerializable(ARG_FILE, file);
    outState.putString(ARG_FILE_NAME, fileName);
    outState.putLong(ARG_FILE_SIZE, fileSize);
    outState.putBoolean(ARG_DELETE_ORIGINAL, deleteOriginal);
    // Reads the rows rather than the fields so the user's unsaved edits survive recreation.
    outState.putString(ARG_FOLDER, folderRow.getText());
    outState.putString(ARG_DESCRIPTION, descriptionRow.getText());
    outState.putBoolean(ARG_IS_PUBLIC, isPublicRow.isChecked());
  }

  private void restoreFromBundle(@NonNull final Bundle inState) {
    // Keys missing from the bundle fall back to 0, null or false; for example add-mode intents
    // have no attachment id, so attachmentId becomes 0.
    mode = inState.getInt(ARG_MODE);
    attachmentId = inState.getLong(ARG_ATTACHMENT_ID);
    clientId = inState.getLong(ARG_CLIENT_ID);
    fileUri = inState.getParcelable(ARG_FILE_URI);
    file = (File) inState.getSerializable(ARG_FILE);
    fileName = inState.getString(ARG_FILE_NAME);
    fileSize = inState.getLong(ARG_FILE_SIZE);
    deleteOriginal = inState.getBoolean(ARG_DELETE_ORIGINAL);
    folder = inState.getString(ARG_FOLDER);
    description = inState.getString(ARG_DESCRIPTION);
    isPublic = inState.getBoolean(ARG_IS_PUBLIC);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.menu_upload, menu);
    if (mode == MODE_EDIT) {
      // The same menu item serves both modes; only its title changes in edit mode.
      menu.findItem(R.id.action_upload).setTitle(R.string.done);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    // The superclass gets the first chance at the item, and this code runs only if it did not
    // handle it.
    if (!super.onOptionsItemSelected(item)) {
      if (item.getItemId() == R.id.action_upload) {
        if (isValid()) {
          // Disabling the item after validation passes stops a second tap from starting another
          // upload or save while this one is underway.
          item.setEnabled(false);
          if (mode == MODE_ADD) {
            // create new
            final String extension = fileName.substring(fileName.lastIndexOf('.') + 1);
            final String description = descriptionRow.getText();
            final String folder = folderRow.getText();
            final boolean isPublic = isPublicRow.isChecked();

            final String extensionUI = !extension.isEmpty() ? extension.toLowerCase() : extension;

            // The new record is marked offline and not saved locally, with no creation date, and
            // is inserted into the database before the upload call group starts.
            final Attachment attachment = new Attachment(NegativeIdGenerator.getNew());
            attachment.setClientId(clientId);
            attachment.setName(fileName);
            attachment.setExtension(extensionUI);
            attachment.setDescription(description);
            attachment.setFolder(folder);
            attachment.setSizeInBytes(fileSize);
            attachment.setIsPublic(isPublic);
            attachment.setIsOffline(true);
            attachment.setIsSavedLocally(false);
            attachment.setDateCreated(null);
            // отображаем в оффлайн списке
            DBManager.insert(attachment);
            // When the original is to be deleted, the upload is given the File; otherwise it uses
            // the stream opened by isValid. A FileNotFoundException from the File path is only
            // printed, and the screen still closes with RESULT_OK.
            if (deleteOriginal) {
              try {
                new UploadAttachmentCallGroup(attachment, file).execute();
              } catch (FileNotFoundException e) {
                e.printStackTrace();
              }
            } else {
              new UploadAttachmentCallGroup(attachment, inputStream).execute();
            }
            setResult(Activity.RESULT_OK);
            finish();
          } else if (mode == MODE_EDIT) {
            // save edits
            final Attachment attachment = DBManager.load(Attachment.class, attachmentId);
            if (attachment != null) {
              attachment.setFolder(folderRow.getText());
              attachment.setDescription(descriptionRow.getText());
              attachment.setIsPublic(isPublicRow.isChecked());

              final PutAttachmentCall attachmentCall = new PutAttachmentCall(attachment);
              attachmentCall.execute();
              setResult(Activity.RESULT_OK);
              finish();
            }
          }
        }
        // The upload item is always reported as handled, even when validation fails and the screen
        // stays open.
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Returns false if any check fails, but every check still runs so each empty row shows its
   * error. Focus goes to the description row when both rows are empty, because description is
   * checked first. In add mode it also opens the input stream as a side effect.
   */
  private boolean isValid() {
    boolean isValid = true;
    View focusView = null;
    if (TextUtils.isEmpty(descriptionRow.getText())) {
      descriptionRow.setError(R.string.required);
      focusView = descriptionRow;
      isValid = false;
    }
    if (TextUtils.isEmpty(folderRow.getText())) {
      folderRow.setError(R.string.required);
      if (focusView == null) {
        focusView = folderRow;
      }
      isValid = false;
    }
    // The file checks run only in add mode; edit mode never opens the file.
    if (mode == MODE_ADD) {
      // проверка размеров, инициализация input stream
      if (fileUri == null) {
        Toast.makeText(this, "File was not found", Toast.LENGTH_LONG).show();
        isValid = false;
      } else if (fileSize == 0) {
        Toast.makeText(this, "File can't be empty", Toast.LENGTH_LONG).show();
        isValid = false;
      } else {
        try {
          // The stream stays open in the field for the upload call group to consume.
          inputStream = getContentResolver().openInputStream(fileUri);
        } catch (FileNotFoundException e) {
          Toast.makeText(this, "File was not found", Toast.LENGTH_LONG).show();
          isValid = false;
          if (inputStream != null) {
            try {
              inputStream.close();
            } catch (IOException e1) {
              e1.printStackTrace();
            }
            inputStream = null;
          }
        }
      }
    }

    if (focusView != null) {
      focusView.requestFocus();
    }

    return isValid;
  }
}
