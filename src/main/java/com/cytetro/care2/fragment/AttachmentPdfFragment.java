/*
 * Builds a PdfFragment whose file path is passed in the arguments bundle under ARG_PATHNAME and
 * which inflates the fragment_file layout.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;

import com.cytetro.care2.R;

/**
 * Shows a decrypted PDF attachment, rendered by {@link PdfFragment}.
 */
public class AttachmentPdfFragment extends PdfFragment {

    /**
     * Use this factory instead of the constructor, because Android restores a fragment's arguments
     * when it recreates the fragment.
     */
    public static AttachmentPdfFragment newInstance(String pathname) {
        AttachmentPdfFragment fragment = new AttachmentPdfFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PATHNAME, pathname);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragment_file;
    }
}
