/*
 * Sends an existing file to Android's print framework by copying its bytes unchanged. onLayout
 * reports a single document with an unknown page count and asks for a rewrite only when the print
 * attributes change. onWrite then streams the file at pathName into the descriptor supplied by the
 * framework. It checks for cancellation between chunks and reports all pages on success,
 * cancellation, or failure with the exception message.
 */
package com.cytetro.care2.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class CrediblePlanPdfPrintAdapter extends PrintDocumentAdapter {

    private WeakReference<Context> weakContext;
    private String pathName;

    public CrediblePlanPdfPrintAdapter(Context context, String pathNameVal) {
        weakContext = new WeakReference<>(context);
        pathName = pathNameVal;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback layoutResultCallback,
                         Bundle bundle) {

        // Cancellation is checked once before building the document info; a cancelled layout
        // reports no result.
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
        } else {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo
                    .Builder("plan");
            builder.setContentType(
                    PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                    .build();
            // Reporting the layout as unchanged when old and new attributes are equal lets the
            // framework reuse earlier output instead of calling onWrite again.
            layoutResultCallback.onLayoutFinished(
                    builder.build(),
                    !newAttributes
                            .equals(oldAttributes));
        }
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {

        InputStream is = null;
        OutputStream os = null;

        try {
            File file = new File(pathName);
            is = new FileInputStream(file);
            os = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            // The file is copied in 16 KB chunks rather than being loaded whole.
            byte[] buffer = new byte[16384];
            int read;

            // read returns -1 at end of file; with a non-empty buffer it never returns 0, so the
            // loop always advances.
            while ((read = is.read(buffer)) >= 0) {

                // Stops copying between chunks; the check after the loop then reports cancellation
                // instead of success.
                if (cancellationSignal.isCanceled()) {
                    break;
                }
                os.write(buffer, 0, read);
            }

            if (cancellationSignal.isCanceled()) {
                writeResultCallback.onWriteCancelled();
            } else {
                // ALL_PAGES is reported whatever ranges were requested, because the whole file has
                // been written.
                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Any failure, including a missing file, is reported here; the message may be null.
            writeResultCallback.onWriteFailed(e.getMessage());

        } finally {
            // The result has already been reported by this point, so errors while closing are
            // ignored.
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException ignored) {
            }
        }
    }


}
