/*
 * Declares a visit-deletion response type with no fields or methods.
 */
package com.cytetro.care2.network.data;

public class DeleteVisitResponse {
}
