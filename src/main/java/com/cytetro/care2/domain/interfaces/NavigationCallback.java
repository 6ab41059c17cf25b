/*
 * Single-method callback that passes one long value on a navigation click.
 */
package com.cytetro.care2.domain.interfaces;

public interface NavigationCallback {
    public void NavigationClick(long x);
}
