/*
 * Holds one employee image as Base64 text, keyed by its own id and linked to an employee by
 * employeeId, and decodes that text into an Android Bitmap on request; equality and hashing rest
 * on id alone.
 */
package com.cytetro.care2.domain.partner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.cytetro.care2.domain.interfaces.IEntity;

public class EmployeeImage implements IEntity {

    private Long id;
    private Long employeeId;
    private String imageData;

    public EmployeeImage() {
    }

    public EmployeeImage(Long id) {
        this.id = id;
    }

    public EmployeeImage(Long id, Long employeeId, String imageData) {
        this.id = id;
        this.employeeId = employeeId;
        this.imageData = imageData;
    }

    @Override
    public long getEntityId() {
        // A null id is reported to IEntity callers as 0.
        return id !=null ? id : 0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof EmployeeImage && id.equals(((EmployeeImage) obj).id);
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of id into the low 32, as Long.hashCode does: id 0x100000001
        // gives 0x100000001 xor 1 = 0x100000000, which truncates to 0.
        return (int) (id ^ (id >>> 32));
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public Bitmap toImageBitmap() {
        // Null or empty text yields null without decoding.
        if (TextUtils.isEmpty(imageData))
            return null;
        byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not an image it can read.
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    @Override
    public String toString() {
        // imageData is left out, so the Base64 text never reaches log output.
        return "EmployeeImage{" +
                "id=" + id +
                ", employeeId=" + employeeId +
                '}';
    }
}
