/*
 * Plain data holder with no DAO session or relations. Its id alone drives getEntityId, equals and
 * hashCode, so the id must be set before instances are compared or put in hashed collections.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;

/**
 * Upload settings from admin/file-upload-api/startupdata: the base URL of the file upload
 * service, and the key and token that the attach-file call sends with an uploaded file.
 */
public class FileUploadApi implements IEntity {

    private Long id;
    private String apiUrl;
    private String uploadKey;
    private String uploadToken;

    public FileUploadApi() {
    }

    public FileUploadApi(Long id) {
        this.id = id;
    }

    public FileUploadApi(Long id, String apiUrl, String uploadKey, String uploadToken) {
        this.id = id;
        this.apiUrl = apiUrl;
        this.uploadKey = uploadKey;
        this.uploadToken = uploadToken;
    }

    @Override
    public long getEntityId() {
        // An instance without an id reports 0 here rather than failing.
        return id == null ? 0L : id;
    }

    @Override
    public boolean equals(Object o) {
        // Returns false whenever this object's id is null, so two unsaved instances never count as
        // equal.
        return o instanceof FileUploadApi && id != null && id.equals(((FileUploadApi) o).id);
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode. For id 4294967297 (2^32 + 1), id >>> 32 is 1, the XOR
        // leaves 2^32, and the int cast keeps only the low 32 bits, giving 0. A null id also
        // hashes to 0.
        return id == null ? 0 : (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

}
