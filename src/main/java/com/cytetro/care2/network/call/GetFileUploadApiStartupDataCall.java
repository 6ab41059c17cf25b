/*
 * Asks the web service for the file-upload API settings and keeps the reply for getFileUploadApi.
 * The first reply also sets up the upload service from its URL. The package-private constructor
 * does not start the request itself, so getFileUploadApi returns null until success has run.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.domain.partner.FileUploadApi;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;

import retrofit2.Call;

public final class GetFileUploadApiStartupDataCall extends AbstractCall<FileUploadApi> {

    private FileUploadApi fileUploadApi;

    GetFileUploadApiStartupDataCall() {
    }

    public FileUploadApi getFileUploadApi() {
        return fileUploadApi;
    }

    @Override
    protected Call<FileUploadApi> getCall() {
        return ServiceManager.getCareService().getFileUploadApiStartupData(SessionManager.getInstance().getTokenForWebService());
    }

    @Override
    protected void success(int code, FileUploadApi response) {
        this.fileUploadApi = response;

        // The upload service is created only once; a later response leaves an existing service as
        // it is.
        if (response != null && ServiceManager.getFileUploadService() == null) {
            String url = response.getApiUrl();
            // The URL is normalised to end with exactly one added slash, so "api" becomes "api/".
            // A null URL is passed through unchanged to initFileUploadService.
            if (url != null && !url.endsWith("/")) url += "/";
            ServiceManager.initFileUploadService(url);
        }
    }

    @Override
    protected void failure(int code, ErrorBody errorBody) {

    }

    @Override
    protected void offline() {

    }
}
