package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.util.event.RecentVisitSelectedGroupEvent;
import com.cytetro.care2.view.adapter.ClientSelectorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the clients of a group visit and reports the chosen client, with the recent visit the
 * list belongs to, to its callbacks.
 */
public class ClientSelectorFragment extends CallbackBaseFragment<ClientSelectorFragment.Callbacks> {

    private ListView listView;
    private TextView noClientsText;
    private List<Client> clients = new ArrayList<>();
    private long recentVisitId;

    private static final Callbacks dummyCallbacks = new Callbacks() {
        @Override
        public void onClientSelected(long clientId, long recentVisitId) {
            // do nothing
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Sticky, so the group last posted is delivered on registration, after the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_visits, container, false);
        listView = view.findViewById(R.id.fragment_recent_visits_list);
        noClientsText = view.findViewById(R.id.fragment_recent_visits_no_visits);
        noClientsText.setText(getString(R.string.no_string1, PartnerConfig.CLIENT.getStringPlural().toLowerCase()));

        listView.setAdapter(new ClientSelectorAdapter(getActivity(), clients));
        // The adapter's row id is the client id.
        listView.setOnItemClickListener((adapterView, rowView, position, id) ->
                callbacks.onClientSelected(id, recentVisitId));

        refresh();
        return view;
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(sticky = true)
    public void onRecentVisitSelectedGroupEvent(RecentVisitSelectedGroupEvent event) {
        recentVisitId = event.getRecentId();
        List<Client> loaded = DBManager.loadList(Client.class, event.getClientIds());
        clients = loaded != null ? loaded : new ArrayList<>();
        if (listView != null) {
            listView.setAdapter(new ClientSelectorAdapter(getActivity(), clients));
            refresh();
        }
    }

    private void refresh() {
        if (clients.isEmpty()) {
            listView.setVisibility(View.INVISIBLE);
            noClientsText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noClientsText.setVisibility(View.GONE);
        }
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return dummyCallbacks;
    }

    /**
     * Tells the host which client of the group was chosen.
     */
    public interface Callbacks {
        /**
         * @param clientId      The chosen client.
         * @param recentVisitId The recent visit whose group the client belongs to.
         */
        void onClientSelected(long clientId, long recentVisitId);
    }
}
