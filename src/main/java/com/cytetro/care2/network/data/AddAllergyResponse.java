/*
 * Carries the id given to the added client allergy; it has no setter.
 */
package com.cytetro.care2.network.data;

public class AddAllergyResponse {

    private long ClientAllergyId;

    public long getClientAllergyId() {
        return ClientAllergyId;
    }
}
