/*
 * Marker class without fields, so its type is all it carries.
 */
package com.cytetro.care2.util.event

class CrediblePlanEditEvent()
