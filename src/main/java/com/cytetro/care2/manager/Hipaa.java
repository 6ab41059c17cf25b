/*
 * Records audit entries for app page displays and other client-related actions as HipaaLog rows
 * and sends them to the server. Each public method does nothing when ServiceManager has no care
 * service or the client id is negative. Otherwise it stamps the record with the current local time
 * and its UTC equivalent. The log paths store the record and post it together with every row
 * already stored, while addLog only stores it, so that record goes out with the next log call.
 */
package com.cytetro.care2.manager;

import android.util.Log;

import com.cytetro.care2.domain.partner.HipaaLog;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.network.call.PostHipaaLogsCall;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Hipaa
{
    private static final String ACTION = "CARE APP PAGE DISPLAY";
    private static final String TAG = "Hipaa";

    /**
     * Logs a page display with no client, using the fixed ACTION label.
     */
    public static void log(String pageName)
    {
        log(pageName, null);
    }

    public static void log(String pageName, Long clientId)
    {
        if(ServiceManager.getCareService() == null)
        {
            return;
        }

        // A null client id is allowed and recorded as is; only negative ids are dropped, so an id
        // of -1 produces no entry.
        if(clientId != null && clientId < 0)
        {
            return;
        }

        HipaaLog log = new HipaaLog();
        DateTime now = DateTime.now();
        log.setAction(ACTION);
        log.setPageName(pageName);
        log.setClientId(clientId);
        log.setChangeDate(now);
        log.setChangeDateUtc(now.toDateTime(DateTimeZone.UTC));
        log.setLastUpdateDate(now);

        log(log);
    }

    /**
     * Stores diff as the record's action and, unlike the log overloads, posts nothing.
     */
    public static void addLog(String pageName, Long clientId, String diff)
    {
        if(ServiceManager.getCareService() == null)
        {
            return;
        }

        if(clientId != null && clientId < 0)
        {
            return;
        }

        HipaaLog log = new HipaaLog();
        DateTime now = DateTime.now();
        log.setAction(diff);
        log.setPageName(pageName);
        log.setClientId(clientId);
        log.setChangeDate(now);
        log.setChangeDateUtc(now.toDateTime(DateTimeZone.UTC));
        log.setLastUpdateDate(now);
        addLogInDb(log);
    }

    public static void log(String pageName, Long clientId, String action)
    {
        if(ServiceManager.getCareService() == null)
        {
            return;
        }

        if(clientId != null && clientId < 0)
        {
            return;
        }

        HipaaLog log = new HipaaLog();
        DateTime now = DateTime.now();
        log.setAction(action);
        log.setPageName(pageName);
        log.setClientId(clientId);
        log.setChangeDate(now);
        log.setChangeDateUtc(now.toDateTime(DateTimeZone.UTC));
        log.setLastUpdateDate(now);

        log(log);
    }

    private static void log(HipaaLog data)
    {
        printLog(data);

        // Stored rows are read before the new record is inserted, and the new record is appended
        // in memory, so the batch carries it exactly once.
        List<HipaaLog> logs = DBManager.loadAll(HipaaLog.class);
        if(logs == null || logs.isEmpty())
        {
            Log.i(TAG, "No pending logs to add");
            logs = new ArrayList<>(1);
        }
        else
        {
            Log.i(TAG, "Pending logs added:");
            for(HipaaLog l : logs)
            {
                printLog(l);
            }
        }

        logs.add(data);
        DBManager.insert(data);

        // Posts the previously stored rows plus the new record in a single call.
        new PostHipaaLogsCall(logs);
    }

    private static void addLogInDb(HipaaLog data)
    {
        printLog(data);

        List<HipaaLog> logs = DBManager.loadAll(HipaaLog.class);
        if(logs == null || logs.isEmpty())
        {
            Log.i(TAG, "No pending logs to add");
            logs = new ArrayList<>(1);
        }
        else
        {
            Log.i(TAG, "Pending logs added:");
            for(HipaaLog l : logs)
            {
                printLog(l);
            }
        }

        logs.add(data);
        DBManager.insert(data);
    }

    private static void printLog(HipaaLog log)
    {
        Long clientId = log.getClientId();
        // Prints the ACTION constant as the label whatever action the record holds.
        Log.i(TAG, ACTION + ": " + log.getPageName() + (clientId != null ? ", clientId = " + clientId : ""));
    }
}
