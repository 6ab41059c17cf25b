/*
 * Shows the employee's next scheduled visit with a live countdown, and offers start or continue,
 * client details and GPS navigation through the Callbacks interface. getNextVisit queries the
 * local database each time it is called; updateData fills the views from its result and starts the
 * countdown. A Handler reruns updateCountDownLabel every 100 ms from onStart to onStop, and once
 * the countdown reaches zero minutes it calls updateData to move to the following visit. Analytics
 * fields are built in onStart and onResume and read by the click handlers.
 */
package com.cytetro.care2.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.GPSNavigation;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.domain.partner.dao.RecentVisitDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.util.AppDateUtils;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.ClientImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class NextVisitFragment extends CallbackBaseFragment<NextVisitFragment.Callbacks> {

    public interface Callbacks extends GPSNavigation {
        void onStartVisitSelected(long plannerId);

        void onContinueVisitSelected(long plannerId);

        void onLaunchClientDetails(long clientId);

        void onLaunchClientGroupList(long plannerId, long plannerGroupId);
    }

    /**
     * Seconds per day, used to split the countdown into days and a remainder.
     */
    private static final int SECONDS_IN_A_DAY = 86400;

    /**
     * No-op implementation handed out through getDummyCallbacks.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {

        @Override
        public void onRequestGpsNavigation(final String clientIds, final long recentVisitId, final String visitStatus) {
        }

        @Override
        public void onStartVisitSelected(long plannerId) {
        }

        @Override
        public void onContinueVisitSelected(long plannerId) {
        }

        @Override
        public void onLaunchClientDetails(long clientId) {
        }

        @Override
        public void onLaunchClientGroupList(long plannerId, long plannerGroupId) {

        }
    };

    ClientImageView clientImageView;
    TextView countDownView;
    Button startVisitButton;
    TextView noVisitText;
    TextView clientNameView;
    TextView visitTypeNameView;
    TextView timeScheduledView;
    TextView startVisitTitle;
    View overlay;
    Group nextVisitContainer;
    Group locationPinGroup;
    /**
     * Planned UTC time of the displayed visit; the countdown runnable is only restarted in onStart
     * when this has been set.
     */
    private DateTime dateTimePlanned;
    /**
     * Client ids of the displayed group visit; onClientInfoClicked opens the group list only when
     * this is non-empty.
     */
    private long[] clientIdArray;
    private final Handler handler = new Handler();
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle parameters;

    /**
     * Upcoming, non-deleted items of the session's employee whose status is outside the excluded
     * list, kept only if they have no recent-visit row or a recent-visit status of 1 or 2. The
     * LEFT JOIN keeps items with no recent visit, since their R columns are NULL.
     */
    private static ScheduleItem getNextVisit() {
        // get upcoming schedule items of the employee, sorted by schedule date (ascending)
        List<ScheduleItem> scheduleItems = DBManager.queryRaw(
                ScheduleItem.class, "LEFT JOIN RECENT_VISIT R ON T." +
                        ScheduleItemDao.Properties.PlannerId.columnName + " = R." +
                        RecentVisitDao.Properties.ScheduleItemId.columnName + " " +
                        "WHERE T." + ScheduleItemDao.Properties.DateAndTimePlannedUtc.columnName +
                        " > " + DateTime.now().getMillis() +
                        " AND T." + ScheduleItemDao.Properties.EmployeeId.columnName + " = '" +
                        SessionManager.getInstance().getEmployeeId() + "'" +
                        " AND T." + ScheduleItemDao.Properties.VisitStatus.columnName + " NOT IN " +
                        getExcludeStatuses() +
                        " AND T." + ScheduleItemDao.Properties.IsDeleted.columnName + " = 0" +
                        " AND (R." + RecentVisitDao.Properties.RecentVisitId.columnName + " IS NULL" +
                        " OR R." + RecentVisitDao.Properties.Status.columnName + " = 1" +
                        " OR R." + RecentVisitDao.Properties.Status.columnName + " = 2)" +
                        " ORDER BY T." + ScheduleItemDao.Properties.DateAndTimePlannedUtc.columnName + " ASC");

        // return the first schedule item that has a client
        if (scheduleItems != null && !scheduleItems.isEmpty()) {
            for (int i = 0; i < scheduleItems.size(); i++) {
                // Items without a client id are skipped, so an earlier client-less item does not
                // hide a later visit.
                if (scheduleItems.get(i).getClientId() != null) {
                    return scheduleItems.get(i);
                }
            }
        }
        return null;

    }

    /**
     * Example: canceled statuses A and B give "('A', 'B', 'COMPLETED')"; an empty list gives
     * "('COMPLETED')". The closing COMPLETED entry is what makes the trailing ", " after each
     * status valid.
     */
    private static String getExcludeStatuses() {
        List<String> canceledStatusList = EntityUtils.getCanceledStatusList();
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (String status : canceledStatusList) {
            builder.append("'").append(status).append("', ");
        }
        builder.append("'COMPLETED')");

        return builder.toString();
    }

    /**
     * Refreshes the label and then schedules itself again 100 ms later, so it runs until its
     * callbacks are removed.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateCountDownLabel();
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_next_visit, container, false);
        clientImageView = view.findViewById(R.id.fragment_client_image);
        countDownView = view.findViewById(R.id.fragment_count_down_time);
        startVisitButton = view.findViewById(R.id.fragment_dashboard_start_visit);
        noVisitText = view.findViewById(R.id.fragment_dashboard_no_visits);
        clientNameView = view.findViewById(R.id.fragment_client_name);
        visitTypeNameView = view.findViewById(R.id.fragment_visit_type);
        timeScheduledView = view.findViewById(R.id.fragment_visit_time);
        startVisitTitle = view.findViewById(R.id.fragment_next_visit_title);
        overlay = view.findViewById(R.id.client_info_overlay);
        nextVisitContainer = view.findViewById(R.id.fragment_next_visit_group);
        locationPinGroup = view.findViewById(R.id.location_pin_group);
        String visitTerm = PartnerConfig.VISIT.getString();
        startVisitTitle.setText(getString(R.string.next_string1, visitTerm));
        startVisitButton.setText(getString(R.string.start_string1, visitTerm));
        noVisitText.setText(getString(R.string.no_upcoming_string1_scheduled, visitTerm.toLowerCase()));
        // Re-queries the next visit at tap time instead of reusing the one on screen.
        overlay.setOnClickListener(view1 -> {
            mFirebaseAnalytics.logEvent("Next_Service_CD_Clicked", parameters);
            onClientInfoClicked(getNextVisit());
        });
        view.findViewById(R.id.location_pin).setOnClickListener(view1 -> {
            ScheduleItem nextVisit = getNextVisit();
            if (nextVisit != null) {
                // Passes the literal string "scheduleItemId" and the planner id of the next visit
                // to the navigation callback.
                callbacks.onRequestGpsNavigation("scheduleItemId", nextVisit.getPlannerId(), null);
            }
        });
        // Fills the views before the view is returned; this also posts the countdown, which
        // onStart replaces.
        updateData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dateTimePlanned != null) {
            // Removing first keeps a single copy of the runnable queued when onStart follows
            // updateData or runs again.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
        // The click handlers in onCreateView and updateData log with these fields, which are set
        // here before the view can take taps.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        parameters = new Bundle();
        parameters.putString("Platform", Build.VERSION.RELEASE);
        parameters.putString("Device", Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());

    }

    @Override
    public void onResume() {
        super.onResume();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
        parameters = new Bundle();
        parameters.putString("Platform", Build.VERSION.RELEASE);
        parameters.putString("Device", Build.MODEL);
        parameters.putString("User", SessionManager.getInstance().getUserName());
        parameters.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());

    }

    @Override
    public void onStop() {
        // Stops the countdown while the fragment is not visible; onStart restarts it.
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * When there is a next visit: show its time range, name or group, image and countdown, and
     * wire the start button; otherwise show the empty state and hide the location pin.
     */
    public void updateData() {
        final ScheduleItem scheduleItem = getNextVisit();
        if (scheduleItem != null) {
            showNoVisitsLabel(false);
            dateTimePlanned = scheduleItem.getDateAndTimePlannedUtc();
            visitTypeNameView.setText(scheduleItem.getNameUI());

            // The end time is the planned time plus the visit duration in minutes, both converted
            // from UTC to local time.
            timeScheduledView.setText(getString(R.string.string1_to_string2, AppDateUtils.utcTimeToLocal(dateTimePlanned), AppDateUtils.utcTimeToLocal(dateTimePlanned.plusMinutes(scheduleItem.getDuration()))));
            if (scheduleItem.isGroupVisit()) {
                ClientGroup clientGroup = scheduleItem.getClientGroup();
                if (clientGroup != null) {
                    clientIdArray = EntityUtils.getClientIdArray(clientGroup.getClientGroupId());
                    // Example: group "Morning" with 3 client ids and a group size of 5 is shown as
                    // "Morning (3/5)".
                    String nameUI = String.format(Locale.US, "%s (%d/%d)", clientGroup.getClientGroupName(), clientIdArray.length, clientGroup.getClientGroupSize());
                    clientNameView.setText(nameUI);
                }
                clientImageView.setClientGroupImage();
            } else {
                if (scheduleItem.getClient() != null) {
                    clientNameView.setText(scheduleItem.getClient().getFullName());
                    clientImageView.setClientId(scheduleItem.getClientId());
                }
                boolean hasGpsFeature = SecurityMatrix.hasGpsFeature();
                // The location pin is shown for single-client visits only when the GPS feature is
                // enabled.
                locationPinGroup.setVisibility(hasGpsFeature ? View.VISIBLE : View.GONE);
            }
            startCountDown();
            String visitTerm = PartnerConfig.VISIT.getString();
            // The button text set in onCreateView is replaced here with a fixed "Continue " or
            // "Start " prefix plus the configured visit term.
            startVisitButton.setText(scheduleItem.isRecentVisit()
                    ? "Continue " + visitTerm
                    : "Start " + visitTerm);
            startVisitButton.setOnClickListener(view -> {
                mFirebaseAnalytics.logEvent("Next_Service_Start_Service_Clicked", parameters);
                // A visit already recorded as recent is continued; any other is started.
                if (scheduleItem.isRecentVisit()) {
                    callbacks.onContinueVisitSelected(scheduleItem.getPlannerId());
                } else {
                    callbacks.onStartVisitSelected(scheduleItem.getPlannerId());
                }
            });
        } else {
            showNoVisitsLabel(true);
            locationPinGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the label at once rather than waiting for the first 100 ms tick.
     */
    private void startCountDown() {
        updateCountDownLabel();
        handler.postDelayed(runnable, 100);
    }

    private void updateCountDownLabel() {
        // Example: 2 h 30 min 15 s to go gives 9015 seconds, day 0, hours 2, minutes 150 % 60 + 1
        // = 31, shown as "2 Hr, 31 Min". The minutes are truncated and then increased by one.
        long countDownSeconds = (dateTimePlanned.getMillis() - DateTime.now().getMillis()) / 1000;
        long day = countDownSeconds / SECONDS_IN_A_DAY;
        long remainderSecondInHours = countDownSeconds % SECONDS_IN_A_DAY;
        long hours = remainderSecondInHours / 3600;
        long minutes = (remainderSecondInHours / 60 % 60) + 1;
        String hourText = "";
        // With a negative remainder the minutes can fall to zero, for example -60 seconds gives -1
        // + 1 = 0; then the runnable is removed and updateData loads the following visit.
        if (minutes <= 0) {
            handler.removeCallbacks(runnable);
            updateData();
        } else {
            // Two or more days are shown as a day count alone, without hours or minutes.
            if (day > 1) {
                hourText = day + " Days";
            } else if (day == 1) {
                hourText = "1 Day";
            } else {
                if (hours > 0) {
                    hourText += hours + " Hr, ";
                }
                hourText += minutes + " Min";
            }
        }
        countDownView.setText(hourText);
    }

    /**
     * Switches between the visit details and the empty-state text, also enabling or disabling the
     * details group.
     */
    private void showNoVisitsLabel(Boolean noVisit) {
        if (noVisit) {
            startVisitButton.setVisibility(View.GONE);
            noVisitText.setVisibility(View.VISIBLE);
            nextVisitContainer.setVisibility(View.GONE);
            nextVisitContainer.setEnabled(false);
            if (locationPinGroup != null) {
                locationPinGroup.setVisibility(View.VISIBLE);
            }
        } else {
            nextVisitContainer.setEnabled(true);
            nextVisitContainer.setVisibility(View.VISIBLE);
            startVisitButton.setVisibility(View.VISIBLE);
            noVisitText.setVisibility(View.GONE);
            if (locationPinGroup != null) {
                locationPinGroup.setVisibility(View.GONE);
            }
        }
    }

    public void onClientInfoClicked(ScheduleItem scheduleItem) {
        // Group visits open the group list only once updateData has filled clientIdArray; single
        // visits open the client's details.
        if (scheduleItem != null && scheduleItem.getClientId() != null) {
            if (scheduleItem.isGroupVisit()) {
                if (clientIdArray != null && clientIdArray.length > 0) {
                    callbacks.onLaunchClientGroupList(scheduleItem.getPlannerId(), scheduleItem.getPlannerGroupId());
                }
            } else {
                callbacks.onLaunchClientDetails(scheduleItem.getClientId());
            }
        }
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }
}
