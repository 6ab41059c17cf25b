/*
 * Maps each partner setting to a database parameter name and a fallback value. It reads the
 * setting lazily through DBManager the first time it is asked for and caches it per constant until
 * reset() clears all caches. The typed readers getBoolean, getLong and getStringPlural all build
 * on getString(), so its fallback rules apply to each. getSignatureLabel and getPartnerTimeZone
 * combine settings into display labels and a Joda time zone, and the zone is cached in its own
 * static field.
 */
package com.cytetro.care2.manager;

import android.text.TextUtils;

import com.cytetro.care2.domain.partner.PartnerConfigParam;
import com.cytetro.care2.domain.partner.dao.PartnerConfigParamDao;
import org.atteo.evo.inflector.English;

import org.joda.time.DateTimeZone;

public enum PartnerConfig {
    TIMEZONE("timezone","0"),
    NO_DAY_LIGHT_SAVING("nodaylightsaving","0"),
    MAX_FILE_SIZE("max_file_size","500"),
    CLIENT("cust_label","Client"),
    EMPLOYEE("emp_label","Employee"),
    VISIT("svc_label","Visit"),
    SCHEDULE("sched_label","Schedule"),
    RECIPIENT("recipient_label","Recipient"),
    BILLING_CHECKBOX("billing_cb_label","Billing Checkbox"),
    APPROVE("approvelabel","Approve"),
    CREDIBLE_PLAN("credible_plan_label","Credible Plan"),
    SIGNATURE_BOX_3("sigbox3label","Signature Box 3"),
    SIGNATURE_BOX_4("sigbox4label","Signature Box 4"),
    SIGNATURE_BOX_5("sigbox5label","Signature Box 5"),
    SIGNATURE_BOX_6("sigbox6label","Signature Box 6"),
    SIGNATURE_BOX_7("sigbox7label","Signature Box 7"),
    SIGNATURE_BOX_8("sigbox8label","Signature Box 8"),
    BILLING_OTHER_DUE("debtsetoff_label","Debt Set-Off"),
    USE_CREDIBLE_PLAN("useCrediblePlans","0"),
    DEFAULT_RECIPIENT("defaultrecipient","0"),
    HIDE_ADDITIONAL_FAMILY_FIELDS("hideaddfamilyfields","0"),
    USE_CANCELLATION_FORM("usecancellationform","0"),
    RECIPIENT_DROPDOWN("recipientbilling","0"),
    NON_BILLABLE_SWITCH("nonbillablebilling","0"),
    BILLING_GROUP_DROPDOWN("billinggroupselect","0"),
    DIAGNOSIS_DROPDOWN("selectdxforbilling","0"),
    SUPERVISING_DOCTOR_DROPDOWN("usesupervisingdoctor","0"),
    ERX_G_CODE_SWITCH("useGcode","0"),
    ALLOW_GROUP_SINGLE_FORM("allowgroupsingleform","0"),
    EVV_ALLOW_FEATURE("enableEVV","0"),
    EVV_PHOTO_CONFIRMATION("enable_picture_validation_evv","0"),
    EVV_TOKEN_CONFIRMATION("evvTokenConfirmation","0"),
    EVV_MANUAL_CONFIRMATION("enable_other_manual_address_entry","0"),
    EVV_ADDRESS_REQUIRED("manual_address_entry_required","0"),
    EVV_SEND_GPS("enable_evv_gps_tracking","0"),
    EVV_CONFIRMATION_STATEMENT("EVVServiceConfirmation","0"),
    EVV_SIGNATURE_CONFIRMATION("enable_evv_client_attendant_signature","0"),
    EVV_ENABLE_GPS_TO_ADDRESS_TRANSLATION("enableEvvGpsToAddressTranslation","0"),
    ENABLE_EVV_MANUAL_ADJUSTMENT("enableEvvManualAdjustment","0"),
    ALLOW_CONFLICT_SCHEDULE("is_forced","0"),
    BLOCK_OVERLAP_EMP("blockoverlapemp","0"),
    BLOCK_OVERLAP_CLIENT("blockoverlapclient","0"),
    BLOCK_OVERLAP_CLIENT_BILL("blockoverlapclientbill","0"),
    BLOCK_OVERLAP_EMP_BILL("blockoverlapempbill","0"),
    BLOCK_OVERLAP_PAYER_SUBMIT("blockoverlappayersubmit","0"),
    BLOCK_BY_RECIPIENTS("blockbyrecipients","0"),
    BLOCK_BY_VISIT_TYPES("blockbyvisittypes","0"),
    EX_NON_BILL_FROM_BLOCK("exnonbillfromblock","0"),
    BLOCK_BY_EMP_VISIT_TYPES("blockbyempvisittypes","0"),
    BLOCK_FUTURE_VISIT("blockfuturevisit","0"),
    ENABLE_MULTIPLE_DIAGNOSIS("enableMultipleDiagnosis","0"),
    USE_INTEGRATED_CARE("useintegratedcare","0"),
    ;

