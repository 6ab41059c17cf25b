/*
 * Exposes the static SecurityMatrix right check through an instance interface, shared as a lazily
 * created singleton.
 */
package com.cytetro.care2.domain.interfaces.impl;

import com.cytetro.care2.domain.interfaces.SecurityMatrixProvider;
import com.cytetro.care2.manager.SecurityMatrix;

public class SecurityMatrixProviderImpl implements SecurityMatrixProvider {

    /**
     * Holds the shared instance after the first getInstance call; the default constructor is still
     * public.
     */
    private static SecurityMatrixProvider INSTANCE;

    public static SecurityMatrixProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SecurityMatrixProviderImpl();
        }
        return INSTANCE;
    }

    @Override
    public boolean hasSecurityRight(String securityRight) {
        // Delegates entirely to the static check, so results follow SecurityMatrix's current
        // state.
        return SecurityMatrix.hasSecurityRight(securityRight);
    }

}
