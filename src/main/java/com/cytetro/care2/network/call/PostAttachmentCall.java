/*
 * Uploads one attachment's content as a multipart file part through the file-upload service and
 * reports upload progress to the call manager. getCall derives the extension from the attachment
 * name to look up a MIME type, creates an empty local file for the attachment, and wraps the input
 * stream, declared size and that file in an AttachmentRequestBody. That body reports progress back
 * through onProgressUpdate. execute only proceeds when the upload service exists, and the offline,
 * success and failure hooks do nothing.
 */
package com.cytetro.care2.network.call;

import android.content.Context;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.AttachmentRequestBody;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.FileUtils;
import com.cytetro.care2.util.MimeTypeMap;

import java.io.File;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public final class PostAttachmentCall extends AbstractCall<Void> implements AttachmentRequestBody.Callbacks {

    private final InputStream inputStream;
    private final Attachment  attachment;
    private final String      uploadToken;

    /**
     * Package-private, so only this package can build it; nothing is sent until execute is called.
     */
    PostAttachmentCall(
        final InputStream inputStream, final Attachment attachment, final String uploadToken
    ) {
        // Initialize members
        this.inputStream = inputStream;
        this.attachment  = attachment;
        this.uploadToken = uploadToken;
    }

    @Override
    protected Call<Void> getCall() {
        final String name =
            this.attachment.getName();

        // The extension keeps the dot, e.g. "scan.pdf" gives ".pdf"; a name without a '.' gives "".
        final String extension =
            name.lastIndexOf( '.' ) >= 0 ? name.substring( name.lastIndexOf( '.' ) ) : "";

        // The recorded size is used twice: as the request body's content length and as an argument
        // to postFile.
        final long contentLength =
            this.attachment.getSizeInBytes();

        final Context context =
            App.getContext();

        final File file =
            this.attachment.getFile( context );

        // The file is created empty before the request body is built, and the same File object is
        // handed to AttachmentRequestBody.
        FileUtils.createEmptyFile( file );

        final String mimeType =
            MimeTypeMap.get( extension );

        // When MimeTypeMap has no entry for the extension, or the name has no extension,
        // contentType stays null and is passed on as null.
        final MediaType contentType =
            mimeType != null ? MediaType.parse( mimeType ) : null;

        final RequestBody requestBody =
            new AttachmentRequestBody(
                this, contentType, this.inputStream, contentLength, file
            );

        // The form field is always "files[]", and the attachment name is used as the part's file
        // name.
        final MultipartBody.Part part =
            MultipartBody.Part.createFormData( "files[]", name, requestBody );

        // getFileUploadService is dereferenced without a check here; execute below is what guards
        // against it being null.
        return ServiceManager.getFileUploadService().postFile(
            part, name, contentLength, this.uploadToken
        );
    }

    @Override
    public void execute() {
        // With no upload service, super.execute is not called, so no request goes out.
        if ( ServiceManager.getFileUploadService() != null )
            super.execute();
    }

    @Override
    public void onProgressUpdate( final double progress ) {
        // The call itself is passed along with the progress value so the call manager can tell
        // which upload it belongs to.
        CALL_MANAGER.notifyProgress( this, progress );
    }

    @Override
    protected void offline() {
        // Nothing to do
    }

    @Override
    protected void success( final int status, final Void result ) {
        // Nothing to do
    }

    @Override
    protected void failure( final int status, final ErrorBody error ) {
        // Nothing to do
    }

}
