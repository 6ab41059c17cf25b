/*
 * Shows messages addressed to the signed-in employee as a swipe-to-refresh list read from the
 * local database, and reports taps to the host through Callbacks. onCreateView loads the rows
 * once. onRefresh prunes old rows and starts two GetEmployeeMessagesCall requests, whose results
 * arrive through the CallSubscriber methods while the fragment is between onStart and onStop. A
 * successful fetch whose to-employee id matches the session re-reads the database into the
 * adapter.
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
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.view.adapter.ReceivedMessagesAdapter;
import com.cytetro.care2.view.adapter.RecyclerItemClickListener;
import com.cytetro.care2.view.decorator.DividerItemDecoration;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

public class ReceivedMessagesFragment
        extends CallbackBaseFragment<ReceivedMessagesFragment.Callbacks>
        implements RecyclerItemClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        CallSubscriber {

    public interface Callbacks {

        void onReceivedMessageSelected(long id);
    }

    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {

        @Override
        public void onReceivedMessageSelected(long id) {
        }
    };

    /**
     * Stays null when no query builder is available in onCreateView; refresh() checks for that.
     */
    private ReceivedMessagesAdapter adapter;

    private SwipeRefreshLayout swipeLayout;

    public ReceivedMessagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_plain, container, false);

        swipeLayout = rootView.findViewById(R.id.fragment_recycler_refresh);
        RecyclerView recyclerView = rootView.findViewById(R.id.fragment_recycler_view);

        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
        swipeLayout.setOnRefreshListener(this);

        QueryBuilder<EmployeeMessage> queryBuilder = DBManager.getQueryBuilder(EmployeeMessage.class);

        if (queryBuilder != null) {
            // Only rows whose ToEmployeeId is the session employee, newest DateCreated first.
            List<EmployeeMessage> messages = queryBuilder.where(EmployeeMessageDao.Properties.ToEmployeeId.eq(SessionManager.getInstance().getEmployeeId()))
                    .orderDesc(EmployeeMessageDao.Properties.DateCreated)
                    .list();

            // An extra EmployeeMessage built with 0L is appended after the real rows, here and in
            // onCallSuccess, so the adapter always gets it as the last item.
            messages.add(new EmployeeMessage(0L));

            adapter = new ReceivedMessagesAdapter(getContext(), this, messages);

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
        // Paired with the unregister in onStop, so fetch results are subscribed to only while the
        // fragment is started, which is after onCreateView has set swipeLayout.
        CallManager.get().register(this,
                GetEmployeeMessagesCall.class);
    }

    @Override
    public void onStop() {
        CallManager.get().unregister(this,
                GetEmployeeMessagesCall.class);
        super.onStop();
    }

    @Override
    public void onItemClick(int position, long itemId) {
        callbacks.onReceivedMessageSelected(itemId);
    }

    /**
     * Redraws the current rows without re-querying; it does nothing when the adapter was never
     * created.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        long employeeId = SessionManager.getInstance().getEmployeeId();

        // Sunday (7) counts as the first day of the week
        int dayOfWeek = DateTime.now().getDayOfWeek();
        // Joda numbers Monday 1 to Sunday 7, so on a Wednesday (3) this steps back 3 days to the
        // previous Sunday; on Sunday it stays on the same day.
        int daysSinceWeekStart = dayOfWeek == DateTimeConstants.SUNDAY ? 0 : dayOfWeek;
        // Two more weeks back, truncated to midnight: a Wednesday yields the Sunday 17 days
        // earlier, at 00:00.
        DateTime startDate = DateTime.now().minusDays(daysSinceWeekStart).minusWeeks(2).withTimeAtStartOfDay();
        // Prunes every EmployeeMessage older than startDate, sent rows included, except those
        // whose status is STATUS_OFFLINE.
        DBManager.delete(EmployeeMessage.class,
                EmployeeMessageDao.Properties.Status.notEq(EmployeeMessage.STATUS_OFFLINE),
                EmployeeMessageDao.Properties.DateCreated.lt(startDate.getMillis()));

        // Both requests share startDate and differ only in which of the first two arguments
        // carries the employee id; a result refreshes this list only when its getToEmployeeId
        // matches the session.
        new GetEmployeeMessagesCall(null, employeeId, startDate);
        new GetEmployeeMessagesCall(employeeId, null, startDate);
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        if (call instanceof GetEmployeeMessagesCall) {
            // The spinner is cleared before the id check, so the first fetch of the pair to
            // succeed ends it.
            swipeLayout.setRefreshing(false);

            Long employeeId = ((GetEmployeeMessagesCall) call).getToEmployeeId();

            long savedEmployeeId = SessionManager.getInstance().getEmployeeId();
            // The null check must come first, since comparing the Long with a long unboxes it and
            // would throw on null.
            if (employeeId != null && employeeId == savedEmployeeId) {
                QueryBuilder<EmployeeMessage> queryBuilder = DBManager.getQueryBuilder(EmployeeMessage.class);
                if (queryBuilder != null) {
                    List<EmployeeMessage> messages = queryBuilder.where(EmployeeMessageDao.Properties.ToEmployeeId.eq(savedEmployeeId))
                            .orderDesc(EmployeeMessageDao.Properties.DateCreated)
                            .list();

                    messages.add(new EmployeeMessage(0L));

                    adapter.setMessageList(messages);
                }
            }
        }
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {

    }

    @Override
    public void onCallStandby(AbstractCall call) {

    }

    @Override
    public void onCallOffline(AbstractCall call) {
        if (call instanceof GetEmployeeMessagesCall) {
            // Unlike success, offline and failure clear the spinner only for the request whose
            // to-employee id matches the session.
            Long employeeId = ((GetEmployeeMessagesCall) call).getToEmployeeId();

            long savedEmployeeId = SessionManager.getInstance().getEmployeeId();
            if (employeeId != null && employeeId == savedEmployeeId) {
                swipeLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onCallFailure(AbstractCall call, int errorCode, ErrorBody errorBody) {
        if (call instanceof GetEmployeeMessagesCall) {
            Long employeeId = ((GetEmployeeMessagesCall) call).getToEmployeeId();

            long savedEmployeeId = SessionManager.getInstance().getEmployeeId();
            if (employeeId != null && employeeId == savedEmployeeId) {
                swipeLayout.setRefreshing(false);
            }
        }
    }
}
