package com.cytetro.care2.network.data;

/**
 * Empty Pin Response Class.
 */
public class SetPinResponse {

    // This class is supposed to be empty.
}
