/*
 * Hands out decreasing negative ids from a counter stored in a single database row with key 1.
 * Each call saves the new value, so later calls, including after a restart, continue below it.
 */
package com.cytetro.care2.util;

import com.cytetro.care2.domain.partner.NegativeId;
import com.cytetro.care2.manager.DBManager;

public class NegativeIdGenerator {
    public static long getNew() {
        NegativeId negativeIdRecord = DBManager.load(NegativeId.class, 1L);
        if (negativeIdRecord == null) {
            // With no row yet, the counter starts at 0, so the first id is -1, the next -2, and so
            // on.
            negativeIdRecord = new NegativeId(1L, 0L);
        }
        long nextId = negativeIdRecord.getNegativeId() - 1;
        negativeIdRecord.setNegativeId(nextId);

        DBManager.insertOrReplace(negativeIdRecord);
        return nextId;
    }
}
