/*
 * Two no-argument notifications, one for success and one for failure.
 */
package com.cytetro.care2.domain.interfaces;

public interface ResponseCallback {
    void OnSuccess();
    void OnFailed();
}
