/*
 * Immutable body describing one file attachment: its description, target folder, public flag, and
 * the upload key and token, all fixed at construction.
 */
package com.cytetro.care2.network.data;

public class AttachFileBody {

	private final String fileDescription;
	private final String folderName;
	private final boolean isPublic;
	private final String uploadKey;
	private final String uploadToken;

	/**
	 * Parameters are positional; key and token are both Strings, so swapping them still compiles
	 * but stores each under the wrong field.
	 */
	public AttachFileBody(String description, String folder, boolean isPublic, String key, String token) {
		this.fileDescription = description;
		this.folderName = folder;
		this.isPublic = isPublic;
		this.uploadKey = key;
		this.uploadToken = token;
	}

	public String getFileDescription() {
		return fileDescription;
	}

	public String getFolderName() {
		return folderName;
	}

	public String getUploadKey() {
		return uploadKey;
	}


	public String getUploadToken() {
		return uploadToken;
	}

	public boolean isPublic() {
		return isPublic;
	}

}
