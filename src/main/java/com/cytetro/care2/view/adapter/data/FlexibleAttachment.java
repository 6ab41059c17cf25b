/*
 * Wraps one Attachment as a FlexibleAdapter row that shows a type icon, a description, the
 * filename with a formatted size, and a status icon for saved-locally files. The constructor
 * copies the display values from the attachment once. The upload and download flags and the
 * progress can change, but they reach the screen only when the adapter rebinds the row. Equality
 * and hashing use the attachment id only, so the adapter tells rows apart by id.
 */
package com.cytetro.care2.view.adapter.data;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Attachment;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;
import java.util.Locale;

public class FlexibleAttachment extends AbstractFlexibleItem<AttachmentVH> {
    /**
     * Kept because bindViewHolder reads the saved-locally and offline flags from it at every bind,
     * unlike the values copied in the constructor.
     */
    private final Attachment attachment;
    private final Context context;

    private final long attachmentId;
    private final String description;
    private final String filename;
    private final Attachment.Type type;
    private final String size;

    private boolean isUploading;
    private boolean isDownloading;
    private double progress = 0d;

    public FlexibleAttachment(Attachment attachment, Context context) {
        this.attachment = attachment;
        this.context = context;

        attachmentId = attachment.getId();
        description = attachment.getDescription();
        filename = attachment.getName();
        type = attachment.getType();

        // Sizes of 1024*1024 bytes or more show in MB and smaller ones in KB, with one decimal in
        // the device locale: 1536 bytes gives 1.5 KB, 500 bytes gives 0.5 KB and 1048576 bytes
        // gives 1.0 MB.
        long sizeInBytes = attachment.getSizeInBytes();
        if (sizeInBytes >= (1024 * 1024)) {
            size = String.format(Locale.getDefault(), "%.1f MB", sizeInBytes / (1024f * 1024f));
        } else {
            size = String.format(Locale.getDefault(), "%.1f KB", sizeInBytes / 1024f);
        }
    }

    public long getId() {
        return attachmentId;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public void setUploading(boolean uploading) {
        isUploading = uploading;

        // Disabling the item during an upload makes bindViewHolder show the disabled overlay;
        // setDownloading leaves the enabled state alone.
        setEnabled(!uploading);
    }

    public void  setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Only stored here; the new value appears once the adapter rebinds this row.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    @Override
    public AttachmentVH createViewHolder(View view, FlexibleAdapter adapter) {
        return new AttachmentVH(view, adapter, false);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, AttachmentVH holder, int position, List payloads) {
        Resources resources = holder.itemView.getResources();
        holder.iconView.setImageResource(type.getIconRes());
        holder.iconView.setColorFilter(ContextCompat.getColor(context, type.getColorRes()));
        holder.primaryTextView.setText(description);

        // When both flags are set, the download text wins. Progress is passed to the format string
        // only in the two transfer cases.
        if (isDownloading()) {
            holder.secondaryTextView.setText(resources.getString(R.string.filename_size_percent_downloaded,
                    filename, size, progress));
        } else if (isUploading) {
            holder.secondaryTextView.setText(resources.getString(R.string.filename_size_percent_uploaded,
                    filename, size, progress));
        } else {
            holder.secondaryTextView.setText(resources.getString(R.string.filename_size,
                    filename, size));
        }

        if (attachment.getIsSavedLocally()) {
            holder.statusIconView.setVisibility(View.VISIBLE);

            int tint;
            String tooltipText;

            // Offline copies get the gray tint and the offline tooltip; all other saved copies get
            // the synchronized tint and tooltip.
            if (attachment.getIsOffline()) {
                tint = ContextCompat.getColor(context, R.color.gray4);
                tooltipText = resources.getString(R.string.file_is_offline);
            } else {
                tint = ContextCompat.getColor(context, R.color.secondary_color_2_darker);
                tooltipText = resources.getString(R.string.file_is_synchronized);
            }

            holder.statusIconView.setColorFilter(tint);
            TooltipCompat.setTooltipText(holder.statusIconView, tooltipText);
        } else {
            // Set explicitly so that a recycled holder which showed the icon for another
            // attachment does not keep showing it.
            holder.statusIconView.setVisibility(View.GONE);
        }

        holder.disabledOverlay.setVisibility(isEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof FlexibleAttachment) {
            FlexibleAttachment inItem = (FlexibleAttachment) inObject;
            return attachmentId == inItem.attachmentId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id the same way Long.hashCode does, matching equals: id 5 gives 5, and
        // id 2^32+1 gives 1 ^ 1 = 0.
        return (int) (attachmentId ^ (attachmentId >>> 32));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.row_attachment;
    }
}
