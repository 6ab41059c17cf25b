/*
 * Holds a plan id and its PDF as a base64 string, read from the pdfInBase64String key.
 */
package com.cytetro.care2.network.data;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Setter;

@Data
@AllArgsConstructor
public class CrediblePlanPdfResponse {

  private long crediblePlanId;

  @SerializedName("pdfInBase64String")
  @Setter
  private String pdf;

}
