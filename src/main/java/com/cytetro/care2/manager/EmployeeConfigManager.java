/*
 * Loads the employee configuration rows from the database once and exposes them as typed settings
 * through a lazily created shared instance. The first getInstance call runs the constructor, which
 * reads every EmployeeConfig row and maps each known parameter name to a field. Later calls return
 * the same object without rereading the database. Calling reset drops the instance, so the next
 * getInstance reloads the settings.
 */
package com.cytetro.care2.manager;

import com.cytetro.care2.domain.partner.EmployeeConfig;
import com.cytetro.care2.util.CompareUtils;

import java.util.List;

public class EmployeeConfigManager
{
    /**
     * Parameter names matched against getParameterName in the constructor; a row whose name is not
     * one of these is ignored.
     */
    private static final String PARAM_NAME_AS = "axissort";
    private static final String PARAM_NAME_ATDS = "admin_time_default_select";
    private static final String PARAM_NAME_CS = "cfg_card_scanner";
    private static final String PARAM_NAME_EM = "emp_message";
    private static final String PARAM_NAME_ETL = "employee_timezone_login";
    private static final String PARAM_NAME_NMCC = "no_mycw_client";
    private static final String PARAM_NAME_SP = "cfg_signature_pad";
    private static final String PARAM_NAME_STT = "submit_task_ticket";
    private static final String PARAM_NAME_TS = "cfg_tablet_signature";
    private static final String PARAM_NAME_UFFO = "useframefororders";

    /**
     * Shared instance, null until the first getInstance call and null again after reset.
     */
    private static EmployeeConfigManager instance;

    /**
     * Holds the raw string value of its row and stays null when no row with that name exists.
     */
    private String adminTimeDefaultSelect;
    private String axisSort;
    /**
     * Each flag is true only when its row's value equals "1"; any other value, or no row at all,
     * leaves it false.
     */
    private boolean cardScanner;
    private boolean signaturePad;
    private boolean tabletSignature;
    private boolean employeeMessaging;
    private boolean employeeTimezoneLogin;
    private boolean noMyCwClient;
    private boolean submitTaskTicket;
    private boolean useFrameForOrders;

    public static EmployeeConfigManager getInstance()
    {
        if (instance == null)
        {
            instance = new EmployeeConfigManager();
        }

        return instance;
    }

    /**
     * References obtained earlier keep their old values, because nothing here changes their
     * fields; only the next getInstance builds a fresh instance from the database.
     */
    public static void reset()
    {
        instance = null;
    }

    private EmployeeConfigManager()
    {
        // If loadAll returns null, the loop is skipped and every setting keeps its default: null
        // for the strings and false for the flags.
        List<EmployeeConfig> configData = DBManager.loadAll(EmployeeConfig.class);
        if(configData != null)
        {
            for(EmployeeConfig item : configData)
            {
                // Rows are applied in list order, so when two rows share a name the later one
                // wins; a null parameter name makes this String switch throw NullPointerException.
                switch (item.getParameterName()) {
                    case PARAM_NAME_ATDS:
                        adminTimeDefaultSelect = item.getParameterValue();
                        break;
                    case PARAM_NAME_AS:
                        axisSort = item.getParameterValue();
                        break;
                    case PARAM_NAME_CS:
                        cardScanner = CompareUtils.equals(item.getParameterValue(), "1");
                        break;
                    case PARAM_NAME_SP:
                        signaturePad = CompareUtils.equals(item.getParameterValue(), "1");
                        break;
                    case PARAM_NAME_TS:
                        tabletSignature = CompareUtils.equals(item.getParameterValue(), "1");
                        break;
                    case PARAM_NAME_EM:
                        employeeMessaging = CompareUtils.equals(item.getParameterValue(), "1");
                        break;
                    case PARAM_NAME_ETL:
                        employeeTimezoneLogin = CompareUtils.equals(item.getParameterValue(), "1");
                        break;
                    case PARAM_NAME_NMCC:
                        noMyCwClient = CompareUtils.equals(item.getParameterValue(), "1");
                        break;
                    case PARAM_NAME_STT:
                        submitTaskTicket = CompareUtils.equals(item.getParameterValue(), "1");
                        break;
                    case PARAM_NAME_UFFO:
                        useFrameForOrders = CompareUtils.equals(item.getParameterValue(), "1");
                        break;
                }
            }
        }
    }

    public String getAdminTimeDefaultSelect()
    {
        return adminTimeDefaultSelect;
    }

    public String getAxisSort()
    {
        return axisSort;
    }

    public boolean isCardScanner()
    {
        return cardScanner;
    }

    public boolean isSignaturePad()
    {
        return signaturePad;
    }

    public boolean isTabletSignature()
    {
        return tabletSignature;
    }

    public boolean isEmployeeMessaging()
    {
        return employeeMessaging;
    }

    public boolean isEmployeeTimezoneLogin()
    {
        return employeeTimezoneLogin;
    }

    public boolean isNoMyCwClient()
    {
        return noMyCwClient;
    }

    public boolean isSubmitTaskTicket()
    {
        return submitTaskTicket;
    }

    public boolean isUseFrameForOrders()
    {
        return useFrameForOrders;
    }
}
