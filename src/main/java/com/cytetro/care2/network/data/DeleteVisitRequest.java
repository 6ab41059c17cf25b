/*
 * Declares a visit-deletion request type with no fields or methods.
 */
package com.cytetro.care2.network.data;

public class DeleteVisitRequest {
}
