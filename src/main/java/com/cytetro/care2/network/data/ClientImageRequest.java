package com.cytetro.care2.network.data;

/**
 * Request to Upload Client's photo.
 */
public class ClientImageRequest {
    /**
     * The Base 64 encoded image.
     */
    private String Picture;

    /**
     * Picture is stored exactly as passed; nothing here encodes or checks it.
     */
    public ClientImageRequest(String base64EncodedImage) {
        Picture = base64EncodedImage;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

}
