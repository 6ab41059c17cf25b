package com.cytetro.care2.domain.interfaces;

/**
 * Supports checking of security rights
 */

public interface SecurityMatrixProvider {
    boolean hasSecurityRight(String rightName);
}
