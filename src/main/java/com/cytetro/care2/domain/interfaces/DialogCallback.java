/*
 * Single-method callback that receives the option string of a dialog button click.
 */
package com.cytetro.care2.domain.interfaces;

public interface DialogCallback {
    public void DialogButtonClick(String option);
}
