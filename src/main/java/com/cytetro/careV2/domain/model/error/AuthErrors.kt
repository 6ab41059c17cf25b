/*
 * Defines the kinds of login failure as data classes, and each one carries an error message
 * string, so callers can branch on the type and still show the text to the user.
 */
package com.cytetro.careV2.domain.model.error

/**
 * The interface is not sealed, so a when over these types needs an else branch.
 */
interface AuthErrors {
    data class InactiveEmployee(val errorMessage: String) : AuthErrors
    data class UnauthorizedDomain(val errorMessage: String) : AuthErrors
    data class InvalidPassword(val errorMessage: String) : AuthErrors
    data class Custom(val errorMessage: String) : AuthErrors
    data class AdministrativeError(val errorMessage: String) : AuthErrors
    data class LoginDisabled(val errorMessage: String) : AuthErrors
    data class RequireUpdate(val errorMessage: String) : AuthErrors
    data class UnexpectedError(val errorMessage: String) : AuthErrors
    data class DatabaseError(val errorMessage: String) : AuthErrors
    data class NotProfileSaved(val errorMessage: String) : AuthErrors
}
