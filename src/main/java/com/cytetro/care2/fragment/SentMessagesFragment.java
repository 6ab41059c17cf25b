/*
 * Lists the messages the signed-in employee sent, read from the local database, in a
 * swipe-to-refresh RecyclerView, and reports taps to the host through Callbacks. Rows are loaded
 * in onCreateView and reloaded by refreshUI, while onRefresh prunes old rows and starts two
 * GetEmployeeMessagesCall requests. Between onStart and onStop it subscribes to those calls and to
 * PostMessageCall. A fetch whose from-employee id matches the session clears the spinner and
 * reloads the rows, and any post outcome (success, offline or failure) re-reads the database.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.dao.EmployeeMessageDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.GetEmployeeMessagesCall;
import com.cytetro.care2.network.call.PostMessageCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.view.adapter.RecyclerItemClickListener;
import com.cytetro.care2.view.adapter.SentMessagesAdapter;
import com.cytetro.care2.view.decorator.DividerItemDecoration;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class SentMessagesFragment
        extends CallbackBaseFragment<SentMessagesFragment.Callbacks>
        implements RecyclerItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        CallSubscriber {

    public interface Callbacks {

        void onSentMessageSelected(long id);
    }

    @SuppressWarnings("unused")
    private static final String TAG = "SentMessagesFragment";

    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {

        @Override
        public void onSentMessageSelected(long id) {
        }
    };

    private SentMessagesAdapter adapter;

    private SwipeRefreshLayout swipeLayout;

    public SentMessagesFragment() {
        // Starts callbacks at the no-op implementation so it is non-null from construction.
        callbacks = DUMMY_CALLBACKS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_recycler_plain,
                container,
                false);

        swipeLayout = rootView.findViewById(R.id.fragment_recycler_refresh);
        RecyclerView recyclerView = rootView.findViewById(R.id.fragment_recycler_view);

        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        swipeLayout.setOnRefreshListener(this);

        // A null builder skips list setup and leaves adapter null.
        QueryBuilder<EmployeeMessage> queryBuilder = DBManager.getQueryBuilder(EmployeeMessage.class);

        if (queryBuilder != null) {
            // The sent side filters on FromEmployeeId rather than ToEmployeeId, newest DateCreated
            // first.
            List<EmployeeMessage> messages = queryBuilder.where(EmployeeMessageDao.Properties.FromEmployeeId.eq(SessionManager.getInstance().getEmployeeId()))
                    .orderDesc(EmployeeMessageDao.Properties.DateCreated)
                    .list();

            // An extra EmployeeMessage built with 0L always ends the list, here and in refreshUI.
            messages.add(new EmployeeMessage(0L));

            adapter = new SentMessagesAdapter(getContext(), this, messages);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // PostMessageCall is subscribed alongside the fetch so that posting outcomes also trigger
        // a reload.
        CallManager.get().register(this,
                GetEmployeeMessagesCall.class,
                PostMessageCall.class);
    }

    @Override
    public void onStop() {
        CallManager.get().unregister(this,
                GetEmployeeMessagesCall.class,
                PostMessageCall.class);
        super.onStop();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        callbacks.onSentMessageSelected(itemId);
    }

    @Override
    public void onRefresh() {
        long employeeId = SessionManager.getInstance().getEmployeeId();

        // Sunday (7) counts as the first day of the week
        int dayOfWeek = DateTime.now().getDayOfWeek();
        // Joda numbers Monday 1 to Sunday 7; on a Friday (5) this steps back 5 days to the
        // previous Sunday, and on a Sunday 0 days.
        int daysSinceWeekStart = dayOfWeek == DateTimeConstants.SUNDAY ? 0 : dayOfWeek;
        // Two further weeks back at midnight: a Friday yields the Sunday 19 days earlier, at
        // 00:00.
        DateTime startDate = DateTime.now().minusDays(daysSinceWeekStart).minusWeeks(2).withTimeAtStartOfDay();
        // The prune is not limited to sent rows: every EmployeeMessage older than startDate is
        // removed unless its status is STATUS_OFFLINE.
        DBManager.delete(EmployeeMessage.class,
                EmployeeMessageDao.Properties.Status.notEq(EmployeeMessage.STATUS_OFFLINE),
                EmployeeMessageDao.Properties.DateCreated.lt(startDate.getMillis()));

        // Same pair of requests as the received list; here a result counts only when its
        // getFromEmployeeId matches the session.
        new GetEmployeeMessagesCall(null, employeeId, startDate);
        new GetEmployeeMessagesCall(employeeId, null, startDate);
    }

    /**
     * Re-queries the database and hands the adapter a new list built as in onCreateView, whereas
     * refresh only redraws the existing rows.
     */
    private void refreshUI() {
        QueryBuilder<EmployeeMessage> queryBuilder = DBManager.getQueryBuilder(EmployeeMessage.class);
        if (queryBuilder != null) {
            long employeeId = SessionManager.getInstance().getEmployeeId();

            List<EmployeeMessage> messages = queryBuilder.where(EmployeeMessageDao.Properties.FromEmployeeId.eq(employeeId))
                    .orderDesc(EmployeeMessageDao.Properties.DateCreated)
                    .list();

            messages.add(new EmployeeMessage(0L));

            adapter.setMessageList(messages);
        }
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        if (call instanceof GetEmployeeMessagesCall) {
            Long employeeId = ((GetEmployeeMessagesCall) call).getFromEmployeeId();

            long savedEmployeeId = SessionManager.getInstance().getEmployeeId();
            // The null check precedes the comparison because the Long is unboxed there. Only a
            // matching fetch clears the spinner, so it stays visible until that request returns,
            // even if the other request finishes first.
            if (employeeId != null && employeeId == savedEmployeeId) {
                swipeLayout.setRefreshing(false);
                refreshUI();
            }

        } else if (call instanceof PostMessageCall) {
            // Reloads on success, as the offline and failure handlers also do, so the list shows
            // whatever the database holds after a post attempt.
            refreshUI();
        }
    }

    @Override
    public void onCallProgress(AbstractCall call,
                               double percentage) {

    }

    @Override
    public void onCallStandby(AbstractCall call) {

    }

    @Override
    public void onCallOffline(AbstractCall call) {
        if (call instanceof GetEmployeeMessagesCall) {
            // An offline fetch stops the spinner under the same id rule but does not reload the
            // rows.
            Long employeeId = ((GetEmployeeMessagesCall) call).getFromEmployeeId();

            long savedEmployeeId = SessionManager.getInstance().getEmployeeId();
            if (employeeId != null && employeeId == savedEmployeeId) {
                swipeLayout.setRefreshing(false);
            }
        } else if (call instanceof PostMessageCall) {
            refreshUI();
        }
    }

    @Override
    public void onCallFailure(AbstractCall call,
                              int errorCode,
                              ErrorBody errorBody) {

        // Failure handling mirrors onCallOffline; errorCode and errorBody are not read.
        if (call instanceof GetEmployeeMessagesCall) {
            Long employeeId = ((GetEmployeeMessagesCall) call).getFromEmployeeId();

            long savedEmployeeId = SessionManager.getInstance().getEmployeeId();
            if (employeeId != null && employeeId == savedEmployeeId) {
                swipeLayout.setRefreshing(false);
            }

        } else if (call instanceof PostMessageCall) {
            refreshUI();
        }
    }
}
