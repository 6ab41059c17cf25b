/*
 * Displays up to six clients in a horizontal list and reports a tapped client through the
 * Callbacks interface. The list is filled in three passes against the local database: clients this
 * employee saw most recently, then clients with upcoming visits, then random remaining clients,
 * each pass excluding ids already chosen. Only client ids are saved across recreation, and the
 * clients are reloaded from the database on restore. updateClientList rebuilds the list on demand,
 * so it can be called only after onCreateView has bound the views.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.domain.partner.dao.ScheduleItemDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.call.GetClientImageCall;
import com.cytetro.care2.util.EntityUtils;
import com.cytetro.care2.view.adapter.MyClientsAdapter;
import com.cytetro.care2.view.adapter.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class MyClientsFragment extends CallbackBaseFragment<MyClientsFragment.Callbacks> implements RecyclerItemClickListener {

    /**
     * Raw WHERE-and-beyond clause for schedule items planned at or before a given time for one
     * employee, joined to non-local-only clients and grouped so each client appears once, most
     * recent visit first. The three ? placeholders are bound in order to the current time in
     * millis, the employee id and the row limit, as getPreviousClients passes them.
     */
    private static final String PREVIOUS_CLIENTS_QUERY = String.format(Locale.US,
            "INNER JOIN %1$s R ON T.%2$s = R.%3$s" +
                    " WHERE R.%4$s <= ? AND R.%5$s = ? AND T.%6$s = 0" +
                    " GROUP BY T.%2$s" +
                    " HAVING MAX(R.%4$s)" +
                    " ORDER BY %4$s DESC" +
                    " LIMIT ?", "SCHEDULE_ITEM", ClientDao.Properties.ClientId.columnName,
            ScheduleItemDao.Properties.ClientId.columnName,
            ScheduleItemDao.Properties.DateAndTimePlanned.columnName,
            ScheduleItemDao.Properties.EmployeeId.columnName,
            ClientDao.Properties.IsLocalOnly.columnName);

    private static final String ARG_CLIENT_ID_ARRAY = "ARG_CLIENT_ID_ARRAY";

    public interface Callbacks {
        void onClientSelected(long clientId);
    }

    /**
     * Static, so it is shared by every instance in the process: profile image requests are fired
     * only by the first onCreate that ends up with a non-null list.
     */
    private static boolean firstTime = true;

    private MyClientsAdapter adapter;

    private List<Client> clientList;

    private RecyclerView recyclerView;

    private TextView noClientsText;

    /**
     * No-op implementation handed out through getDummyCallbacks.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onClientSelected(long clientId) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved ids are reloaded; on a fresh start the list is built from the
        // three queries.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else {
            makeNewClientList();
        }

        if (firstTime) {
            if (clientList != null) {
                firstTime = false;
                //fire request to get client profile image in background
                for (Client client : clientList) {
                    // One background image request per client in the list, at most six.
                    new GetClientImageCall(client.getClientId());
                }
            }
        }
        // The adapter gets this fragment as its click listener, so taps arrive in onItemClick.
        adapter = new MyClientsAdapter(this, clientList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_clients, container, false);
        recyclerView = view.findViewById(R.id.fragment_my_clients_list);
        noClientsText = view.findViewById(R.id.fragment_my_clients_no_clients_text);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The empty-state text is built from the configured plural client term, lower-cased.
        noClientsText.setText(getString(R.string.no_string1, PartnerConfig.CLIENT.getStringPlural().toLowerCase()));
        // The same show-list-or-empty-text rule as updateClientList, applied when the view is
        // first built.
        if (clientList != null && clientList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noClientsText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noClientsText.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only ids are stored, so the bundle stays small; restoreFromBundle reloads the Client
        // rows from them.
        outState.putLongArray(ARG_CLIENT_ID_ARRAY, EntityUtils.toLongIdArray(clientList));
    }

    /**
     * Rebuilds the list of up to 6 clients from previous, upcoming and other available clients.
     */
    public void updateClientList() {
        // Touches recyclerView and noClientsText, so this needs onCreateView to have run first.
        makeNewClientList();
        if (clientList != null && clientList.size() > 0) {
            // The adapter is only handed a non-empty list; when the list is empty the recycler is
            // hidden and keeps its old data.
            adapter.setClientList(clientList);
            recyclerView.setVisibility(View.VISIBLE);
            noClientsText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noClientsText.setVisibility(View.VISIBLE);
        }
    }

    private void restoreFromBundle(Bundle bundle) {
        long[] clientIDArray = bundle.getLongArray(ARG_CLIENT_ID_ARRAY);
        if (clientIDArray != null) {
            // If no id array was saved, a fresh list is built from the queries instead.
            clientList = DBManager.loadList(Client.class, clientIDArray);
        } else {
            makeNewClientList();
        }
    }

    private void makeNewClientList() {
        clientList = new ArrayList<>();
        // Example: 2 previous clients leave room for 4, so the future query is asked for 4; if it
        // returns 3, the random query is asked for the last 1, excluding the 5 ids already chosen.
        int maxClientListSize = 6;
        List<Client> previousClients = getPreviousClients(maxClientListSize);
        if (previousClients != null) {
            clientList.addAll(previousClients);
        }
        if (clientList.size() < maxClientListSize) {
            // if client list is still expected more clients, get future appointments
            List<Client> futureList = getFutureClients(maxClientListSize - clientList.size(), EntityUtils.toIdList(clientList));
            if (futureList != null) {
                clientList.addAll(futureList);
            }
            if (clientList.size() < maxClientListSize) {
                // if client list still expected more clients then take any other available client
                List<Client> randomList = getRandomClients(maxClientListSize - clientList.size(), EntityUtils.toIdList(clientList));
                if (randomList != null) {
                    clientList.addAll(randomList);
                }
            }
        }
    }

    private static List<Client> getPreviousClients(int expectedSize) {
        // Binds the current time, the session's employee id and the limit as strings, in the order
        // of the placeholders in PREVIOUS_CLIENTS_QUERY.
        return DBManager.queryRaw(Client.class, PREVIOUS_CLIENTS_QUERY, String.valueOf(DateTime.now().getMillis()), String.valueOf(SessionManager.getInstance().getEmployeeId()), String.valueOf(expectedSize));
    }

    private static List<Client> getFutureClients(final int expectedSize, List<Long> availableClientIdList) {
        // Mirror of the previous-clients query for visits planned after now, earliest first, with
        // the values written straight into the SQL; already chosen client ids are excluded through
        // the NOT IN list from buildNotInCondition.
        String query = String.format(Locale.US, "INNER JOIN %1$s R ON T.%2$s = R.%3$s " +
                        "WHERE R.%4$s > %5$d AND R.%6$s = %7$d AND T.%8$s = 0 AND T.%2$s NOT IN %9$s " +
                        "GROUP BY T.%2$s " +
                        "HAVING MIN(R.%4$s) " +
                        "ORDER BY %4$s ASC " +
                        "LIMIT %10$d",
                "SCHEDULE_ITEM", ClientDao.Properties.ClientId.columnName, ScheduleItemDao.Properties.ClientId.columnName, ScheduleItemDao.Properties.DateAndTimePlanned.columnName, DateTime.now().getMillis(), ScheduleItemDao.Properties.EmployeeId.columnName, SessionManager.getInstance().getEmployeeId(), ClientDao.Properties.IsLocalOnly.columnName, buildNotInCondition(availableClientIdList), expectedSize);
        return DBManager.queryRaw(Client.class, query);
    }

    private static List<Client> getRandomClients(final int expectedSize, List<Long> availableClientIdList) {
        List<Client> clientList = null;
        // Returns null when no query builder is available; makeNewClientList skips a null result.
        QueryBuilder queryBuilder = DBManager.getQueryBuilder(Client.class);
        if (queryBuilder != null) {
            clientList = queryBuilder
                    .where(ClientDao.Properties.IsLocalOnly.eq(false), ClientDao.Properties.ClientId.notIn(availableClientIdList))
                    .orderRaw("RANDOM()")
                    .limit(expectedSize)
                    .list();
        }
        return clientList;
    }

    /**
     * Builds a parenthesised, comma-separated id list, for example [4, 9, 12] gives "(4,9,12)" and
     * an empty list gives "()".
     */
    private static String buildNotInCondition(List<Long> availableClientIdList) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        for (int index = 0; index < availableClientIdList.size(); index++) {
            sb.append(availableClientIdList.get(index));
            if (index < availableClientIdList.size() - 1) {
                sb.append(",");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void onItemClick(int position, long clientId) {
        // Only the client id is passed on; the position is not used.
        callbacks.onClientSelected(clientId);
    }

    @Override
    public MyClientsFragment.Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }
}
