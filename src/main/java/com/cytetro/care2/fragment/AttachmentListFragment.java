/*
 * Shows one client's attachments as a list grouped into folder sections, and drives adding,
 * viewing, editing and locally removing them. refresh rebuilds itemList from the local database,
 * puts a section header before the first attachment of each uppercased folder, and hands the list
 * to the FlexibleAdapter. folderSet and positionsCache are derived from that list and must be
 * updated whenever its rows change. CallManager callbacks, registered from onStart until onStop,
 * update single rows for progress, insert queued uploads by binary search, or trigger a full
 * reload. Results from the file picker, camera, viewer and editor all come back through
 * onActivityResult.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.AddAttachmentActivity;
import com.cytetro.care2.activity.AttachmentActivity;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.domain.partner.dao.AttachmentDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.DeleteAttachmentCall;
import com.cytetro.care2.network.call.GetClientAttachmentCall;
import com.cytetro.care2.network.call.GetClientAttachmentListCall;
import com.cytetro.care2.network.call.PutAttachmentCall;
import com.cytetro.care2.network.call.UploadAttachmentCallGroup;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.BitmapUtils;
import com.cytetro.care2.util.CameraUtils;
import com.cytetro.care2.util.CompareUtils;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.view.adapter.data.FlexibleAttachment;
import com.cytetro.care2.view.adapter.data.FlexibleSectionHeader;
import com.cytetro.care2.view.decorator.SmartDividerDecoration;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionButton;
import com.cytetro.care2.view.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Because the fragment implements the click, long-click, refresh and call-subscriber interfaces,
 * it can pass itself directly to the views, the adapter and CallManager as the listener for each.
 */
public class AttachmentListFragment extends BaseFragment implements View.OnClickListener, FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener, CallSubscriber {

    /**
     * Key used both in the creation arguments and in the saved instance state, so one name
     * restores clientId in either case.
     */
    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    /**
     * The request codes only need to be distinct. onActivityResult uses them to tell which started
     * activity is returning.
     */
    private static final int REQUEST_CODE_VIEW_ATTACHMENT = 1;
    private static final int REQUEST_CODE_ADD_ATTACHMENT = 2;
    private static final int REQUEST_CODE_EDIT_ATTACHMENT = 3;
    private static final int REQUEST_CODE_CHOOSE_FILE = 4;
    private static final int REQUEST_CODE_CAMERA = 5;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle parameters;
    /**
     * Id of the client whose attachments are shown. It filters the database query and decides
     * which network callbacks concern this fragment. It stays 0 if the fragment was created
     * without arguments.
     */
    private long clientId;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView recyclerView;
    private TextView emptyListTextView;
    private FloatingActionsMenu addButton;
    private FlexibleAdapter<IFlexible> adapter;
    /**
     * Working copy of the rows in display order: a FlexibleSectionHeader followed by that folder's
     * FlexibleAttachments. Every non-empty list therefore starts with a header at index 0. It is
     * null until the first refresh, and the adapter positions are expected to match its indexes.
     */
    private List<IFlexible> itemList;
    /**
     * Maps an attachment id to its index in itemList. Any insertion or removal shifts indexes, so
     * each code path that changes the list structure clears it.
     */
    private final LongSparseArray<Integer> positionsCache = new LongSparseArray<>();
    /**
     * Uppercased folder names that already have a header row in itemList. It decides whether an
     * inserted attachment also needs a new header, and it is kept case-insensitive so folders that
     * differ only in case share one section.
     */
    private final Set<String> folderSet = new HashSet<>();

