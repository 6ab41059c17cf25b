/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.cytetro.care2.activity;

public final class AdjustEvvRecordsActivity$LocationAddress$$ExternalSyntheticBackport0 {
}
