/*
 * Shows a decrypted file as a PDF: when decryption finishes, a full-size PDFView is added to the
 * frame layout and loads the file. Progress is ignored and the background is transparent.
 */
package com.cytetro.care2.fragment;

import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public abstract class PdfFragment extends FileFragment {

    @Override
    protected void onFileDecryptProgress(double progress) {
    }

    @Override
    protected int getBackgroundColor() {
        return android.R.color.transparent;
    }

    @Override
    protected void onFileDecryptFinished(File decryptedFile) {
        // Nothing is shown when no file came back or there is no frame layout.
        if (decryptedFile != null && frameLayout != null) {
            PDFView pdfView = new PDFView(getContext(), null);
            pdfView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frameLayout.addView(pdfView);
            pdfView.fromFile(decryptedFile).load();
        }
    }
}
