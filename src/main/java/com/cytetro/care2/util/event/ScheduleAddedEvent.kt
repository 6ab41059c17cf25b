/*
 * Carries one Int status, meant to match a companion constant.
 */
package com.cytetro.care2.util.event

class ScheduleAddedEvent(val status: Int) {
    companion object {
        /**
         * The three codes are success 1, offline 2 and failure 3.
         */
        const val SCHEDULE_ADDED_SUCCESS = 1
        const val SCHEDULE_ADDED_OFFLINE = 2
        const val SCHEDULE_ADDED_FAILURE = 3
    }
}
