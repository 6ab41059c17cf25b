/*
 * Success-or-failure callback in which neither path passes any result data.
 */
package com.cytetro.care2.domain.interfaces;

public interface PdfCallback {
    void OnSuccess();
    void OnFailed();
}
