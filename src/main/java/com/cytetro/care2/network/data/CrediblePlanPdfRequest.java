/*
 * Requests a plan PDF for the chosen component ids. The Lombok constructor takes the time zone and
 * the ids, and the style defaults to Iana.
 */
package com.cytetro.care2.network.data;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Data
@RequiredArgsConstructor
public class CrediblePlanPdfRequest {

  private final String timeZoneName;

  @Setter
  private String timeZoneNameStyle = "Iana";

  @SerializedName("selectedElements")
  private final long[] componentIds;

}
