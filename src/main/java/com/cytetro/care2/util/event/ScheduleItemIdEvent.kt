/*
 * Carries one schedule item id as a Long, fixed at construction.
 */
package com.cytetro.care2.util.event

class ScheduleItemIdEvent(val scheduleItemId :Long)
