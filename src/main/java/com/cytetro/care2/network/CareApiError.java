package com.cytetro.care2.network;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Gson maps the capitalized keys. "more" has no SerializedName, so it is read from a key named
 * exactly "more". A missing ErrorCode leaves errorCode at 0.
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class CareApiError {

    /**
     * the error response message
     */
    @SerializedName("Message")
    private String message;

    /**
     * the error response description
     */
    @SerializedName("Description")
    private String description;

    /**
     * the api error code
     */
    @SerializedName("ErrorCode")
    private int errorCode;

    /**
     * the error response non-specific message
     */
    private String[] more;
}
