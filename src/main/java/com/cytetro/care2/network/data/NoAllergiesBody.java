package com.cytetro.care2.network.data;

/**
 * Marking client to have no allergies
 */
public class NoAllergiesBody {

    /**
     * Final with no setter, so the flag is fixed once the body is built.
     */
    private final boolean NoAllergy;

    public NoAllergiesBody(boolean noAllergy) {
        NoAllergy = noAllergy;
    }

    public boolean isNoAllergy() {
        return NoAllergy;
    }
}
