/*
 * Returns the part of an email before its first "@", falling back to the input if an exception is
 * thrown.
 */
package com.cytetro.care2.util

object EmailUtils {
    fun getShortEmail(email:String):String{
        return try {
            val pieces: List<String> = email.split("@")
            pieces[0]
        } catch (ignored:Exception) {
            email
        }
    }
}
