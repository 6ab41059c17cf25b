/*
 * Lazily created singleton that adapts PartnerConfig entries to the PartnerConfigProvider
 * interface. It reads either a string, singular or plural, or a boolean directly from the config
 * entry passed in, and keeps no state beyond the instance.
 */
package com.cytetro.care2.domain.interfaces.impl;

import com.cytetro.care2.domain.interfaces.PartnerConfigProvider;
import com.cytetro.care2.manager.PartnerConfig;

public class PartnerConfigProviderImpl implements PartnerConfigProvider {

    private static PartnerConfigProvider INSTANCE;

    private PartnerConfigProviderImpl() {
    }

    public static PartnerConfigProvider getInstance() {
        // The instance is made on the first call and then reused by later calls.
        if (INSTANCE == null) {
            INSTANCE = new PartnerConfigProviderImpl();
        }
        return INSTANCE;
    }

    @Override
    public String getPartnerConfig(PartnerConfig config, boolean plural) {
        // A true flag selects the plural text; false returns the singular form.
        if (plural) {
            return config.getStringPlural();
        }
        return config.getString();
    }

    @Override
    public boolean getPartnerConfig(PartnerConfig config) {
        return config.getBoolean();
    }
}