    /**
     * Stores the id in the arguments rather than a field, so the framework can recreate the
     * fragment with the same client after a configuration change.
     */
    public static AttachmentListFragment newInstance(final long clientId) {
        final AttachmentListFragment fragment = new AttachmentListFragment();
        final Bundle arguments = new Bundle();
        arguments.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes precedence over the arguments. Both carry the same key, so the
        // result is the same id either way.
        if (savedInstanceState != null) {
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID);
        } else {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                clientId = arguments.getLong(ARG_CLIENT_ID);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_attachment_list, container, false);
        swipeLayout = view.findViewById(R.id.fragment_attachment_list_swipe_layout);
        recyclerView = view.findViewById(R.id.fragment_attachment_list_recycler);
        emptyListTextView = view.findViewById(R.id.fragment_attachment_list_is_empty);
        addButton = view.findViewById(R.id.fragment_attachment_list_add_button);
        final FloatingActionButton addFileButton = view.findViewById(R.id.fragment_attachment_list_add_file_button);
        final FloatingActionButton takePhotoButton = view.findViewById(R.id.fragment_attachment_list_take_photo_button);
        // Without permission, the whole add menu is hidden and its buttons never get click
        // listeners, so onClick cannot receive their ids.
        if (!SecurityMatrix.canAddAttachments()) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
                @Override
                public void onMenuExpanded() {
                    // The analytics instance and parameters are created in onStart. The menu can
                    // only be expanded once the fragment is visible, so they are already set by
                    // then.
                    mFirebaseAnalytics.logEvent("CD_Client_Attach_Add_Clicked", parameters);
                }

