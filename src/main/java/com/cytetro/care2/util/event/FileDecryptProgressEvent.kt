/*
 * Pairs a pathname with a Double progress value; no range is enforced.
 */
package com.cytetro.care2.util.event

class FileDecryptProgressEvent(
    val pathname: String,
    val progress: Double
)
