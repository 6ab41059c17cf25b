/*
 * Shows a client's profile image, the name of the selected TxPlus and that TxPlus's ordered
 * sections, and reports section taps and the "select another" tap through Callbacks. The client id
 * and selected TxPlus id are read once per instance from saved state or arguments; with neither,
 * the activity is finished. If nothing is selected when the view is built, the client's first
 * TxPlus is chosen. The host changes the selection by calling setSelectedTxPlusId and then
 * updateAdapter, which reloads the sections and the label.
 */
package com.cytetro.care2.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.TxPlus;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.ClientImageProfile;
import com.cytetro.care2.view.adapter.TxPlusSectionsAdapter;

import java.util.List;

public class TxPlusFragment extends CallbackBaseFragment<TxPlusFragment.Callbacks> {

    private static final String ARG_CLIENT_ID = "TxPlusFragment.ARG_CLIENT_ID";
    private static final String ARG_SELECTED_TX_PLUS_ID = "TxPlusFragment.ARG_SELECTED_TX_PLUS_ID";
    private TxPlusSectionsAdapter mAdapter;
    private long clientId;
    /**
     * Guards restoreFromBundle so a bundle is applied only once per instance; a later onCreate on
     * the same object keeps the current fields.
     */
    private boolean restored = false;
    /**
     * 0 means nothing selected; updateAdapter only loads positive ids.
     */
    private long selectedTxPlusId;
    private TxPlus selectedTxPlus;

    public static TxPlusFragment newInstance(long clientId) {
        TxPlusFragment fragment = new TxPlusFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();

        // With neither saved state nor arguments the host activity is closed and clientId stays 0.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        } else if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tx_plus, container, false);

        Client client = DBManager.load(Client.class, clientId);
        // When the client is not found, the plain layout is returned with no adapter, so mAdapter
        // stays null and updateAdapter and setSelectedPosition do nothing.
        if (client != null) {
            List<TxPlus> txPlusList = client.getTxPlusList();

            ClientImageProfile header = (ClientImageProfile) layout.findViewById(R.id.fragment_tx_plus_client_image);
            TextView label = (TextView) layout.findViewById(R.id.fragment_tx_plus_name);
            LinearLayout selectAnother = (LinearLayout) layout.findViewById(R.id.fragment_tx_plus_select);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.fragment_tx_plus_recycler);

            // Select first tx plus if applies
            if (!txPlusList.isEmpty() && selectedTxPlusId == 0) {
                selectedTxPlus = txPlusList.get(0);
                selectedTxPlusId = selectedTxPlus.getEntityId();
            }

            // Setup header
            header.setClientId(client.getClientId());
            header.setOnClickListener((v) -> startActivity(ClientListActivity.newIntent(getContext(), true, clientId)));

            // With no TxPlus known yet the label shows the empty text disabled; updateAdapter
            // re-enables it if it loads one.
            if (selectedTxPlus != null) {
                label.setText(selectedTxPlus.getNameUI());
            } else {
                label.setText(R.string.no_tx_plus);
                label.setEnabled(false);
            }

            // Setup recycler view
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            View.OnClickListener rowListener = v -> {
                // The row's position gives the adapter item id, which is reported to the host as
                // the section id.
                int adapterPosition = recyclerView.getChildAdapterPosition(v);
                setSelectedPosition(adapterPosition);
                callbacks.onSectionSelected(mAdapter.getItemId(adapterPosition));
            };

            mAdapter = new TxPlusSectionsAdapter(getActivity(), rowListener);
            recyclerView.setAdapter(mAdapter);

            // Runs after mAdapter exists so the sections of the selected TxPlus fill the list
            // right away.
            updateAdapter();

            selectAnother.setOnClickListener((view) -> callbacks.onShowTxPlusListSelected());
        }

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(ARG_CLIENT_ID, clientId);
        outState.putLong(ARG_SELECTED_TX_PLUS_ID, selectedTxPlusId);
    }

    /**
     * Only stores the id; the list and label change when updateAdapter is called.
     */
    public void setSelectedTxPlusId(long selectedTxPlusId) {
        this.selectedTxPlusId = selectedTxPlusId;
    }

    public void updateAdapter() {
        // Ids of 0 or below leave the list and label untouched; without an adapter the TxPlus is
        // still loaded into selectedTxPlus.
        if (selectedTxPlusId > 0) {
            selectedTxPlus = DBManager.load(TxPlus.class, selectedTxPlusId);
            if (mAdapter != null && selectedTxPlus != null) {
                // Clearing before addAll replaces the previous TxPlus's sections instead of
                // appending to them.
                mAdapter.clear();
                mAdapter.addAll(selectedTxPlus.getOrderedTxPlusSections());
                View view = getView();
                // getView is null before the view exists or after it is destroyed, and then only
                // the list contents change.
                if (view != null) {
                    TextView label = (TextView) view.findViewById(R.id.fragment_tx_plus_name);
                    label.setText(selectedTxPlus.getNameUI());
                    label.setEnabled(true);
                }
            }
        }
    }

    private void restoreFromBundle(Bundle arguments) {
        if (!restored) {
            restored = true;
            clientId = arguments.getLong(ARG_CLIENT_ID, 0);
            selectedTxPlusId = arguments.getLong(ARG_SELECTED_TX_PLUS_ID, 0);
            if (selectedTxPlusId > 0) {
                selectedTxPlus = DBManager.load(TxPlus.class, selectedTxPlusId);
            }
        }
    }

    private void setSelectedPosition(int position) {
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(position);
        }
    }

    /**
     * Returns a shared implementation whose methods do nothing.
     */
    @Override
    public Callbacks getDummyCallbacks() {
        return dummyCallbacks;
    }

    private static final Callbacks dummyCallbacks = new Callbacks() {
        @Override
        public void onSectionSelected(long sectionId) {
        }

        @Override
        public void onShowTxPlusListSelected() {
        }
    };

    public interface Callbacks {
        void onSectionSelected(long sectionId);
        void onShowTxPlusListSelected();
    }

}
