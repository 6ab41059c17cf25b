/*
 * Feature flags, each tied to the Remote Config boolean key it reads.
 */
package com.cytetro.care2.manager.remote_feature

enum class Feature(val key: String) {
    DYNAMIC_FORMS("android_dynamic_forms"),

    REASON_CODES("android_reason_codes"),

    MULTIPLE_DIAGNOSIS("android_multiple_diagnosis"),
}
