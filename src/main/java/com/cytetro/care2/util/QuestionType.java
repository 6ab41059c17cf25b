/*
 * Maps a question format code to its enum constant, falling back to NOT_SUPPORTED for unknown
 * codes after reporting them to Crashlytics.
 */
package com.cytetro.care2.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public enum QuestionType {

    CAL,
    CB,
    CLC,
    DD,
    IAL,
    IAT,
    IAX,
    IBS,
    ICT,
    IDD,
    IDX,
    IEP,
    IFM,
    ILR,
    IMP,
    INS,
    IPD,
    IRF,
    IRX,
    IRZ,
    ITC,
    ITS,
    IWD,
    LBL,
    NDD,
    NLC,
    NLR,
    NPB,
    NUM,
    PB,
    RB,
    TM,
    TXT,
    SYT,
    NOT_SUPPORTED;

    /**
     * valueOf needs the exact, case-sensitive constant name, so "txt" yields NOT_SUPPORTED; a null
     * format throws NullPointerException, which this catch does not handle.
     */
    public static QuestionType from(String format) {
        try {
            return QuestionType.valueOf(format);
        } catch (IllegalArgumentException e) {
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            Exception ex = new RuntimeException("Format " + format + " not supported");
            // The reported exception reuses valueOf's stack trace, so the report points at the
            // failed lookup while its message names the format.
            ex.setStackTrace(e.getStackTrace());
            firebaseCrashlytics.recordException(ex);
            return NOT_SUPPORTED;
        }
    }
}
