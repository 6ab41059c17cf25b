/*
 * Pairs a pathname string with a File object, both required.
 */
package com.cytetro.care2.util.event

import java.io.File

class FileDecryptEvent(
    val pathname: String,
    val file: File
)
