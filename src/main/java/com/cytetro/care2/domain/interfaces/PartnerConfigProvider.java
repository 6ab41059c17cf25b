/*
 * Looks up a PartnerConfig key as a boolean, or as a string with an appendPartner flag.
 */
package com.cytetro.care2.domain.interfaces;

import com.cytetro.care2.manager.PartnerConfig;

public interface PartnerConfigProvider {
    boolean getPartnerConfig(PartnerConfig configKey);
    String getPartnerConfig(PartnerConfig configKey, boolean appendPartner);
}
