/*
 * Wraps one picture string for an employee image post; with no empty constructor, it is always
 * built with a picture.
 */
package com.cytetro.care2.network.data;

public class PostEmployeeImageRequest {

    private String Picture;

    public PostEmployeeImageRequest(String picture) {
        Picture = picture;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }
}
