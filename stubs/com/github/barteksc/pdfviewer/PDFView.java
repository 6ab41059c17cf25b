/*
 * Stand-in for the PDFView widget of com.github.barteksc:android-pdf-viewer, which no registry here
 * serves. A plain view: fromFile(file).load() hands it the PDF file to show; it keeps that file and
 * redraws. It renders no pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The document set up by fromFile, applied to the view by load(). */
    public class Configurator {
        private final File source;

        private Configurator(File source) {
            this.source = source;
        }

        public void load() {
            file = source;
            invalidate();
        }
    }
}
