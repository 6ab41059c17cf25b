package com.cytetro.careV2.domain.model.error

/**
 * Representa los errores posibles durante el login
 */
sealed interface SsoLoginAuthErrors {

    /** Error de base de datos */
    data class DatabaseError(val errorMessage: String) : SsoLoginAuthErrors

    /** No se guardó el profile */
    data class NotProfileSaved(val errorMessage: String) : SsoLoginAuthErrors

    /** Error inesperado */
    data class UnexpectedError(val errorMessage: String) : SsoLoginAuthErrors

    /** Se requiere actualización */
    data class RequireUpdate(val errorMessage: String) : SsoLoginAuthErrors

    /** El login está deshabilitado */
    data class LoginDisabled(val errorMessage: String) : SsoLoginAuthErrors

    /** Error administrativo */
    data class AdministrativeError(val errorMessage: String) : SsoLoginAuthErrors

    /** Error personalizado */
    data class Custom(val errorMessage: String) : SsoLoginAuthErrors

    /** Contraseña inválida */
    data class InvalidPassword(val errorMessage: String) : SsoLoginAuthErrors

    /** Dominio no autorizado */
    data class UnauthorizedDomain(val errorMessage: String) : SsoLoginAuthErrors

    /** Empleado inactivo */
    data class InactiveEmployee(val errorMessage: String) : SsoLoginAuthErrors
}
