/*
 * Declares no fields, so any reply body parsed into it keeps no data.
 */
package com.cytetro.care2.network.data;

public class CopyCrediblePlanResponse {
}
