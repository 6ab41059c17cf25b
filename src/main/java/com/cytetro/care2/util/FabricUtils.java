/*
 * Sends analytics events to Firebase Analytics through one static instance. init must run before
 * any log or setUserIdentifier call, because those methods use the static field directly and it
 * stays null until init sets it. Event names are the string constants below, and parameters travel
 * as string pairs in a Bundle. The logCall overloads build the usual Connected, Success and Type
 * pairs as "Yes"/"No" strings before passing them to log. getVisitType produces a label for a
 * schedule item that callers can pass as a parameter value.
 */
package com.cytetro.care2.util;

import android.content.Context;
import android.os.Bundle;

import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.view.adapter.data.StringKeyValue;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FabricUtils {

    /**
     * Set by init and shared by every logging method and setUserIdentifier.
     */
    private static FirebaseAnalytics analytics;

    //Updates
    public static final String ADD_SCHEDULE_ITEM = "Add_Schedule_Item";
    public static final String EDIT_SCHEDULE_ITEM = "Edit_Schedule_Item";
    public static final String DELETE_SCHEDULE_ITEM = "Delete_Schedule_Item";
    public static final String START_VISIT = "Start_Visit";
    public static final String COMPLETED_VISIT = "Completed_Visit";
    public static final String SIGN_SUBMIT_VISIT = "Sign_Submit_Visit";
    public static final String UPLOAD_VISIT = "Upload_Visit";
    public static final String ADD_TO_DO_ITEM = "Add_To_Do_Item";
    public static final String EDIT_TO_DO_ITEM = "Edit_To_Do_Item";
    public static final String COMPLETE_TO_DO_ITEM = "Complete_To_Do_Item";
    public static final String DELETE_TO_DO_ITEM = "Delete_To_Do_Item";
    public static final String ADD_FAMILY_MEMBER = "Add_Family_Member";
    public static final String EDIT_FAMILY_MEMBER = "Edit_Family_Member";
    public static final String DELETE_FAMILY_MEMBER = "Delete_Family_Member";
    public static final String ADD_EVV = "ADD_Evv";
    public static final String EDIT_CREDIBLE_PLAN_SIGNATURE = "Edit_Credible_Plan_Signature";
    public static final String DELETE_ALLERGY = "Delete_Allergy";
    public static final String ADD_ALLERGY = "Add_Allergy";
    public static final String DISCONTINUE_ALLERGY = "Discontinue_Allergy";
    public static final String EDIT_ALLERGY = "Edit_Allergy";
    public static final String NO_ALLERGIES = "No_Allergies";
    public static final String ADD_CONTACT = "Add_Contact";
    public static final String EDIT_CONTACT = "Edit_Contact";
    public static final String DELETE_CONTACT = "Delete_Contact";
    public static final String ADD_ADMIN_TIME = "Add_Admin_Time";
    public static final String EDIT_ADMIN_TIME = "Edit_Admin_Time";
    public static final String DELETE_ADMIN_TIME = "Delete_Admin_Time";
    public static final String INIT_APP = "Init_App";
    public static final String LOGIN = "Login";
    public static final String DATABASE_INIT_ERROR = "Database_Initialization_Error";

    public static void init(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Always returns true; LoginErrorLogger checks it before each report.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Logs the event with an empty parameter bundle.
     */
    public static void log(String event) {
        Bundle bundle = new Bundle();
        analytics.logEvent(event, bundle);
    }

    public static void log(String event, StringKeyValue... keyValues) {
        Bundle bundle = new Bundle();
        // Each pair becomes one string parameter, with the id as key and the name as value; a
        // repeated id overwrites the earlier value.
        for (StringKeyValue keysAndValue : keyValues) {
            bundle.putString(keysAndValue.getId(), keysAndValue.getName());
        }
        analytics.logEvent(event, bundle);
    }

    /**
     * Always sends Connected; Success is added only when success is non-null. For example,
     * (action, true, null) sends just Connected=Yes.
     */
    public static void logCall(String action, boolean connected, String success) {
        // Analytics logging.
        final StringKeyValue[] params;
        if (success != null) {
            params = new StringKeyValue[]{
                    new StringKeyValue("Connected", connected ? "Yes" : "No"),
                    new StringKeyValue("Success", success)
            };
        } else {
            params = new StringKeyValue[]{new StringKeyValue("Connected", connected ? "Yes" : "No")};
        }
        log(action, params);
    }

    /**
     * Converts the Boolean to "Yes" or "No" and keeps null as null, so the overload above omits
     * Success.
     */
    public static void logCall(String action, boolean connected, Boolean success) {
        final String successValue;
        if (success != null) {
            successValue = success ? "Yes" : "No";
        } else {
            successValue = null;
        }
        logCall(action, connected, successValue);
    }

    /**
     * Same scheme, with a Type pair always added, even when type is null.
     */
    public static void logCall(String action, boolean connected, Boolean success, String type) {
        final StringKeyValue[] params;
        if (success != null) {
            params = new StringKeyValue[]{
                    new StringKeyValue("Connected", connected ? "Yes" : "No"),
                    new StringKeyValue("Success", success ? "Yes" : "No"),
                    new StringKeyValue("Type", type)
            };
        } else {
            params = new StringKeyValue[]{
                    new StringKeyValue("Connected", connected ? "Yes" : "No"),
                    new StringKeyValue("Type", type)
            };
        }
        FabricUtils.log(action, params);
    }

    /**
     * Returns "" for null; otherwise returns "<form kind> / <client kind>".
     */
    public static String getVisitType(ScheduleItem item) {
        if (item == null) {
            return "";
        }
        final String formGroup = item.isFormGroup() ? "Multi Form" : "Single Form";

        final String client;

        // Group visits are checked first, so a group visit is labelled Multi Client even when it
        // is local-only. For example, a form-group, non-group, local-only item gives "Multi Form /
        // Orphan Client".
        if (item.isGroupVisit()) {
            client = "Multi Client";
        } else {
            client = item.getIsLocalOnly() ? "Orphan Client" : "Single Client";
        }
        return formGroup + " / " + client;
    }

    /**
     * Requires init to have run first, since it uses the static analytics field directly.
     */
    public static void setUserIdentifier(String userId) {
        analytics.setUserId(userId);
    }
}
