/*
 * Holds the current user's permissions as a map from action code to enabled flag. The map is
 * filled from SecurityRight records that are either passed in or loaded through DBManager, and
 * permission questions are answered against it. Named constants give the action codes, and the
 * StringDef annotation lets lint restrict hasSecurityRight's argument to them. Each can* helper
 * wraps hasSecurityRight, some combining several codes. Until an init method runs, the map is
 * empty and every check through hasSecurityRight returns false; hasGpsFeature alone returns a
 * constant without reading the map.
 */
package com.cytetro.care2.manager;

import androidx.annotation.StringDef;

import com.cytetro.care2.domain.partner.SecurityRight;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityMatrix {

    /**
     * Source-retained, so it only lets Android lint flag a string passed to hasSecurityRight that
     * is not one of these constants; it has no run-time effect.
     */
    @StringDef({
            CLIENT_FILE_VIEW,
            CLIENT_FILE_ADD,
            CLIENT_FILE_EDIT,
            CLIENT_FILE_DELETE,
            CLIENT_SUPER_VIEW,
            CLIENT_SUPER_EDIT,
            ADMIN_TIME_LIST,
            ADMIN_TIME_LIST_OWN,
            ADMIN_TIME_LIST_ALL,
            ADMIN_TIME_ADD,
            ADMIN_TIME_UPDATE,
            ADMIN_TIME_DELETE,
            TX_PLAN_VIEW,
            TX_PLUS_VIEW,
            SEND_MESSAGES,
            CLIENT_FILE_ADD_TEAM_FOLDER_ONLY,
            SCHEDULE_ITEM_ADD,
            SCHEDULE_ITEM_LIST,
            SCHEDULE_ITEM_UPDATE,
            SCHEDULE_ITEM_DELETE,
            ALLERGY_ADD,
            ALLERGY_VIEW,
            ALLERGY_DELETE,
            CLIENT_PICTURE_ADD,
            EMPLOYEE_PICTURE_ADD,
            CREATE_FOLDER,
            CONTACT_ADD_EDIT,
            TO_DO_ITEM_DELETE,
            CREDIBLE_PLAN_VIEW,
            CREDIBLE_PLAN_CREATE,
            CREDIBLE_PLAN_EDIT,
            CREDIBLE_PLAN_DELETE,
            CREDIBLE_PLAN_APPROVE,
            CREDIBLE_PLAN_COPY,
            CREDIBLE_PLAN_HEADER_VIEW_ONLY,
            CREDIBLE_PLAN_PRINT,
            CREDIBLE_PLAN_PRINT_ALL,
            CREDIBLE_PLAN_DELETE_SIGNATURE,
            CREDIBLE_PLAN_TEMPLATE_ADMIN,
            CREDIBLE_PLAN_TEMPLATE_CREATE,
            EVV_MANUAL_ADJUSTMENTS,
            GPS_FEATURE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SecurityMatrixDef {
    }

    /**
     * These values are compared with SecurityRight.getActionCode() as map keys, so they must match
     * the stored codes exactly, case included.
     */
    public static final String CLIENT_FILE_VIEW = "ClientFileView";
    public static final String CLIENT_FILE_ADD = "ClientFileAdd";
    public static final String CLIENT_FILE_EDIT = "ClientFileEdit";
    public static final String CLIENT_FILE_DELETE = "ClientFileDelete";
    public static final String CLIENT_SUPER_VIEW = "ClientSuperView";
    public static final String CLIENT_SUPER_EDIT = "ClientSuperEdit";
    public static final String ADMIN_TIME_LIST = "AdminTimeList";
    public static final String ADMIN_TIME_LIST_OWN = "AdminTimeListOwn";
    public static final String ADMIN_TIME_LIST_ALL = "AdminTimeListAll";
    public static final String ADMIN_TIME_ADD = "AdminTimeAdd";
    public static final String ADMIN_TIME_UPDATE = "AdminTimeUpdate";
    public static final String ADMIN_TIME_DELETE = "AdminTimeDelete";
    public static final String TX_PLAN_VIEW = "TxView";
    public static final String TX_PLUS_VIEW = "TxPlusView";
    public static final String SEND_MESSAGES = "SendEmpMessage";
    public static final String CLIENT_FILE_ADD_TEAM_FOLDER_ONLY = "ClientFileAddTeamFolderOnly";
    public static final String SCHEDULE_ITEM_ADD = "PlannerAdd";
    public static final String SCHEDULE_ITEM_LIST = "PlannerView";
    public static final String SCHEDULE_ITEM_UPDATE = "PlannerUpdate";
    public static final String SCHEDULE_ITEM_DELETE = "PlannerDelete";
    public static final String ALLERGY_ADD = "AllergyAdd";
    public static final String ALLERGY_VIEW = "AllergyView";
    public static final String ALLERGY_DELETE = "AllergyDelete";
    public static final String CLIENT_PICTURE_ADD = "ClientPictureAdd";
    public static final String EMPLOYEE_PICTURE_ADD = "EmployeePictureAdd";
    public static final String CREATE_FOLDER = "CreateFolder";
    public static final String CONTACT_ADD_EDIT = "ClientUpdateContactsFamily";
    public static final String TO_DO_ITEM_DELETE = "ToDoListDelete";
    public static final String GPS_FEATURE = "GpsFeature";
    public static final String EVV_MANUAL_ADJUSTMENTS = "EVVManualAdjustments";
    public static final String CREDIBLE_PLAN_VIEW = "CrediblePlanView";
    public static final String CREDIBLE_PLAN_CREATE = "CrediblePlanCreate";
    public static final String CREDIBLE_PLAN_EDIT = "CrediblePlanEdit";
    public static final String CREDIBLE_PLAN_DELETE = "CrediblePlanDelete";
    public static final String CREDIBLE_PLAN_APPROVE = "CrediblePlanApprove";
    public static final String CREDIBLE_PLAN_COPY = "CrediblePlanCopy";
    public static final String CREDIBLE_PLAN_HEADER_VIEW_ONLY = "CrediblePlanHeaderViewOnly";
    public static final String CREDIBLE_PLAN_PRINT = "CrediblePlanPrint";
    public static final String CREDIBLE_PLAN_PRINT_ALL = "CrediblePlanPrintAll";
    public static final String CREDIBLE_PLAN_DELETE_SIGNATURE = "CrediblePlanDeleteSignature";
    public static final String CREDIBLE_PLAN_TEMPLATE_ADMIN = "CrediblePlanTemplateAdmin";
    public static final String CREDIBLE_PLAN_TEMPLATE_CREATE = "CrediblePlanTemplateCreate";



    /**
     * Static, shared and mutable: both init methods replace its contents, and every permission
     * check in this class reads it.
     */
    public static final Map<String, Boolean> RIGHTS_MAP = new HashMap<>();

    /**
     * Expects a non-null list; an empty one leaves only the GPS_FEATURE entry, so every other
     * right is denied.
     */
    public static void init(List<SecurityRight> rights) {
        // Clearing first denies a right missing from the new list instead of carrying it over from
        // an earlier init. If the list holds the same code twice, the later entry wins.
        RIGHTS_MAP.clear();
        for (SecurityRight right : rights) {
            RIGHTS_MAP.put(right.getActionCode(), right.getIsEnabled());
        }
        // The GPS feature right is always stored as disabled
        RIGHTS_MAP.put(GPS_FEATURE, false);
    }

    /**
     * Unlike init(List), a null result from the database leaves the existing map untouched instead
     * of clearing it.
     */
    public static void init() {
        List<SecurityRight> rights = DBManager.loadAll(SecurityRight.class);
        if (rights != null) {
            RIGHTS_MAP.clear();
            for (SecurityRight right : rights) {
                RIGHTS_MAP.put(right.getActionCode(), right.getIsEnabled());
            }
            // This is the same forced entry as in init(List), so both loading paths end with
            // GPS_FEATURE mapped to false.
            RIGHTS_MAP.put(GPS_FEATURE, false);
        }
    }

    /**
     * Absent codes are denied: with an empty map, hasSecurityRight(ALLERGY_VIEW) is false. After
     * either init, hasSecurityRight(GPS_FEATURE) is always false.
     */
    public static boolean hasSecurityRight(@SecurityMatrixDef String actionName) {
        return RIGHTS_MAP.containsKey(actionName) && RIGHTS_MAP.get(actionName);
    }

    /**
     * Each single-code helper like this one returns hasSecurityRight for one constant, so a code
     * missing from the loaded rights denies the action.
     */
    public static boolean canUpdateSchedule() {
        return hasSecurityRight(SCHEDULE_ITEM_UPDATE);
    }

    public static boolean canDeleteSchedule() {
        return hasSecurityRight(SCHEDULE_ITEM_DELETE);
    }

    /**
     * Granted if any of the three time-list codes is enabled, so a user with only AdminTimeListOwn
     * passes.
     */
    public static boolean canViewAdminTime() {
        return hasSecurityRight(ADMIN_TIME_LIST) ||
                hasSecurityRight(ADMIN_TIME_LIST_OWN) ||
                hasSecurityRight(ADMIN_TIME_LIST_ALL);
    }

    public static boolean canAddAdminTime() {
        return hasSecurityRight(ADMIN_TIME_ADD);
    }

    public static boolean canUpdateAdminTime() {
        return hasSecurityRight(ADMIN_TIME_UPDATE);
    }

    public static boolean canDeleteAdminTime() {
        return hasSecurityRight(ADMIN_TIME_DELETE);
    }

    /**
     * TX_PLAN_VIEW and TX_PLUS_VIEW are independent codes, and holding one does not grant the
     * other.
     */
    public static boolean canViewTxPlan() {
        return hasSecurityRight(TX_PLAN_VIEW);
    }

    public static boolean canViewTxPlus() {
        return hasSecurityRight(TX_PLUS_VIEW);
    }

    public static boolean canSendMessages() {
        return hasSecurityRight(SEND_MESSAGES);
    }

    public static boolean canAddClientPicture() {
        return hasSecurityRight(CLIENT_PICTURE_ADD);
    }

    public static boolean canViewClientSuperFields() {
        return hasSecurityRight(CLIENT_SUPER_VIEW);
    }

    public static boolean canAddEmployeePicture() {
        return hasSecurityRight(EMPLOYEE_PICTURE_ADD);
    }

    public static boolean canViewSchedule() {
        return hasSecurityRight(SCHEDULE_ITEM_LIST);
    }

    public static boolean canAddSchedule() {
        return hasSecurityRight(SCHEDULE_ITEM_ADD);
    }

    public static boolean canViewAllergies() {
        return hasSecurityRight(ALLERGY_VIEW);
    }

    public static boolean canAddAllergies() {
        return hasSecurityRight(ALLERGY_ADD);
    }

    public static boolean canDeleteAllergies() {
        return hasSecurityRight(ALLERGY_DELETE);
    }

    /**
     * View, add, edit and delete of attachments each check a separate code, so edit rights do not
     * imply view rights here.
     */
    public static boolean canViewClientAttachments() {
        return hasSecurityRight(CLIENT_FILE_VIEW);
    }

    public static boolean canAddAttachments() {
        return hasSecurityRight(CLIENT_FILE_ADD);
    }

    public static boolean canEditAttachments() {
        return hasSecurityRight(CLIENT_FILE_EDIT);
    }

    public static boolean canDeleteAttachments() {
        return hasSecurityRight(CLIENT_FILE_DELETE);
    }

    public static boolean canCreateFolder() {
        // Either the general folder right or the team-folder-only right is enough.
        return hasSecurityRight(CREATE_FOLDER) || hasSecurityRight(CLIENT_FILE_ADD_TEAM_FOLDER_ONLY);
    }

    /**
     * A single code covers adding, editing and deleting contacts, since only CONTACT_ADD_EDIT is
     * checked.
     */
    public static boolean canAddEditDeleteContacts() {
        return hasSecurityRight(CONTACT_ADD_EDIT);
    }

    public static boolean canDeleteToDoItem() {
        return hasSecurityRight(TO_DO_ITEM_DELETE);
    }

    public static boolean hasGpsFeature() {
        // Returns true regardless of RIGHTS_MAP, so it does not follow the GPS_FEATURE entry that
        // both init methods set to false.
        return true;
    }
    /**
     * Credible-plan helpers map one-to-one onto their codes. CREDIBLE_PLAN_TEMPLATE_ADMIN,
     * CREDIBLE_PLAN_TEMPLATE_CREATE and CLIENT_SUPER_EDIT have no helper and are reachable only
     * through hasSecurityRight.
     */
    public static boolean canViewCrediblePlan() {
        return hasSecurityRight(CREDIBLE_PLAN_VIEW);
    }
    /**
     * Checks only the header-only code and does not consult CREDIBLE_PLAN_VIEW, so a caller that
     * accepts either must combine the two.
     */
    public static boolean canViewCrediblePlanHeaderOnly() {
        return hasSecurityRight(CREDIBLE_PLAN_HEADER_VIEW_ONLY);
    }
    public static boolean canCreateCrediblePlan() {
        return hasSecurityRight(CREDIBLE_PLAN_CREATE);
    }
    public static boolean canEditCrediblePlan() {
        return hasSecurityRight(CREDIBLE_PLAN_EDIT);
    }
    public static boolean canDeleteCrediblePlan() {
        return hasSecurityRight(CREDIBLE_PLAN_DELETE);
    }
    public static boolean canApproveCrediblePlan() {
        return hasSecurityRight(CREDIBLE_PLAN_APPROVE);
    }
    public static boolean canCopyCrediblePlan() {
        return hasSecurityRight(CREDIBLE_PLAN_COPY);
    }
    public static boolean canPrintCrediblePlan() {
        return hasSecurityRight(CREDIBLE_PLAN_PRINT);
    }
    public static boolean canPrintAllCrediblePlans() {
        return hasSecurityRight(CREDIBLE_PLAN_PRINT_ALL);
    }
    public static boolean canDeleteCrediblePlanSignature() {
        return hasSecurityRight(CREDIBLE_PLAN_DELETE_SIGNATURE);
    }

    /**
     * Reads only the EVV_MANUAL_ADJUSTMENTS right; PartnerConfig.ENABLE_EVV_MANUAL_ADJUSTMENT is a
     * separate partner-level setting that this does not check.
     */
    public static boolean canEvvManualAdjustment() {
        return hasSecurityRight(EVV_MANUAL_ADJUSTMENTS);
    }

}
