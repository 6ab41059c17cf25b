/*
 * Downloads a PDF covering selected components of one plan and saves it locally. execute sends the
 * token, the plan id and a request holding the device's default Joda time zone id and the
 * component ids to the service. It then flatMaps the returned CrediblePlanPdf into a step that
 * writes its decoded base64 content to the Holder's path and emits that path.
 */
package com.cytetro.care2.interactors.actions;

import android.util.Base64;

import com.cytetro.care2.base.BiSingleInteractor;
import com.cytetro.care2.domain.partner.CrediblePlanPdf;
import com.cytetro.care2.network.data.CrediblePlanPdfRequest;
import com.cytetro.care2.network.service.RxCareService;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.io.File;
import java.io.FileOutputStream;

import org.joda.time.DateTimeZone;

public class DownloadCrediblePlanComponentPdfInteractor implements BiSingleInteractor<DownloadCrediblePlanComponentPdfInteractor.Holder, String> {

    private RxCareService careService;
    private String token;

    public DownloadCrediblePlanComponentPdfInteractor(RxCareService careService, String token) {
        this.careService = careService;
        this.token = token;
    }

    @Override
    public Single<String> execute(Holder holder) {
        // The time zone id is the default zone's identifier string as reported by Joda-Time.
        return careService.getCrediblePlanPdf(token, holder.crediblePlanId, new CrediblePlanPdfRequest(DateTimeZone.getDefault().getID(), holder.componentIds))
                .flatMap(pdf -> decodePdfBase64(pdf, holder.filePath));
    }

    private Single<String> decodePdfBase64(CrediblePlanPdf planPdf, String filePath) {
        return new Single<String>() {
            @Override
            protected void subscribeActual(SingleObserver<? super String> observer) {
                try {
                    // A null PDF gives a plain "Could not load PDF" error rather than an exception
                    // from decoding.
                    if (planPdf == null) {
                        observer.onError(new Throwable("Could not load PDF"));
                        return;
                    }
                    byte[] pdfAsBytes = Base64.decode(planPdf.getPdfBase64(), Base64.DEFAULT);
                    File file = new File(filePath);
                    if (!file.exists()) {
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()) {
                            // mkdir creates only the last folder level; if a higher level is
                            // missing, createNewFile throws and the catch below emits the error.
                            parentFile.mkdir();
                        }
                        file.createNewFile();
                    }
                    // Opened with append false, so any existing file at this path is replaced with
                    // the new bytes.
                    FileOutputStream os = new FileOutputStream(filePath, false);
                    os.write(pdfAsBytes);
                    os.flush();
                    os.close();
                    observer.onSuccess(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    observer.onError(e);
                }
            }
        };
    }

    /**
     * Bundles the plan id, component ids and output path for one call; the component array is
     * stored and returned by reference.
     */
    public static class Holder {
        private final long crediblePlanId;
        private final long[] componentIds;
        private final String filePath;

        public Holder(long crediblePlanId, long[] componentIds, String filePath) {
            this.crediblePlanId = crediblePlanId;
            this.componentIds = componentIds;
            this.filePath = filePath;
        }

        public long getCrediblePlanId() {
            return crediblePlanId;
        }

        public long[] getComponentIds() {
            return componentIds;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
