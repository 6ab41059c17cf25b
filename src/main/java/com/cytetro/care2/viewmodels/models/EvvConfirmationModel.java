/*
 * Carries start and end date text plus a signature-reuse flag, with Lombok-generated accessors.
 */
package com.cytetro.care2.viewmodels.models;

import lombok.Data;

@Data
public class EvvConfirmationModel {
    private String startDate;
    private String endDate;
    private boolean reuseSignatures;
}
