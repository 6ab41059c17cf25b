/*
 * Downloads a client's attachment file and writes it to local storage encrypted, marking the
 * attachment as saved once encryption ends. A static set of attachment ids stops a second download
 * of the same attachment from starting while one is in flight. The id is released on failure, on
 * offline, or when encryption completes. onResponse is overridden so that success can hand the
 * body stream to CipherUtils.encryptStream, whose callbacks report progress and the final result
 * through CALL_MANAGER.
 */
package com.cytetro.care2.network.call;

import com.cytetro.care2.App;
import com.cytetro.care2.domain.partner.Attachment;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.CipherUtils;

import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class GetClientAttachmentCall
	extends AbstractCall<ResponseBody>
	implements CipherUtils.EncryptCallbacks {
	
	/* DATA MEMBERS */
	private static final Set<Long> LOCKED_IDS = new HashSet<>();
	private final Attachment attachment;
	
	/* CONSTRUCTORS */
	public GetClientAttachmentCall(final Attachment attachment) {
		this.attachment = attachment;
		long id = attachment.getId();
		// A repeated request for a locked id does nothing, because execute is not called.
		if (!LOCKED_IDS.contains(id)) {
			LOCKED_IDS.add(id);
			execute();
		}
	}
	
	/* REST SERVICE CALL */
	@Override
	protected Call<ResponseBody> getCall() {
		return ServiceManager.getCareService().getAttachment(
			SessionManager.getInstance().getTokenForWebService(),
			attachment.getClientId(),
			attachment.getGuid());
	}
	
	/* HELPER METHODS */
	@Override
	public void onResponse(
		final Call<ResponseBody> call,
		final Response<ResponseBody> response) {
		CALL_MANAGER.removeStandbyCall(this);
		
		if (response.isSuccessful()) {
			final ResponseBody body = response.body();
			try {
				// An exception thrown while starting encryption is treated as a failed response.
				success(response.code(), body);
			} catch (Exception exception) {
				onFailure(response);
				exception.printStackTrace();
			}
		} else {
			onFailure(response);
		}
	}
	
	public Attachment getAttachment() {
		return attachment;
	}
	
	/* HELPER METHODS - INHERITED (REST SERVICE CALL) */
	@Override
	protected void success(final int code, final ResponseBody value) {
		CipherUtils.encryptStream(
			this,
			attachment.getPathname(App.getContext()),
			value.byteStream(),
			value.contentLength());
	}
	
	@Override
	protected void failure(final int code, final ErrorBody errorBody) {
		LOCKED_IDS.remove(attachment.getId());
	}
	
	@Override
	protected void offline() {
		LOCKED_IDS.remove(attachment.getId());
	}
	
	/* HELPER METHODS - INHERITED (ENCRYPT CALLBACKS) */
	@Override
	public void onPostExecute(boolean isSuccess) {
		LOCKED_IDS.remove(attachment.getId());
		// Either way the attachment's saved flag is written and the result is reported; failure is
		// reported with code -1 and no error body.
		if (isSuccess) {
			attachment.setIsSavedLocally(true);
			DBManager.update(attachment);
			CALL_MANAGER.notifySuccess(this);
		} else {
			attachment.setIsSavedLocally(false);
			DBManager.update(attachment);
			CALL_MANAGER.notifyFailure(this, -1, null);
		}
	}
	
	@Override
	public void onProgressUpdate(final double progress) {
		CALL_MANAGER.notifyProgress(this, progress);
	}
}