                @Override
                public void onMenuCollapsed() {
                }
            });
            addFileButton.setOnClickListener(this);
            takePhotoButton.setOnClickListener(this);
        }
        swipeLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_1, R.color.secondary_color_2);
        swipeLayout.setOnRefreshListener(this);
        // Starts with no items until refresh supplies them. Passing the fragment registers its
        // item-click and long-click listeners, and the true flag is FlexibleAdapter's stable-ids
        // option.
        adapter = new FlexibleAdapter<>(null, this, true);
        adapter.setDisplayHeadersAtStartUp(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new SmartDividerDecoration(getContext(), DividerItemDecoration.VERTICAL, 64));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Closes an open add menu as soon as the user starts dragging the list, so it does
                // not cover the rows being scrolled.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    addButton.collapse();
                }
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView view, final int dx, final int dy) {
                super.onScrolled(view, dx, dy);
            }
        });
        // This will disable "change" animation after updating an item
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the database each time the fragment becomes visible, so changes made in
        // other screens appear.
        refresh(false);
        CallManager.get().register(this, GetClientAttachmentCall.class, GetClientAttachmentListCall.class, UploadAttachmentCallGroup.class, PutAttachmentCall.class, DeleteAttachmentCall.class);
        // Analytics parameters are rebuilt on each start so they carry the session's current user
        // name and domain.
        parameters = new Bundle();
        parameters.putString("Platform", android.os.Build.VERSION.RELEASE);
        parameters.putString("Device", android.os.Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(false);
        // Repeats the onStart setup: reload the list, subscribe to the five call types, and
        // rebuild the analytics parameters and instance.
        CallManager.get().register(this, GetClientAttachmentCall.class, GetClientAttachmentListCall.class, UploadAttachmentCallGroup.class, PutAttachmentCall.class, DeleteAttachmentCall.class);
        parameters = new Bundle();
        parameters.putString("Platform", android.os.Build.VERSION.RELEASE);
        parameters.putString("Device", android.os.Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
    }

    @Override
    public void onStop() {
        // Unsubscribes from the same five call types registered on start, so callbacks stop
        // touching the views while the fragment is stopped.
        CallManager.get().unregister(this, GetClientAttachmentCall.class, GetClientAttachmentListCall.class, UploadAttachmentCallGroup.class, PutAttachmentCall.class, DeleteAttachmentCall.class);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
    }

    /**
     * Orders attachments by folder ignoring case, then by description, then by name, with the id
     * as a final tiebreak. Two different records therefore compare equal only when their ids are
     * also equal.
     */
    private static final Comparator<Attachment> ATTACHMENT_COMPARATOR = (attachment1, attachment2) -> {
        int result;
        result = CompareUtils.compareIgnoreCase(attachment1.getFolder(), attachment2.getFolder());
        if (result != 0)
            return result;
        result = CompareUtils.compare(attachment1.getDescription(), attachment2.getDescription());
        if (result != 0)
            return result;
        result = CompareUtils.compare(attachment1.getName(), attachment2.getName());
        if (result != 0)
            return result;
        return CompareUtils.compare(attachment1.getId(), attachment2.getId());
    };

    /**
     * Lets a header row be compared with attachment rows. A header compares against an
     * attachment's folder, with a null folder read as the empty string, so a header and an
     * attachment in its folder compare as 0. Any row that is not a FlexibleAttachment is cast to
     * FlexibleSectionHeader, so itemList must hold only these two kinds.
     */
    private static final Comparator<IFlexible> IFLEXIBLE_COMPARATOR = (iFlexible1, iFlexible2) -> {
        if (iFlexible1 instanceof FlexibleAttachment) {
            if (iFlexible2 instanceof FlexibleAttachment) {
                return ATTACHMENT_COMPARATOR.compare(((FlexibleAttachment) iFlexible1).getAttachment(), ((FlexibleAttachment) iFlexible2).getAttachment());
            } else {
                return CompareUtils.compareIgnoreCase(Objects.toString(((FlexibleAttachment) iFlexible1).getAttachment().getFolder(), ""), ((FlexibleSectionHeader) iFlexible2).getHeaderText());
            }
        } else if (iFlexible2 instanceof FlexibleAttachment) {
            return CompareUtils.compareIgnoreCase(((FlexibleSectionHeader) iFlexible1).getHeaderText(), Objects.toString(((FlexibleAttachment) iFlexible2).getAttachment().getFolder(), ""));
        } else {
            return CompareUtils.compareIgnoreCase(((FlexibleSectionHeader) iFlexible1).getHeaderText(), ((FlexibleSectionHeader) iFlexible2).getHeaderText());
        }
    };

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed activities are ignored entirely, whichever request they answer.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VIEW_ATTACHMENT: {
                    // Action 1: attachment edited, action 2: attachment deleted
                    final int action = data.getIntExtra("EXTRA_ACTION", 0);
                    // An edit from the viewer is not applied here. It reopens the editor for the
                    // stored record, and that editor's result then triggers a reload.
                    if (action == AttachmentActivity.ACTION_EDIT) {
                        onAttachmentEdited(data.getLongExtra("EXTRA_ATTACHMENT_ID", 0));
                    } else if (action == AttachmentActivity.ACTION_DELETE) {
                        onAttachmentDeleted(data.getLongExtra("EXTRA_ATTACHMENT_ID", 0));
                    }
                    break;
                }
                // After an add or an edit, the list is rebuilt from the database with animation,
                // which places the row in its sorted position and folder section.
                case REQUEST_CODE_ADD_ATTACHMENT:
                case REQUEST_CODE_EDIT_ATTACHMENT:
                    refresh(true);
                    break;
                case REQUEST_CODE_CHOOSE_FILE:
                    onChooseFileResult(data);
                    break;
                case REQUEST_CODE_CAMERA:
                    onTakePhotoResult();
                    break;
            }
        }
    }

    /**
     * If the camera's photo file is larger than the configured limit, it is overwritten with a
     * scaled-down re-encoding before being passed on. Unlike chosen files, photos are shrunk
     * rather than rejected.
     */
    private void onTakePhotoResult() {
        final Context context = getContext();
        if (context == null)
            return;
        final CameraUtils cameraUtils = new CameraUtils(context);
        final File photoFile = cameraUtils.getPhotoFile();
        // The limit is configured in megabytes. For example, 5 becomes 5 × 1024 × 1024 = 5,242,880
        // bytes. A value of 0 or less makes maxFileSize non-positive, which turns the check off.
        final long maxFileSize = PartnerConfig.MAX_FILE_SIZE.getLong() * 1024 * 1024;
        if (maxFileSize > 0 && photoFile.length() > maxFileSize) {
            final Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            final byte[] resizedData = BitmapUtils.scaleToTargetSize(bitmap, maxFileSize);
            FileOutputStream fos = null;
            try {
                // Opening the stream truncates the original file, so the scaled bytes replace it
                // completely rather than being appended.
                fos = new FileOutputStream(photoFile);
                fos.write(resizedData);
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The final true argument marks the source as the camera file. Length is read again here,
        // so after a resize it reports the new, smaller size.
        startActivityForResult(AddAttachmentActivity.newIntent(context, clientId, photoFile, photoFile.getName(), photoFile.length(), true), REQUEST_CODE_ADD_ATTACHMENT);
    }

    /**
     * Reads the display name and byte size of the picked document from its content provider before
     * opening the add screen. A missing intent, uri or cursor ends the flow silently.
     */
    private void onChooseFileResult(@Nullable final Intent data) {
        final Context context = getContext();
        if (context == null)
            return;
        if (data == null)
            return;
        final Uri uri = data.getData();
        if (uri == null)
            return;
        final Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if(cursor == null)
            return;
        final int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        // Only the first row is read. A single openable document's query describes that one file.
        cursor.moveToFirst();
        final String name = cursor.getString(nameIndex);
        final long size = cursor.getLong(sizeIndex);
        // The cursor is closed before the limit check, so neither the early-return path nor the
        // continuing path leaves it open.
        cursor.close();
        final long maxFileSize = PartnerConfig.MAX_FILE_SIZE.getLong() * 1024 * 1024;
        // An oversized pick is rejected with a toast instead of being resized, since arbitrary
        // files cannot be scaled like photos.
        if (maxFileSize > 0 && maxFileSize < size) {
            Toast.makeText(context, R.string.file_exceeds_max, Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the content uri rather than a file, with false marking it as not coming from the
        // camera.
        startActivityForResult(AddAttachmentActivity.newIntent(context, clientId, uri, name, size, false), REQUEST_CODE_ADD_ATTACHMENT);
    }

    private void onAttachmentEdited(final long attachmentId) {
        final Context context = getContext();
        // The attachment is reloaded by id, so the editor gets the stored record rather than
        // whatever the list row holds. If the record is gone, nothing opens.
        final Attachment attachment = DBManager.load(Attachment.class, attachmentId);
        if (context != null && attachment != null) {
            startActivityForResult(AddAttachmentActivity.newIntent(context, attachment), REQUEST_CODE_EDIT_ATTACHMENT);
        }
    }

    private void onAttachmentDeleted(final long attachmentId) {
        // The row is found by id: the delete call may already have dropped the record.
        final int itemPosition = indexOf(attachmentId);
        // Index 0 is always a header, so a found attachment is at 1 or later. A result of -1 means
        // the row is not shown, and nothing changes.
        if (itemPosition > 0) {
            if (itemList.get(itemPosition - 1) instanceof FlexibleSectionHeader) {
                // Previous item is the section header of this item
                if (itemList.size() <= itemPosition + 1 || itemList.get(itemPosition + 1) instanceof FlexibleSectionHeader) {
                    // The section becomes empty, remove its header together with the item; a later
                    // upload into that folder brings its header back
                    folderSet.remove(((FlexibleSectionHeader) itemList.get(itemPosition - 1)).getHeaderText());
                    // itemList and the adapter are changed in step, so their indexes keep
                    // matching.
                    itemList.subList(itemPosition - 1, itemPosition + 1).clear();
                    adapter.removeRange(itemPosition - 1, 2);
                } else {
                    // Remove only item
                    itemList.remove(itemPosition);
                    adapter.removeItem(itemPosition);
                }
            } else {
                // The previous row is another attachment of the same folder, so the section still
                // has rows and its header stays.
                itemList.remove(itemPosition);
                adapter.removeItem(itemPosition);
            }
            // Every later row has moved up, so all cached positions are stale.
            positionsCache.clear();
        }
    }

    @Override
    public void onClick(@NonNull final View view) {
        final int id = view.getId();
        if (id == R.id.fragment_attachment_list_add_file_button) {
            // The toast appears right after the picker is launched, telling the user the megabyte
            // limit that onChooseFileResult will enforce when a file is returned.
            mFirebaseAnalytics.logEvent("CD_Client_Attach_Browse_Add_Clicked", parameters);
            addButton.collapse();
            final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_FILE);

            if (PartnerConfig.MAX_FILE_SIZE.getLong() > 0) {
                Toast.makeText(getContext(), getString(R.string.max_file_size_message, PartnerConfig.MAX_FILE_SIZE.getLong()), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.fragment_attachment_list_take_photo_button) {
            mFirebaseAnalytics.logEvent("CD_Client_Attach_Take_Photo_Clicked", parameters);
            addButton.collapse();
            final Context context = getContext();
            if (context != null) {
                final CameraUtils cameraUtils = new CameraUtils(context);
                // CameraUtils starts the capture for this fragment so the result comes back here
                // under REQUEST_CODE_CAMERA. onTakePhotoResult then gets the captured file through
                // a new CameraUtils.
                cameraUtils.dispatchTakePictureIntent(this, REQUEST_CODE_CAMERA);
            }
        }
    }

    @Override
    public boolean onItemClick(final View view, final int position) {
        final IFlexible item = adapter.getItem(position);
        // Header rows ignore taps. Returning false leaves FlexibleAdapter's own selection handling
        // unchanged.
        if (item instanceof FlexibleAttachment) {
            final Attachment attachment = ((FlexibleAttachment) item).getAttachment();
            startActivityForResult(AttachmentActivity.newIntent(getContext(), attachment), REQUEST_CODE_VIEW_ATTACHMENT);
        }
        return false;
    }

    @Override
    public void onItemLongClick(final int position) {
        final Context context = getContext();
        if (context == null)
            return;
        final IFlexible item = adapter.getItem(position);
        // Only attachments that have a local copy and are not currently transferring can be
        // removed from the device.
        if (!(item instanceof FlexibleAttachment))
            return;
        final FlexibleAttachment flexibleAttachment = (FlexibleAttachment) item;
        final Attachment attachment = flexibleAttachment.getAttachment();
        if (!attachment.getIsSavedLocally() || flexibleAttachment.isDownloading() || flexibleAttachment.isUploading())
            return;
        new AlertDialog.Builder(context, R.style.Dialog)
                .setTitle("Remove file locally")
                .setMessage("Are you sure you want to delete this file from the device?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only the device copy is removed. The attachment record is kept and only
                    // flagged as not saved locally.
                    final File file = attachment.getFile(context);
                    final boolean deleted = file.delete();
                    // A file that was already missing counts as removed, so the flag still gets
                    // cleared. If deletion fails and the file remains, the record and row stay
                    // unchanged.
                    if (deleted || !file.exists()) {
                        attachment.setIsSavedLocally(false);
                        DBManager.update(attachment);
                        // Uses the position captured when the long-click happened. This assumes
                        // the list has not shifted while the dialog was open.
                        adapter.notifyItemChanged(position);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Lets callers redraw every row. It does nothing before onCreateView has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the entire list from the database and resets folderSet and positionsCache to match
     * it. A null query builder leaves everything as it was.
     */
    private void refresh(final boolean animate) {
        final QueryBuilder<Attachment> queryBuilder = DBManager.getQueryBuilder(Attachment.class);
        if (queryBuilder != null) {
            // Records flagged as deleted are excluded even though they are still stored.
            queryBuilder.where(AttachmentDao.Properties.ClientId.eq(clientId), AttachmentDao.Properties.IsDeleted.eq(false));
            queryBuilder.orderAsc(AttachmentDao.Properties.Folder, AttachmentDao.Properties.Description, AttachmentDao.Properties.Name, AttachmentDao.Properties.Id);
            final List<Attachment> attachmentList = queryBuilder.list();
            itemList = new ArrayList<>();
            folderSet.clear();
            // With no rows, the adapter is emptied and the list is hidden behind the empty text
            // instead.
            if (!attachmentList.isEmpty()) {
                for (final Attachment attachment : attachmentList) {
                    // Headers use the uppercased folder, and a null folder becomes an empty-text
                    // header, matching how the comparators and addOrUpdateAttachment treat it.
                    final String folder = attachment.getFolder() != null ? attachment.getFolder().toUpperCase() : "";
                    // A header is added only when a folder is seen for the first time, so it lands
                    // right before that folder's first row in query order.
                    if (folderSet.add(folder)) {
                        itemList.add(new FlexibleSectionHeader(folder));
                    }
                    itemList.add(new FlexibleAttachment(attachment, getContext()));
                }
                adapter.updateDataSet(itemList, animate);
                recyclerView.setVisibility(View.VISIBLE);
                emptyListTextView.setVisibility(View.GONE);
            } else {
                // The adapter still gets the empty list, so stale rows from an earlier load do not
                // remain behind the hidden RecyclerView.
                adapter.updateDataSet(itemList, animate);
                recyclerView.setVisibility(View.GONE);
                emptyListTextView.setVisibility(View.VISIBLE);
            }
            // Positions from the previous list no longer apply after a full reload.
            positionsCache.clear();
        }
    }

    /**
     * Binary-searches itemList using IFLEXIBLE_COMPARATOR. On a match, that row is refreshed.
     * Otherwise the new item is inserted where the search ended, after its folder's header. The new row is marked as
     * uploading because it is called only for upload standby and offline results.
     */
    private void addOrUpdateAttachment(@NonNull final Attachment attachment, @Nullable final Context context) {
        if (itemList != null) {
            final FlexibleAttachment flexibleAttachment = new FlexibleAttachment(attachment, context);
            flexibleAttachment.setUploading(true);
            int position = 0;
            int l = 0;
            boolean found = false;
            // Perform binary search
            for (int r = itemList.size() - 1; l <= r; ) {
                position = l + (r - l) / 2;
                final IFlexible iFlexible = itemList.get(position);
                final int compare = IFLEXIBLE_COMPARATOR.compare(iFlexible, flexibleAttachment);
                // Example with rows [header A, a1, header B, b1] and a new item in folder B
                // sorting before b1. Index 1 (a1) is smaller, so l becomes 2. Index 2 (header B)
                // compares equal but is a header, so l becomes 3. Index 3 (b1) is larger, so r
                // becomes 2. The search ends with l = 3, right after header B.
                if (compare > 0) {
                    r = position - 1;
                } else if (compare < 0 || iFlexible instanceof FlexibleSectionHeader) {
                    l = position + 1;
                } else {
                    found = true;
                    break;
                }
            }
            if (found) {
                // A match is the same folder, description, name and id, so it is the same
                // attachment already on screen.
                adapter.notifyItemChanged(position);
            } else {
                position = l;
                // The list may have been empty and hidden, and now it has at least one row.
                recyclerView.setVisibility(View.VISIBLE);
                emptyListTextView.setVisibility(View.GONE);
                positionsCache.clear();
                itemList.add(position, flexibleAttachment);
                final String folder = attachment.getFolder() != null ? attachment.getFolder().toUpperCase() : "";
                if (folderSet.add(folder)) {
                    // The header is inserted at the same index as the item, which pushes the item
                    // down one so the header comes first. The two rows are then added to the
                    // adapter's own copy of the list together.
                    itemList.add(position, new FlexibleSectionHeader(folder));
                    adapter.addItems(position, itemList.subList(position, position + 2));
                } else {
                    // The folder already has a header, so only the single attachment row is added.
                    adapter.addItem(position, flexibleAttachment);
                }
            }
        }
    }

    /**
     * Returns the attachment's index in itemList, or -1 if no attachment row has that id or the
     * list has not been loaded. A cache miss is filled by a linear scan, and the first match is
     * stored for the next progress or state update.
     */
    private int indexOf(final long id) {
        int result = positionsCache.get(id, -1);
        if (result == -1 && itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                final IFlexible item = itemList.get(i);
                if (item instanceof FlexibleAttachment && ((FlexibleAttachment) item).getId() == id) {
                    positionsCache.put(id, i);
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public void setDownloading(@NonNull final Attachment attachment, final boolean downloading) {
        final Long attachmentClientId = attachment.getClientId();
        // Checks for null before comparing, because comparing the Long with the primitive unboxes
        // it and would throw on null. Attachments of other clients are ignored.
        if (attachmentClientId != null && attachmentClientId == clientId) {
            final int position = indexOf(attachment.getId());
            // A position above 0 skips the not-found result of -1. Index 0 is always a header, so
            // no attachment can be there.
            if (position > 0) {
                final FlexibleAttachment flexibleAttachment = (FlexibleAttachment) adapter.getItem(position);
                if (flexibleAttachment != null) {
                    flexibleAttachment.setDownloading(downloading);
                    // When the transfer ends, the progress bar is reset, and the cached position
                    // is dropped so the next lookup scans again.
                    if (!downloading) {
                        flexibleAttachment.setProgress(0);
                        positionsCache.remove(attachment.getId());
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    public void setUploading(@NonNull final Attachment attachment, final boolean uploading) {
        final Long attachmentClientId = attachment.getClientId();
        // Same client check and row update as setDownloading, but for the uploading flag.
        if (attachmentClientId != null && attachmentClientId == clientId) {
            final int position = indexOf(attachment.getId());
            if (position > 0) {
                final FlexibleAttachment flexibleAttachment = (FlexibleAttachment) adapter.getItem(position);
                if (flexibleAttachment != null) {
                    flexibleAttachment.setUploading(uploading);
                    if (!uploading) {
                        flexibleAttachment.setProgress(0);
                        positionsCache.remove(attachment.getId());
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The call object is not kept. Its outcome for this client comes back through the
        // CallSubscriber callbacks below, which stop the spinner and reload.
        new GetClientAttachmentListCall(clientId);
    }

    @Override
    public void onCallSuccess(@NonNull final AbstractCall call) {
        if (call instanceof GetClientAttachmentListCall) {
            if (((GetClientAttachmentListCall) call).getClientId() == clientId) {
                swipeLayout.setRefreshing(false);
                // The list call has finished, so the rows are reloaded from the local database
                // with animation.
                refresh(true);
            }
        } else if (call instanceof GetClientAttachmentCall) {
            setDownloading(((GetClientAttachmentCall) call).getAttachment(), false);
        } else if (call instanceof UploadAttachmentCallGroup) {
            if (((UploadAttachmentCallGroup) call).getClientId() == clientId) {
                // After a successful upload, the whole list is rebuilt. This replaces the row that
                // was inserted while the upload was queued.
                refresh(true);
            }
        }
    }

    @Override
    public void onCallOffline(@NonNull final AbstractCall call) {
        if (call instanceof GetClientAttachmentListCall) {
            // Offline means the refresh did not reach the server, so only the spinner stops and
            // the current rows stay.
            if (((GetClientAttachmentListCall) call).getClientId() == clientId) {
                swipeLayout.setRefreshing(false);
            }
        } else if (call instanceof UploadAttachmentCallGroup) {
            final UploadAttachmentCallGroup uploadAttachmentCall = (UploadAttachmentCallGroup) call;
            if (uploadAttachmentCall.getClientId() == clientId) {
                // A queued upload that cannot run now still shows as an uploading row, placed in
                // its sorted position.
                addOrUpdateAttachment(uploadAttachmentCall.getAttachment(), getContext());
            }
        }
    }

    @Override
    public void onCallProgress(@NonNull final AbstractCall call, final double progress) {
        final Attachment attachment;
        final boolean downloading;
        final boolean uploading;
        // The call type decides which of the two flags is set for the row, and the other is
        // cleared.
        if (call instanceof GetClientAttachmentCall) {
            uploading = false;
            downloading = true;
            attachment = ((GetClientAttachmentCall) call).getAttachment();
        } else if (call instanceof UploadAttachmentCallGroup) {
            uploading = true;
            downloading = false;
            attachment = ((UploadAttachmentCallGroup) call).getAttachment();
        } else {
            uploading = false;
            downloading = false;
            attachment = null;
        }
        if (attachment != null) {
            final int position = indexOf(attachment.getId());
            // This row update runs only when the attachment is found in the list. A -1 result
            // leaves everything unchanged.
            if (position >= 0) {
                final FlexibleAttachment flexibleAttachment = (FlexibleAttachment) adapter.getItem(position);
                if (flexibleAttachment != null) {
                    // The row's model is updated right away. Only the redraw is posted to the UI
                    // thread, so a skipped redraw still shows the latest progress the next time
                    // the row is bound.
                    flexibleAttachment.setProgress(progress);
                    flexibleAttachment.setDownloading(downloading);
                    flexibleAttachment.setUploading(uploading);
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            // Redrawing during a layout pass or a scroll is skipped, because
                            // notifying the adapter then is not allowed or interrupts the scroll.
                            // Later progress updates redraw the row instead.
                            if (!recyclerView.isInLayout() && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onCallFailure(@NonNull final AbstractCall call, final int errorCode, @Nullable final ErrorBody errorBody) {
        // At most one snackbar is shown per failure. message stays null for calls about other
        // clients and for failures that need no notice.
        String message = null;
        if (call instanceof GetClientAttachmentListCall) {
            if (((GetClientAttachmentListCall) call).getClientId() == clientId) {
                swipeLayout.setRefreshing(false);
                message = "Failed to retrieve list of attachment";
            }
        } else if (call instanceof GetClientAttachmentCall) {
            // A failed download only clears the downloading state, with no message.
            setDownloading(((GetClientAttachmentCall) call).getAttachment(), false);
        } else if (call instanceof UploadAttachmentCallGroup) {
            final Attachment attachment = ((UploadAttachmentCallGroup) call).getAttachment();
            if (CompareUtils.equals(attachment.getClientId(), Long.valueOf(clientId))) {
                setUploading(attachment, false);
                message = "Failed to upload " + attachment.getName();
            }
        } else if (call instanceof PutAttachmentCall) {
            final Attachment attachment = ((PutAttachmentCall) call).getAttachment();
            if (CompareUtils.equals(attachment.getClientId(), Long.valueOf(clientId))) {
                message = "Failed to edit " + attachment.getName();
            }
        } else if (call instanceof DeleteAttachmentCall) {
            final Attachment attachment = ((DeleteAttachmentCall) call).getAttachment();
            if (CompareUtils.equals(attachment.getClientId(), Long.valueOf(clientId))) {
                // A 404 on delete is not reported. The attachment is no longer on the server,
                // which is the result the delete aimed for.
                if (errorCode != 404) {
                    message = "Failed to delete " + attachment.getName();
                }
            }
        }
        if (message != null) {
            SnackbarUtils.show(recyclerView, message, Snackbar.LENGTH_LONG, R.color.secondary_color_1_dark);
        }
    }

    @Override
    public void onCallStandby(@NonNull final AbstractCall call) {
        if (call instanceof GetClientAttachmentListCall) {
            if (((GetClientAttachmentListCall) call).getClientId() == clientId) {
                // The spinner is shown for a queued list call even when it was not started by a
                // swipe.
                swipeLayout.setRefreshing(true);
            }
        } else if (call instanceof GetClientAttachmentCall) {
            setDownloading(((GetClientAttachmentCall) call).getAttachment(), true);
        } else if (call instanceof UploadAttachmentCallGroup) {
            final UploadAttachmentCallGroup uploadAttachmentCall = (UploadAttachmentCallGroup) call;
            if (uploadAttachmentCall.getClientId() == clientId) {
                // A queued upload gets its row right away, marked as uploading, before any
                // progress arrives.
                addOrUpdateAttachment(uploadAttachmentCall.getAttachment(), getContext());
            }
        }
    }

}