    /**
     * Cached apart from the per-constant values and only assigned while null, so reset() does not
     * clear it. Once resolved, it keeps its zone for the life of the process.
     */
    private static DateTimeZone partnerTimeZone = null;
    private final String paramName;
    private final String defaultValue;
    /**
     * Per-constant cache where null means not yet loaded; as mutable state on an enum constant, it
     * is shared by every caller.
     */
    private String value = null;

    PartnerConfig(String paramName,String defaultValue) {
        this.paramName = paramName;
        this.defaultValue = defaultValue;
    }

    /**
     * Forces the next getString() on each constant to read the database again.
     */
    public static void reset(){
        for(PartnerConfig item: PartnerConfig.values()){
            item.value = null;
        }
    }
    public String getString(){
        // Only the first call, or the first after reset(), reaches the database; later calls
        // return the cached string.
        if(value == null) {
            PartnerConfigParam partnerConfigParam = DBManager.load(PartnerConfigParam.class,
                    PartnerConfigParamDao.Properties.ParameterName.eq(paramName));
            if (partnerConfigParam != null) {
                value = partnerConfigParam.getParameterValue();
            }
            // A missing row and an empty value both fall back to the default, and that default is
            // then cached too. For example, CLIENT with no row yields "Client".
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        }
            return value;
    }

    public String getStringPlural() {
        String singular = getString();
        // For example, with the default label VISIT gives "Visit" and this returns "Visits",
        // following the inflector library's English plural rules.
        return English.plural(singular);
    }

    public boolean getBoolean() {
        // Only the exact string "1" counts as true; "true", " 1" or the default "0" all give
        // false.
        return getString().equals("1");
    }

    public long getLong(){
        long result = 0;
        try {
            // A non-numeric stored value falls back to parsing the default, so MAX_FILE_SIZE
            // holding "abc" returns 500. If the default is not a number either, as for label
            // constants like CLIENT, the result is 0.
            result = Long.parseLong(getString());
        } catch (NumberFormatException e){
            try {
                result = Long.parseLong(defaultValue);
            } catch (NumberFormatException e2){
                result = 0;
            }
        }
        return result;
    }

    /**
     * Indexes 0 and 1 prefix the employee and client labels, giving "Employee Signature" with
     * defaults, and 2 through 7 return the six box labels as stored. Any other index, including a
     * negative one, gives "Signature " plus index+1, so 8 yields "Signature 9" and -1 yields
     * "Signature 0".
     */
    public static String getSignatureLabel(int index) {
        switch (index){
            case 0:
                return EMPLOYEE.getString()+" Signature";
            case 1:
                return CLIENT.getString()+" Signature";
            case 2:
                return SIGNATURE_BOX_3.getString();
            case 3:
                return SIGNATURE_BOX_4.getString();
            case 4:
                return SIGNATURE_BOX_5.getString();
            case 5:
                return SIGNATURE_BOX_6.getString();
            case 6:
                return SIGNATURE_BOX_7.getString();
            case 7:
                return SIGNATURE_BOX_8.getString();
            default:
                return "Signature "+(index+1);
        }
    }

    public static DateTimeZone getPartnerTimeZone() {
        if (partnerTimeZone == null) {
            PartnerConfig tz = PartnerConfig.TIMEZONE;
            // Offset relative to US/Eastern
            switch (tz.getString()) {
                case "-3":
                    partnerTimeZone = DateTimeZone.forID("US/Pacific");
                    break;
                case "-2":
                    partnerTimeZone = DateTimeZone.forID("US/Mountain");
                    break;
                case "-1":
                    partnerTimeZone = DateTimeZone.forID("US/Central");
                    break;
                // Any value not listed above, including the default "0" or an unexpected string,
                // resolves to US/Eastern.
                case "0":
                default:
                    partnerTimeZone = DateTimeZone.forID("US/Eastern");
            }
            // Drops TIMEZONE's cached string after use, so a later getString() on it reads the
            // database again; the resolved zone itself stays in partnerTimeZone.
            tz.value = null;
        }
        return partnerTimeZone;
    }
}
