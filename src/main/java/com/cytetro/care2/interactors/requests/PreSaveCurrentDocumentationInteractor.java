/*
 * Declares an empty class in the requests package, with no members.
 */
package com.cytetro.care2.interactors.requests;

public class PreSaveCurrentDocumentationInteractor {
}
