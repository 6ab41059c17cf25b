/*
 * OkHttp request body that streams an attachment from an InputStream to the network. When a
 * database key exists, it also writes an AES-256 encrypted copy of the same bytes to a local file.
 * The constructor opens that encrypted output, and writeTo copies the data in 8 KB chunks and
 * reports progress at a limited rate. writeTo closes both streams when it finishes, so the body is
 * single-use.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.manager.SessionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.cryptonode.jncryptor.AES256JNCryptorOutputStream;
import org.cryptonode.jncryptor.CryptorException;

public class AttachmentRequestBody extends RequestBody {

	private static final int BYTE_BUFFER_SIZE = 8192;
	private static final long PROGRESS_UPDATE_INTERVAL = 200L;

	private final MediaType mediaType;
	private final @Nullable Callbacks callbacks;
	private final InputStream inputStream;
	private final long contentLength;
	private AES256JNCryptorOutputStream aesOutputStream;


	public AttachmentRequestBody(@Nullable Callbacks callbacks,
								MediaType mediaType,
								InputStream inputStream,
								long contentLength,
								final File destination) {

		this.callbacks = callbacks;
		this.mediaType = mediaType;
		this.inputStream = inputStream;
		this.contentLength = contentLength;
		// With no database key, or if opening the destination fails,
		// aesOutputStream stays null and no local copy is written.
		String dbKey = SessionManager.getInstance().getDatabaseKey();
		if (dbKey != null) {
			char[] key = dbKey.toCharArray();
			try {
				// Opening the FileOutputStream creates the destination file here, before any
				// upload starts, even if writeTo is never called.
				aesOutputStream = new AES256JNCryptorOutputStream(new FileOutputStream(destination), key);
			} catch (FileNotFoundException | CryptorException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	@Nullable
	public MediaType contentType() {
		return mediaType;
	}

	@Override
	public long contentLength() {
		return contentLength;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		byte[] buffer = new byte[BYTE_BUFFER_SIZE];
		long totalWritten = 0L;
		long nextProgressUpdateTime = System.currentTimeMillis() + PROGRESS_UPDATE_INTERVAL;
		int bytesRead;
		// percentSize is one percent of the length, so bytes written divided by it gives a
		// percentage: for 4,096 of 8,192 bytes, 4096 / 81.92 = 50.0.
		double percentSize = contentLength / 100.0;
		try {
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				totalWritten += bytesRead;
				sink.write(buffer, 0, bytesRead);
				if(aesOutputStream != null){
					aesOutputStream.write(buffer,0, bytesRead);
				}
				if (callbacks != null) {
					long now = System.currentTimeMillis();
					// Progress is reported at most once per 200 ms and only after a chunk is
					// written, so the last chunk's value, such as 100%, may never be reported.
					if (nextProgressUpdateTime <= now) {
						nextProgressUpdateTime = now + PROGRESS_UPDATE_INTERVAL;
						callbacks.onProgressUpdate(totalWritten / percentSize);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown after logging so OkHttp still sees the upload fail; the finally block
			// closes both streams in either case.
			throw e;
		} finally {
			inputStream.close();
			if(aesOutputStream != null) {
				aesOutputStream.close();
			}

		}

	}


	public interface Callbacks {
		void onProgressUpdate(double percentage);
	}
}
