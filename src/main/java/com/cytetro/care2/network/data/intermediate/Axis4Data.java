/*
 * Mutable holder that pairs a client axis id and a diagnosis id with a list of Stressor values;
 * every field starts null and is read and written only through plain getters and setters, with no
 * checks.
 */
package com.cytetro.care2.network.data.intermediate;

import com.cytetro.care2.domain.partner.Stressor;

import java.util.List;

public class Axis4Data {
    private Long clientAxisId;
    private Long diagnosisId;
    private List<Stressor> stressors;

    public Axis4Data() {
    }

    public Long getClientAxisId() {
        return this.clientAxisId;
    }

    public void setClientAxisId(Long clientAxisId) {
        this.clientAxisId = clientAxisId;
    }

    public Long getDiagnosisId() {
        return this.diagnosisId;
    }

    public void setDiagnosisId(Long diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    public List<Stressor> getStressors() {
        return this.stressors;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getStressors.
     */
    public void setStressors(List<Stressor> stressors) {
        this.stressors = stressors;
    }
}
