/*
 * Shows all clients not flagged local-only as an alphabetical, searchable list grouped under
 * sticky first-letter headers, and reports the chosen client id to the host. getItemList reads the
 * rows from the Client table through a cursor when the fragment is created and again after a
 * GetCaseloadCall succeeds. The CallManager subscription for that call exists only between onStart
 * and onStop. Success, failure or offline results of the call stop the swipe spinner. Typing
 * filters the adapter, the id from the arguments preselects a row when the view is built, and the
 * current id is saved for recreation and compared on tablet clicks.
 */
package com.cytetro.care2.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.dao.ClientDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.PartnerConfig;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.GetCaseloadCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.view.adapter.ClientListFlexibleAdapter;
import com.cytetro.care2.view.adapter.data.CharHeader;
import com.cytetro.care2.view.adapter.data.SectionableKeyValue;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ClientListFragment extends CallbackBaseFragment<ClientListFragment.Callbacks>
    implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener,
               FlexibleAdapter.OnItemClickListener, CallSubscriber {

    public interface Callbacks {
        void onClientSelected(long clientId);

        /**
         * Called after a successful caseload call has reloaded the list.
         */
        void onClientListRefreshed();
    }

    private static final String ARG_CLIENT_ID = "ARG_CLIENT_ID";
    
    private ClientListFlexibleAdapter adapter;
    /**
     * Last selected client; restored from saved state first, else from the arguments, and on
     * tablets used to tell a new selection from a repeated tap.
     */
    private long clientId;
    private SearchView searchView;
    private SwipeRefreshLayout swipeLayout;

    public static ClientListFragment newInstance(long clientId) {
        ClientListFragment fragment = new ClientListFragment();

        Bundle args = new Bundle();

        args.putLong(ARG_CLIENT_ID, clientId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            clientId = savedInstanceState.getLong(ARG_CLIENT_ID);
        } else if (getArguments() != null) {
            clientId = getArguments().getLong(ARG_CLIENT_ID);
        }

        // The adapter is created once per fragment instance, from the rows present at that time,
        // and reused by each view created for this fragment.
        adapter = new ClientListFlexibleAdapter(getItemList(), this, true);
    }

    @Override
    public void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes to GetCaseloadCall results only while started, matching the unregister in
        // onStop.
        CallManager.get().register(this, GetCaseloadCall.class);
    }

    @Override
    public void onStop() {
        CallManager.get().unregister(this, GetCaseloadCall.class);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_client_list, container, false);

        // Without a context the whole view setup is skipped, leaving searchView and swipeLayout
        // unset.
        if (getContext() != null) {
            searchView = rootView.findViewById(R.id.fragment_client_list_search_view);
            TextView title = rootView.findViewById(R.id.fragment_client_list_title);
            RecyclerView listRecyclerView = rootView.findViewById(R.id.fragment_client_list_recycler_view);
            FastScroller fastScroller = rootView.findViewById(R.id.fragment_client_list_fast_scroller);

            title.setText(getString(R.string.all_string1, PartnerConfig.CLIENT.getStringPlural()));
            searchView.setOnQueryTextListener(this);

            listRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            listRecyclerView.setHasFixedSize(true);
            listRecyclerView.setAdapter(adapter);

            adapter.setFastScroller(fastScroller);
            // SINGLE mode keeps at most one row selected at a time.
            adapter.setMode(SelectableAdapter.Mode.SINGLE);
            adapter.setStickyHeaders(true);
            adapter.setDisplayHeadersAtStartUp(true);

            Bundle bundle = getArguments();

            if (bundle != null) {
                // Preselection uses the id from the arguments, not the restored field; 0 means no
                // row is preselected.
                long clientId = bundle.getLong(ARG_CLIENT_ID, 0);

                if (clientId != 0) {
                    adapter.setSelectionThroughClientId(clientId);
                }
            }

            swipeLayout = rootView.findViewById(R.id.fragment_client_list_swipe_container);
            swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipe_refresh_colors));
            swipeLayout.setOnRefreshListener(this);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
    }

    @Override
    public void onRefresh() {
        GetCaseloadCall call = new GetCaseloadCall();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting only hides the keyboard, because filtering already happens on each text
        // change; true marks the submit as handled.
        App.hideKeyboard(getContext(), searchView);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each change stores the query and re-filters; the null check covers a change arriving
        // after onDestroy.
        if (adapter != null) {
            adapter.setFilter(s);
            adapter.filterItems();
        }
        return true;
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onClientSelected(long clientId) {
        }

        @Override
        public void onClientListRefreshed() {
        }
    };

    /**
     * Reads ClientId, LastName and FirstName by column ordinal from a cursor sorted by last then
     * first name. Each row becomes a "Last, First" item. A new CharHeader is created whenever the
     * upper-cased first character changes, and consecutive rows with the same character share one
     * header object. For example, "adams", "Allen", "Baker" give headers A, the same A, then B.
     * Returns an empty list when no query builder is available.
     */
    private static List<IFlexible> getItemList() {
        QueryBuilder queryBuilder = DBManager.getQueryBuilder(Client.class);
        // 100 is only the initial capacity; the list grows for larger caseloads.
        List<IFlexible> items = new ArrayList<>(100);

        if (queryBuilder != null) {
            Cursor cursor = queryBuilder
                    .where(ClientDao.Properties.IsLocalOnly.eq(false))
                    .orderAsc(ClientDao.Properties.LastName, ClientDao.Properties.FirstName)
                    .buildCursor().query();

            // Start value that differs from the first row's letter in the usual case, so the first
            // row opens a new header.
            char currentChar = '?';
            CharHeader charHeader = null;

            String lastName;
            String firstName;
            char letter;
            long clientId;
            String fullName;

            while (cursor.moveToNext()) {
                clientId = cursor.getLong(ClientDao.Properties.ClientId.ordinal);
                lastName = cursor.getString(ClientDao.Properties.LastName.ordinal);
                firstName = cursor.getString(ClientDao.Properties.FirstName.ordinal);
                fullName = lastName + ", " + firstName;

                letter = fullName.charAt(0);

                // Upper-casing puts names such as "adams" and "Allen" under the same header.
                letter = Character.toUpperCase(letter);

                if (letter != currentChar) {
                    currentChar = letter;
                    charHeader = new CharHeader(currentChar);
                }

                SectionableKeyValue item = new SectionableKeyValue(clientId, fullName);
                item.setHeader(charHeader);

                items.add(item);
            }

            cursor.close();
        }

        return items;
    }

    //region CallSubscriber implementation

    @Override
    public void onCallStandby(AbstractCall call) {
    }

    @Override
    public void onCallProgress(AbstractCall call, double value) {
    }

    /**
     * Reloads the items from the database, replaces the adapter data, tells the host, then stops
     * the spinner.
     */
    @Override
    public void onCallSuccess(AbstractCall call) {
        if (call instanceof GetCaseloadCall) {
            adapter.updateDataSet(getItemList(), true);

            callbacks.onClientListRefreshed();

            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCallFailure(AbstractCall call, int errorCode, ErrorBody errorBody) {
        if (call instanceof GetCaseloadCall) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCallOffline(AbstractCall call) {
        if (call instanceof GetCaseloadCall) {
            swipeLayout.setRefreshing(false);
        }
    }

    //endregion

    //region FlexibleAdapter.OnItemClickListener implementation

    @Override
    public boolean onItemClick(View view, int position) {
        // Only SectionableKeyValue rows carry a client id; headers and other items fall through
        // and return false. On a tablet, a click on a different client stores its id, toggles that
        // row's selection and notifies the host, while a repeated click only notifies; both return
        // true. On a phone the host is notified and the method returns false.
        IFlexible item = adapter.getItem(position);

        if (item != null && item instanceof SectionableKeyValue) {
            long id = ((SectionableKeyValue)item).getId();

            if (isTablet()) {
                if (clientId != id) {
                    clientId = id;

                    adapter.toggleSelection(position);

                    callbacks.onClientSelected(id);

                    return true;
                } else {
                    callbacks.onClientSelected(id);

                    return true;
                }
            } else {
                callbacks.onClientSelected(id);
            }
        }

        return false;
    }

    //endregion
}
