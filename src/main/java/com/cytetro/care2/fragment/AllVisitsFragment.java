/*
 * Lists recent visits from EntityUtils.getCleanRecentVisits in a ListView, and shows a no-visits
 * label instead when there are none. A tap or a long press passes the row id to the host as a
 * select or discard callback. Between onStart and onStop the fragment is registered on the default
 * EventBus. A VisitSortEvent re-sorts a fresh load by saved date or status, while a
 * VisitStatusEvent reloads the list in its source order.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.event.VisitSortEvent;
import com.cytetro.care2.util.event.VisitStatusEvent;
import com.cytetro.care2.view.adapter.RecentVisitsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllVisitsFragment extends CallbackBaseFragment<AllVisitsFragment.Callbacks> {
    /**
     * Callbacks implementation whose methods are all empty, returned by getDummyCallbacks.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onRecentVisitSelected(long visitId) {

        }

        @Override
        public void onRecentVisitDiscard(long visitId) {

        }
    };

    private TextView noVisitText;
    private ListView listView;
    private RecentVisitsAdapter adapter;

    /**
     * Sort orders carried by VisitSortEvent; sortBy maps each one to a RecentVisit comparator.
     */
    public enum VisitSortType {
        STATUS,
        SAVED_DATE
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the fragment is
        // stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with onStart. EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_visits, container, false);

        listView = v.findViewById(R.id.fragment_recent_visits_list);
        noVisitText = v.findViewById(R.id.fragment_recent_visits_no_visits);
        noVisitText.setText(getString(R.string.no_recent_string1, PartnerConfig.VISIT.getStringPlural()));
        // The adapter is seeded with one load, and refresh below clears it and adds a fresh load.
        adapter = new RecentVisitsAdapter(getActivity(), getRecentVisits());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the adapter's row id for the tapped item, not its list position.
                callbacks.onRecentVisitSelected(id);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no regular click follows it.
                callbacks.onRecentVisitDiscard(id);
                return true;
            }
        });
        refresh();
        return v;
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the list views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitSortEvent(VisitSortEvent event){
        sortBy(event.getSortType());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitStatusEvent(VisitStatusEvent event) {
        refresh();
    }

    private void sortBy(VisitSortType sortType){
        final List<RecentVisit> recentVisits = getRecentVisits();
        // With zero or one visit, sorting would change nothing, so the list is left untouched.
        if (recentVisits.size() > 1){
            if (sortType == VisitSortType.SAVED_DATE){
                Collections.sort(recentVisits, RecentVisit.Comparators.LAST_SAVED);
            } else if (sortType == VisitSortType.STATUS){
                Collections.sort(recentVisits, RecentVisit.Comparators.STATUS);
            }
            // The private overload shows the sorted list without touching visibility. A later
            // public refresh reloads the source order and drops the sort.
            refresh(recentVisits);
        }
    }

    public void refresh(){
        final List<RecentVisit> recentVisits = getRecentVisits();
        // An empty load hides the ListView and shows the label, but leaves the adapter's old rows
        // in place.
        if (!recentVisits.isEmpty()){
            listView.setVisibility(View.VISIBLE);
            noVisitText.setVisibility(View.GONE);
            adapter.clear();
            adapter.addAll(recentVisits);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            noVisitText.setVisibility(View.VISIBLE);
        }
    }

    private void refresh(List<RecentVisit> recentVisits){
        adapter.clear();
        adapter.addAll(recentVisits);
        adapter.notifyDataSetChanged();
    }

    private List<RecentVisit> getRecentVisits(){
        final List<RecentVisit> recentVisits = EntityUtils.getCleanRecentVisits();
        // A null result from EntityUtils becomes an empty ArrayList, so callers can check size and
        // sort without null checks.
        return recentVisits != null ? recentVisits : new ArrayList<>();
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }


    public interface Callbacks {
        void onRecentVisitSelected(long visitId);

        void onRecentVisitDiscard(long visitId);
    }
}
