/*
 * Shows a list of visits chosen by a sticky event and reports a tapped visit to the host through
 * callbacks. The view starts with an empty list. Registering on the event bus in onStart delivers
 * the last posted RecentVisitSelectedClientEvent at once, after onCreateView has set up the views.
 * Its visit ids are loaded from the database and put into a new adapter, or a "no complete visits"
 * message is shown when none load.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Visit;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.util.event.RecentVisitSelectedClientEvent;
import com.cytetro.care2.view.adapter.VisitPDFAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Displays a list of visits and reports the selected visit to its callbacks.
 */
public class VisitPdfFSelectorFragment extends CallbackBaseFragment<VisitPdfFSelectorFragment.Callbacks> {
    private ListView listView;
    /**
     * Replaced as a whole by each event, so the adapter built in onCreateView keeps the first
     * empty list; refresh therefore builds a new adapter.
     */
    private List<Visit> visits = new ArrayList<>();
    private TextView noVisitText;
    private ArrayAdapter<Visit> adapter;

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing.
     */
    private static final Callbacks dummyCallbacks = new Callbacks() {

        @Override
        public void onVisitSelected(long visitId) {
            // do nothing
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_visits, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_recent_visits_list);
        listView.setVisibility(View.VISIBLE);
        noVisitText = (TextView) view.findViewById(R.id.fragment_recent_visits_no_visits);
        noVisitText.setText(getString(R.string.no_complete_visits));

        adapter = new VisitPDFAdapter(getActivity(), visits);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter's row id is passed on as the visit id, so VisitPDFAdapter must
                // report visit ids as item ids.
                callbacks.onVisitSelected(id);
            }
        });

        return view;
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sticky, so a selection posted before this fragment started is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true)
    public void onRecentVisitNavigationClientSelectedEvent(RecentVisitSelectedClientEvent recentVisitSelectedClientEvent) {
        visits = DBManager.loadList(Visit.class, recentVisitSelectedClientEvent.getVisitIds());
        refresh();
    }

    private void refresh() {
        // With nothing loaded the list is hidden but keeps its space (INVISIBLE), and the message
        // is shown in its place.
        if (visits == null || visits.isEmpty()) {
            listView.setVisibility(View.INVISIBLE);
            noVisitText.setVisibility(View.VISIBLE);
        } else {
            // A new adapter is needed because the adapter from onCreateView still holds the
            // earlier list object.
            adapter = new VisitPDFAdapter(getActivity(), visits);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            noVisitText.setVisibility(View.GONE);
        }
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return dummyCallbacks;
    }

    /**
     * A callback interface that allows the host to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         *
         * @param visitId The visit id.
         */
        void onVisitSelected(long visitId);
    }
}
