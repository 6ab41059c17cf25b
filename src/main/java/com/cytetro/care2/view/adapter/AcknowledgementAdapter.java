package com.cytetro.care2.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.viewmodels.AcknowledgementViewModel;

import java.util.List;

public class AcknowledgementAdapter extends RecyclerView.Adapter<AcknowledgementAdapter.ViewHolder> {

    private List<AcknowledgementViewModel> dataSource;

    /**
     * Leaves dataSource null, so getItemCount reports 0 until setDataSource is called.
     */
    public AcknowledgementAdapter() {}

    public AcknowledgementAdapter(List<AcknowledgementViewModel> dataSource) {
        this.dataSource = dataSource;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_acknowldegment, parent, false);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list or null entry skips binding and leaves the holder's views as they were.
        if (dataSource != null) {
            AcknowledgementViewModel data = dataSource.get(position);
            if (data != null) {
                holder.libraryName.setText(data.getLibraryName());

                holder.messageFirstPart.setText(data.getLicenseMessageFirstPart());

                String repositoryLink = data.getRepositoryLink();
                if (!TextUtils.isEmpty(repositoryLink)) {
                    // Visibility is set in both branches because holders are recycled: a view
                    // hidden for one item must be shown again for the next.
                    holder.repositoryLink.setVisibility(View.VISIBLE);
                    holder.repositoryLink.setText(repositoryLink);
                } else {
                    holder.repositoryLink.setVisibility(View.GONE);
                }

                String messageSecondPart = data.getLicenseMessageSecondPart();
                if (!TextUtils.isEmpty(messageSecondPart)) {
                    holder.messageSecondPart.setVisibility(View.VISIBLE);
                    holder.messageSecondPart.setText(messageSecondPart);
                } else {
                    holder.messageSecondPart.setVisibility(View.GONE);
                }

                String licenseLink = data.getLicenseLink();
                if (!TextUtils.isEmpty(licenseLink)) {
                    holder.licenseLink.setVisibility(View.VISIBLE);
                    holder.licenseLink.setText(licenseLink);
                } else {
                    holder.licenseLink.setVisibility(View.GONE);
                }

                String copyright = data.getCopyrightNotice();
                if (!TextUtils.isEmpty(copyright)) {
                    holder.copyrightNotice.setVisibility(View.VISIBLE);
                    holder.copyrightNotice.setText(copyright);
                } else {
                    holder.copyrightNotice.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, matching the guard in onBindViewHolder.
        return dataSource != null ? dataSource.size() : 0;
    }

    public void setDataSource(List<AcknowledgementViewModel> dataSource) {
        this.dataSource = dataSource;
        // Reloads every row, since no per-item change details are known.
        notifyDataSetChanged();
    }

    /**
     * Looks up the six text views once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView libraryName;
        TextView copyrightNotice;
        TextView repositoryLink;
        TextView messageFirstPart;
        TextView licenseLink;
        TextView messageSecondPart;

        public ViewHolder(View itemView) {
            super(itemView);
            libraryName = itemView.findViewById(R.id.library_name);
            copyrightNotice = itemView.findViewById(R.id.copyright_notice);
            repositoryLink = itemView.findViewById(R.id.repository_link);
            messageFirstPart = itemView.findViewById(R.id.license_message_first_part);
            licenseLink = itemView.findViewById(R.id.license_link);
            messageSecondPart = itemView.findViewById(R.id.license_message_second_part);
        }
    }
}
