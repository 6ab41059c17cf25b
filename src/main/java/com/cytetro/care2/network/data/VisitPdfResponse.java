/*
 * Holds a visit id together with its PDF, carried as one base64 string that must be decoded to get
 * the PDF bytes.
 */
package com.cytetro.care2.network.data;

/**
 * Network response for downloading pdf's.
 */
public class VisitPdfResponse {

    private long clientVisitId;
    /**
     * Null until deserialization or setPdfInBase64String fills it.
     */
    private String pdfInBase64String;

    public long getClientVisitId() {
        return clientVisitId;
    }

    public void setClientVisitId(long clientVisitId) {
        this.clientVisitId = clientVisitId;
    }

    public String getPdfInBase64String() {
        return pdfInBase64String;
    }

    public void setPdfInBase64String(String pdfInBase64String) {
        this.pdfInBase64String = pdfInBase64String;
    }
}
