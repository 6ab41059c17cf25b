/*
 * Holds the fixed list of format code strings, created once with the object; the read-only List
 * type offers no way to change it.
 */
package com.cytetro.careV2.ui.features.visits

object SupportedFormats {
    val SUPPORTED_FORMATS: List<String> = listOf(
        "LBL", "DD", "NUM", "TXT",
        "CAL", "TM", "NPB", "RB", "NDD", "PB",
        "NLC", "NLR", "CB", "IAL", "IEP",
        "IDX", "IAX", "ICT", "IFM", "ILR",
        "IMP", "IPD", "IRF","IRX", "IRZ",
        "CLC", "IDD", "ITC", "SYT",
    )
}
