/*
 * Shows recent visits from EntityUtils.getCleanRecentVisits in a ListView, with titles built from
 * the configured plural word for a visit. It forwards the view-all link, row taps and long presses
 * to the host through Callbacks. onCreateView wires the views and adapter and only then calls
 * refreshList, which needs both. refreshList can be called again later to reload the rows or
 * switch to the empty-state text.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.RecentVisit;
import com.cytetro.care2.domain.partner.ScheduleItem;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.util.SnackbarUtils;
import com.cytetro.care2.view.adapter.RecentVisitsAdapter;

import java.util.List;

public class RecentVisitsFragment extends CallbackBaseFragment<RecentVisitsFragment.Callbacks> {

    public interface Callbacks {
        void onViewAllVisitsClicked();

        void onRecentVisitDiscard(long recentVisitId);

        void onRecentVisitSelected(long recentVisitId, ScheduleItem scheduleItem);
    }

    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onViewAllVisitsClicked() {

        }

        @Override
        public void onRecentVisitDiscard(long recentVisitId) {

        }

        @Override
        public void onRecentVisitSelected(long recentVisitId, ScheduleItem scheduleItem) {

        }
    };

    /**
     * Shadowed by local variables named list in onCreateView and refreshList, where this.list is
     * the view and list is the data.
     */
    private ListView list;
    private TextView noVisitText;

    private RecentVisitsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_visits, container, false);

        list = (ListView) rootView.findViewById(R.id.fragment_recent_visits_list);
        noVisitText = (TextView) rootView.findViewById(R.id.fragment_recent_visits_no_visits);

        TextView viewAll = (TextView) rootView.findViewById(R.id.fragment_recent_visits_view_all);
        TextView visitsTitle = (TextView) rootView.findViewById(R.id.fragment_recent_visits_title);
        String visitStringPlural = PartnerConfig.VISIT.getStringPlural();

        visitsTitle.setText(getString(R.string.recent_string1, visitStringPlural));
        // The empty-state text uses the plural lower-cased, while the title and link use it as
        // configured.
        noVisitText.setText(getString(R.string.no_recent_string1, visitStringPlural.toLowerCase()));
        viewAll.setText(getString(R.string.view_all_string1, visitStringPlural));
        viewAll.setOnClickListener(v -> callbacks.onViewAllVisitsClicked());

        List<RecentVisit> list = EntityUtils.getCleanRecentVisits();
        adapter = new RecentVisitsAdapter(getActivity(), list);
        this.list.setAdapter(adapter);
        // The position indexes a fresh call to getCleanRecentVisits, not the adapter, so it relies
        // on that call returning rows in the order the adapter holds them.
        this.list.setOnItemClickListener((parent, view, position, id) -> {

            // group EVV visits without a client can't be opened here
            if (EntityUtils.getCleanRecentVisits().get(position).getScheduleItem() != null) {
                // All four conditions must hold to block the tap. getScheduleItem is null-checked
                // first because each condition dereferences it.
                if (EntityUtils.getCleanRecentVisits().get(position).getScheduleItem().getClientId() == null
                        && EntityUtils.getCleanRecentVisits().get(position).getScheduleItem().getVisitType().getIsEvv()
                        && EntityUtils.getCleanRecentVisits().get(position).getScheduleItem().isGroupVisit()
                        && EntityUtils.getCleanRecentVisits().get(position).getScheduleItem().getPlannerGroupId() != null) {
                    SnackbarUtils.show(rootView, getActivity().getString(R.string.group_evv_not_supported), 0);
                    return;
                }
            }

            // The id comes from the adapter, while the schedule item comes from the freshly
            // fetched list and may be null.
            callbacks.onRecentVisitSelected(adapter.getItemId(position),
                    EntityUtils.getCleanRecentVisits().get(position).getScheduleItem());
        });
        this.list.setOnItemLongClickListener((parent, view, position, id) -> {
            // id is the ListView's row id for the pressed item; returning true marks the long
            // press as handled.
            callbacks.onRecentVisitDiscard(id);
            return true;
        });
        refreshList();

        return rootView;
    }

    public void refreshList() {
        List<RecentVisit> list = EntityUtils.getCleanRecentVisits();

        // With no visits, the adapter keeps its previous rows and is only hidden; it is reloaded
        // only when the list is non-empty.
        if (list == null || list.isEmpty()) {
            this.list.setVisibility(View.GONE);
            noVisitText.setVisibility(View.VISIBLE);

        } else {
            this.list.setVisibility(View.VISIBLE);
            noVisitText.setVisibility(View.GONE);

            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void showAllVisits() {
        if (callbacks != null) {
            callbacks.onViewAllVisitsClicked();
        }
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }
}
