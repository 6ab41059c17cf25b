/*
 * Turns an EvvClientPhoto into a serializable pair: a Base64 photo string and a UTC timestamp. The
 * timestamp goes through a custom Gson adapter.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.EvvClientPhoto;
import com.cytetro.care2.network.deserializer.DateTimeUtcTypeAdapter;
import com.google.gson.annotations.JsonAdapter;

import org.joda.time.DateTime;

import lombok.Data;

@Data
public class EvvClientPhotoSerializable {

    private String clientPhotoInBase64;

    /**
     * Gson reads and writes this Joda DateTime through DateTimeUtcTypeAdapter, not through its
     * default reflection.
     */
    @JsonAdapter(DateTimeUtcTypeAdapter.class)
    private DateTime dateTimeInUtc;

    public static EvvClientPhotoSerializable from(EvvClientPhoto evvClientPhoto){
        // Returns null for null input, so a caller that embeds the result may get a null photo.
        if (evvClientPhoto == null)
            return null;
        EvvClientPhotoSerializable evvClientPhotoSerializable = new EvvClientPhotoSerializable();
        evvClientPhotoSerializable.setClientPhotoInBase64(evvClientPhoto.getClientPhoto());
        evvClientPhotoSerializable.setDateTimeInUtc(evvClientPhoto.getTimeStamp());
        return evvClientPhotoSerializable;
    }

}
