/*
 * Turns a list of plan PDFs into one printable file path. For each entry it first reloads the
 * plan's base64 PDF through the model and writes the decoded bytes to that plan's path from
 * CrediblePlan.getPdfFilePath. Only after every write completes does the merge step run. With one
 * entry, that entry's file path is returned unchanged. With several, the existing per-plan files
 * are merged into the tempDir path, deleted, and tempDir is returned. A failed write or an empty
 * list ends in an error.
 */
package com.cytetro.care2.interactors.actions;

import android.util.Base64;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.contracts.CrediblePlanListContract;
import com.cytetro.care2.domain.partner.CrediblePlan;
import com.cytetro.care2.domain.partner.CrediblePlanPdf;
import com.cytetro.care2.util.Log;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

public class CrediblePlanPdfsMergerInteractor implements BiSingleInteractor<List<CrediblePlanPdf>, String> {

    private CrediblePlanListContract.Model model;
    /**
     * Used as the full destination file path of the merged document and returned as the result,
     * not as a folder.
     */
    private String tempDir;
    private String systemFolderPath;

    public CrediblePlanPdfsMergerInteractor(CrediblePlanListContract.Model model, String systemFolderPath, String tempDir) {
        this.model = model;
        this.systemFolderPath = systemFolderPath;
        this.tempDir = tempDir;
    }

    @Override
    public Single<String> execute(List<CrediblePlanPdf> pdfs) {
        // Completable.merge subscribes all writes and fails as soon as any one fails, skipping the
        // merge; defer delays building the merge step until the writes have completed. An empty
        // list completes at once and then reaches the "No documents to print" error.
        return Completable.merge(decodeBase64Files(pdfs))
                .andThen(Single.defer(() -> mergeFilePaths(pdfs)));
    }


    private List<Completable> decodeBase64Files(List<CrediblePlanPdf> pdfs) {

        // The list entry supplies only the plan id; content is reloaded from the model by that id,
        // and duplicate ids write the same file more than once.
        return StreamSupport.stream(pdfs).map(crediblePlanPdf -> Completable.defer(() -> {
            return decodePdfBase64(crediblePlanPdf.getCrediblePlanId(), CrediblePlan.getPdfFilePath(systemFolderPath, crediblePlanPdf.getCrediblePlanId()));
        })).collect(Collectors.toList());
    }

    private Single<String> mergeFilePaths(List<CrediblePlanPdf> pdfs) {

        return new Single<String>() {
            @Override
            protected void subscribeActual(SingleObserver<? super String> observer) {
                if (pdfs != null && !pdfs.isEmpty()) {

                    // A single plan needs no merge, so its decoded file is returned as is and is
                    // not deleted.
                    if (pdfs.size() == 1) {
                        CrediblePlanPdf pdf = pdfs.get(0);
                        observer.onSuccess(CrediblePlan.getPdfFilePath(systemFolderPath, pdf.getCrediblePlanId()));
                        return;
                    }
                    PDFMergerUtility PDFmerger = new PDFMergerUtility();
                    PDFmerger.setDestinationFileName(tempDir);
                    for (CrediblePlanPdf pdf : pdfs) {
                        String currentFilePath = CrediblePlan.getPdfFilePath(systemFolderPath, pdf.getCrediblePlanId());
                        try {
                            File file = new File(currentFilePath);
                            // Missing per-plan files are skipped, so the merged document holds
                            // only the files that exist.
                            if (file.exists()) {
                                PDFmerger.addSource(file);
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The whole merge is buffered in main memory, with no temporary files.
                        PDFmerger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a merge failure the per-plan files stay on disk and the error is
                        // emitted.
                        observer.onError(e);
                        return;
                    }
                    // The decoded single-plan files are no longer needed once merged
                    for (CrediblePlanPdf pdf : pdfs) {
                        String currentFilePath = CrediblePlan.getPdfFilePath(systemFolderPath, pdf.getCrediblePlanId());
                        File file = new File(currentFilePath);
                        if (file.exists())
                            file.delete();
                    }
                    observer.onSuccess(tempDir);
                } else {
                    observer.onError(new Throwable("No documents to print"));
                }
            }
        };
    }

    private Completable decodePdfBase64(Long crediblePlanId, String filePath) {
        return new Completable() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                try {
                    CrediblePlanPdf pdf = model.findPdfBy(crediblePlanId);
                    if (pdf == null) {
                        observer.onError(new Throwable("Could not load PDF"));
                        return;
                    }

                    // Base64.DEFAULT decodes the standard alphabet and tolerates line breaks in
                    // the stored string.
                    byte[] pdfAsBytes = Base64.decode(pdf.getPdfBase64(), Base64.DEFAULT);
                    File file = new File(filePath);
                    if (!file.exists()) {
                        File parentFile = file.getParentFile();
                        // The parent folders are created only when missing; the mkdirs result is
                        // logged, not checked.
                        if (!parentFile.exists()) {
                            boolean debug = parentFile.mkdirs();
                            Log.getInstance().d("created parentFile: " + debug);
                        }
                        file.createNewFile();
                    }
                    // Opened with append false, so an existing file from an earlier print is
                    // truncated and overwritten.
                    FileOutputStream os = new FileOutputStream(filePath, false);
                    os.write(pdfAsBytes);
                    os.flush();
                    os.close();

                    observer.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        };
    }


}
