/*
 * Empty marker type with no fields; its class alone is the signal.
 */
package com.cytetro.care2.util.event

class VisitSuccessEvent
