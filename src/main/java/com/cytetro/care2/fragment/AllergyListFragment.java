/*
 * Lists a client's active allergies (not deleted and not discontinued) from the local database and
 * lets the user open one, add one, or toggle the client's no-known-allergies flag. Selections and
 * add requests go to the host through Callbacks, which the base class binds to the attached
 * context. refresh rebuilds the adapter from the database on onStart, on an OK add-allergy result,
 * and on each success, failure or offline event of the six call types registered between onStart
 * and onStop. The switch posts a PutNoAllergiesCall for the client.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.domain.partner.Allergy;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.dao.AllergyDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SecurityMatrix;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.AddAllergyCall;
import com.cytetro.care2.network.call.DeleteAllergyCall;
import com.cytetro.care2.network.call.DiscontinueAllergyCall;
import com.cytetro.care2.network.call.EditAllergyCall;
import com.cytetro.care2.network.call.GetClientDetailsCall;
import com.cytetro.care2.network.call.PutNoAllergiesCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.view.SwitchRow;
import com.cytetro.care2.view.adapter.data.FlexibleAllergy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllergyListFragment extends CallbackBaseFragment<AllergyListFragment.Callbacks> implements View.OnClickListener, FlexibleAdapter.OnItemClickListener, CallSubscriber {

    private static final String ARG_CLIENT_ID = "AllergyListFragment.ARG_CLIENT_ID";

    /**
     * No-op callbacks used by CallbackBaseFragment before attach and after detach, so callbacks is
     * not null then.
     */
    private static final Callbacks DUMMY_CALLBACKS = new Callbacks() {
        @Override
        public void onAllergySelected(final Allergy allergy) {

        }

        @Override
        public void onAddAllergySelected(long clientId) {

        }
    };

    /**
     * Created once in onCreate with no items; refresh replaces its contents. The third constructor
     * argument turns on stable ids.
     */
    private FlexibleAdapter<IFlexible> adapter;
    /**
     * Kept in the same order as the adapter rows, so onItemClick maps a position back to its
     * allergy; null until the first non-empty refresh.
     */
    private List<IFlexible> items;
    private long clientId;
    /**
     * Client entity loaded in restoreFromBundle; the switch is wired only when it is not null.
     */
    private Client client;
    private RecyclerView recyclerView;
    private SwitchRow noKnownAllergiesSwitch;
    private View noKnownAllergiesContainer;

    public static AllergyListFragment newInstance(long clientId) {
        AllergyListFragment fragment = new AllergyListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }

        adapter = new FlexibleAdapter<>(null, this, true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allergy_list, container, false);

        TextView titleText = view.findViewById(R.id.fragment_allergy_list_title);
        FloatingActionButton addButton = view.findViewById(R.id.fragment_allergy_list_add_button);
        recyclerView = view.findViewById(R.id.fragment_allergy_list_recycler);
        noKnownAllergiesContainer = view.findViewById(R.id.fragment_allergy_list_is_empty_container);
        noKnownAllergiesSwitch = view.findViewById(R.id.fragment_allergy_list_no_known_allergies_switch);

        titleText.setText(R.string.allergies);
        // Without add permission the button is hidden and gets no listener.
        if (SecurityMatrix.canAddAllergies()) {
            addButton.setOnClickListener(this);
        } else {
            addButton.setVisibility(View.GONE);
        }

        // set up the recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        if (client != null) {
            // The stored flag is applied before the listener is attached, so showing the current
            // state posts no call.
            noKnownAllergiesSwitch.setChecked(client.getNoAllergy());
            noKnownAllergiesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // USER clicks on no known allergies switch. PUT to server.
                    new PutNoAllergiesCall(client, isChecked);
                }
            });
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is rebuilt from the database at start; later changes arrive through the
        // registered call events.
        refresh();
        CallManager.get().register(this, GetClientDetailsCall.class, AddAllergyCall.class, EditAllergyCall.class, DeleteAllergyCall.class,
                DiscontinueAllergyCall.class, PutNoAllergiesCall.class);
    }

    @Override
    public void onStop() {
        // Same call types as in onStart, so registration stays balanced.
        CallManager.get().unregister(this, GetClientDetailsCall.class, AddAllergyCall.class, EditAllergyCall.class, DeleteAllergyCall.class,
                DiscontinueAllergyCall.class, PutNoAllergiesCall.class);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved; onCreate reloads the client entity from it.
        outState.putLong(ARG_CLIENT_ID, clientId);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code defined by ClientListActivity; an OK result refreshes, while other
                // codes and cancelled results do nothing.
                case ClientListActivity.REQUEST_ADD_ALLERGY_CODE: {
                    refresh();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the add button is registered with this listener, and only when adding is allowed.
        switch (v.getId()) {
            case R.id.fragment_allergy_list_add_button: {
                // USER clicks add button.
                // let the callbacks start adding an allergy for this client
                Bundle bundle = new Bundle();
                bundle.putString("Platform", Build.VERSION.RELEASE);
                bundle.putString("Device", Build.MODEL);
                bundle.putString("User", SessionManager.getInstance().getUserName());
                bundle.putString("Domain", SessionManager.getInstance().getUpperCaseDomain());
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SessionManager.getInstance().getContext());
                mFirebaseAnalytics.logEvent("CD_Client_Allergy_Add_Clicked", bundle);
                // The host starts the add flow; this fragment only passes the client id.
                callbacks.onAddAllergySelected(clientId);

                break;
            }
        }
    }

    @Override
    public boolean onItemClick(final View view, final int position) {
        // The position indexes items, which matches the adapter order set in refresh.
        IFlexible item = items.get(position);
        if (item instanceof FlexibleAllergy) {
            long id = ((FlexibleAllergy) item).getId();
            // The host receives the entity loaded by id from the database.
            callbacks.onAllergySelected(DBManager.load(Allergy.class, id));
        }
        // Returning false tells FlexibleAdapter not to activate the clicked row.
        return false;
    }

    private void refresh() {
        // Loads only this client's allergies with both IsDeleted and IsDiscontinued false; a null
        // result leaves the screen unchanged.
        List<Allergy> allergies = DBManager.loadList(Allergy.class, AllergyDao.Properties.ClientId.eq(clientId), AllergyDao.Properties.IsDeleted.eq(false),
                AllergyDao.Properties.IsDiscontinued.eq(false));
        if (allergies == null) {
            return;
        }

        // With no active allergies the list is hidden and the empty container shown; the adapter
        // keeps its previous rows, but they are not visible.
        if (allergies.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noKnownAllergiesContainer.setVisibility(View.VISIBLE);
            return;
        }

        // Sorted by Allergy's natural ordering, then wrapped one-to-one so items and adapter
        // positions match.
        Collections.sort(allergies);
        items = new ArrayList<>(allergies.size());
        for (Allergy allergy : allergies) {
            FlexibleAllergy flexibleAllergy = new FlexibleAllergy(allergy);
            items.add(flexibleAllergy);
        }

        // Clearing and then adding at position 0 replaces every row.
        adapter.clear();
        adapter.addItems(0, items);

        recyclerView.setVisibility(View.VISIBLE);
        noKnownAllergiesContainer.setVisibility(View.GONE);

        // When active allergies are listed but the client is still flagged as having none, the
        // switch is turned off; for example, one listed allergy with getNoAllergy true leaves it
        // unchecked.
        if (client != null && client.getNoAllergy()) {
            noKnownAllergiesSwitch.setChecked(false);
        }
    }

    private void restoreFromBundle(final Bundle bundle) {
        // recover the client id
        clientId = bundle.getLong(ARG_CLIENT_ID);
        // The client is reloaded on every restore, including recreation, so it matches clientId.
        client = DBManager.load(Client.class, clientId);
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return DUMMY_CALLBACKS;
    }

    @Override
    public void onCallSuccess(final AbstractCall call) {
        // Any registered call result triggers a full reload from the database, whichever allergy
        // or client it concerns.
        refresh();
    }

    @Override
    public void onCallFailure(final AbstractCall call, final int errorCode, final ErrorBody errorBody) {
        // reload the stored allergies
        refresh();
    }

    @Override
    public void onCallOffline(final AbstractCall call) {
        refresh();
    }

    @Override
    public void onCallProgress(final AbstractCall call, final double progress) {

    }

    @Override
    public void onCallStandby(final AbstractCall call) {

    }

    /**
     * Host contract: open a chosen allergy, or start adding one for a client id.
     */
    public interface Callbacks {
        void onAllergySelected(final Allergy allergy);
        void onAddAllergySelected(long clientId);
    }
}
