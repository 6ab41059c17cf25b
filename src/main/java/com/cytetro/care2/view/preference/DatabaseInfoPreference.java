/*
 * Shows a read-only dialog of facts about the signed-in user's database when the preference is
 * tapped. onClick inflates the dialog layout and fills each TextRow one after another from the
 * static helpers before showing the dialog, so every value reflects the moment of the tap. The
 * helpers either read the database file at the path the Context gives for the session's database
 * name, or ask DBManager for table and row counts.
 */
package com.cytetro.care2.view.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.view.TextRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * The constructors only forward to Preference; all behaviour lives in onClick and the helpers
 * below.
 */
public class DatabaseInfoPreference extends Preference {

    public DatabaseInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatabaseInfoPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onClick() {
        Context context = getContext();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_database_info, null);

        // The OK listener is empty because AlertDialog dismisses itself after a button click,
        // which is all the button needs to do.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                })
                .create();

        SessionManager sessionManager = SessionManager.getInstance();
        TextRow nameRow = dialogView.findViewById(R.id.dialog_database_info_name_row);
        // This is the same name the file-based helpers pass to getDatabasePath, so the name shown
        // and the file measured match.
        nameRow.setSecondaryText(sessionManager.getUserDatabaseName());

        TextRow isEncryptedRow = dialogView.findViewById(R.id.dialog_database_info_encrypted_row);
        isEncryptedRow.setSecondaryText(getIsEncrypted(context));

        TextRow versionRow = dialogView.findViewById(R.id.dialog_database_info_version_row);
        // Shown as a fixed value rather than anything read from the database file.
        versionRow.setSecondaryText(String.valueOf(133));

        TextRow sizeRow = dialogView.findViewById(R.id.dialog_database_info_size_row);
        sizeRow.setSecondaryText(getDatabaseSize(context));

        TextRow tableCountRow = dialogView.findViewById(R.id.dialog_database_info_table_count_row);
        tableCountRow.setSecondaryText(getTableCount());

        TextRow caseloadRow = dialogView.findViewById(R.id.dialog_database_info_caseload_row);
        caseloadRow.setSecondaryText(getCaseloadRowCount());

        TextRow scheduleRow = dialogView.findViewById(R.id.dialog_database_info_schedule_row);
        // The schedule and visit row labels are built at runtime from PartnerConfig terms instead
        // of fixed layout text; the visit term is lowercased to fit the sentence.
        scheduleRow.setPrimaryText(context.getString(R.string.string1_rows, PartnerConfig.SCHEDULE.getString()));
        scheduleRow.setSecondaryText(getScheduleRowCount());

        TextRow recentVisitsRow = dialogView.findViewById(R.id.dialog_database_info_recent_visits_row);
        recentVisitsRow.setPrimaryText(context.getString(R.string.recent_string1_rows, PartnerConfig.VISIT.getString().toLowerCase()));
        recentVisitsRow.setSecondaryText(getRecentVisitRowCount());

        dialog.show();
    }

    /**
     * Returns "No" when the first 13 bytes match the plain header text, "Yes" when they differ,
     * and "Error" when the file can't be opened or the first read returns fewer than 13 bytes.
     */
    private static String getIsEncrypted(Context context) {
        String result = "Error";
        File database = context.getDatabasePath(SessionManager.getInstance().getUserDatabaseName());
        // 13 is the length of "SQLite format", the start of the readable header of an unencrypted
        // SQLite file; a file whose leading bytes differ is reported as encrypted.
        byte[] buffer = new byte[13];
        FileInputStream is = null;
        try {
            is = new FileInputStream(database);
            int read = is.read(buffer);
            String header = new String(buffer, StandardCharsets.UTF_8);

            // An empty file makes read return -1, so result stays "Error" even though a header
            // string was built from the zeroed buffer.
            if (read == 13) {
                result = (header.equals("SQLite format") ? "No" : "Yes");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Converts the file length to mebibytes, e.g. 1,234,567 bytes / 1,048,576 = 1.1774, which
     * "#.##" formats as "1.18 MiB"; 3,145,728 bytes gives exactly 3.0 and shows as "3 MiB".
     */
    private static String getDatabaseSize(Context context) {
        File database = context.getDatabasePath(SessionManager.getInstance().getUserDatabaseName());
        double size = 0;
        if (database.exists()) {
            double bytes = database.length();
            size = (bytes / (1024 * 1024)); // convert from bytes to mebibyte
        }
        // A missing or zero-length file leaves size at 0, so the row receives null instead of "0
        // MiB".
        return size > 0 ? new DecimalFormat("#.##").format(size) + " MiB" : null;
    }

    private static String getTableCount() {
        return String.valueOf(DBManager.countTables());
    }

    private static String getCaseloadRowCount() {
        // Counts Client rows whose IsLocalOnly property is false; rows flagged true are left out.
        return String.valueOf(DBManager.count(Client.class, ClientDao.Properties.IsLocalOnly.eq(false)));
    }

    private static String getScheduleRowCount() {
        // Uses the same IsLocalOnly = false filter as the caseload count, applied to ScheduleItem
        // rows.
        return String.valueOf(DBManager.count(ScheduleItem.class, ScheduleItemDao.Properties.IsLocalOnly.eq(false)));
    }

    private static String getRecentVisitRowCount() {
        // Counts RecentVisit rows whose Status equals RecentVisit.IDLE; rows in any other status
        // are not included.
        return String.valueOf(DBManager.count(RecentVisit.class, RecentVisitDao.Properties.Status.eq(RecentVisit.IDLE)));
    }
}
