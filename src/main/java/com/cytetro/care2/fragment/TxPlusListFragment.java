/*
 * Lists the TxPlus entries of one client and reports the picked entry's id and the back button
 * through Callbacks. The client id is read in onCreate from saved state, otherwise from the
 * arguments, and the list is filled from the client loaded in onCreateView.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.view.adapter.TxPlusListAdapter;

public class TxPlusListFragment extends CallbackBaseFragment<TxPlusListFragment.Callbacks> {

    private static final String ARG_CLIENT_ID = "TxPlusListFragment.ARG_CLIENT_ID";
    private long clientId;

    public static TxPlusListFragment newInstance(long clientId) {
        TxPlusListFragment fragment = new TxPlusListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CLIENT_ID, clientId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        } else {
            // With no bundle, onDestroy is called directly and clientId stays 0.
            onDestroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_tx_plus_list, container, false);

        Button back = (Button) layout.findViewById(R.id.fragment_tx_plus_list_back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onBackSelected();
            }
        });

        // When the client is not found only the back button is wired and the list stays empty.
        Client client = DBManager.load(Client.class, clientId);
        if (client != null) {
            ListView listView = (ListView) layout.findViewById(R.id.fragment_tx_plus_list_container);
            listView.setAdapter(new TxPlusListAdapter(getContext(), client.getTxPlusList()));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row id reported by TxPlusListAdapter is passed on as the TxPlus id.
                    callbacks.onTxPlusSelected(id);
                }
            });
        }

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(ARG_CLIENT_ID, clientId);
    }

    /**
     * A missing key reads as 0.
     */
    public void restoreFromBundle(Bundle arguments) {
        clientId = arguments.getLong(ARG_CLIENT_ID, 0);
    }

    @Override
    public Callbacks getDummyCallbacks() {
        return dummyCallbacks;
    }

    private static final Callbacks dummyCallbacks = new Callbacks() {
        @Override
        public void onTxPlusSelected(long txPlusId) {
        }

        @Override
        public void onBackSelected() {
        }
    };

    public interface Callbacks {
        void onTxPlusSelected(long txPlusId);
        void onBackSelected();
    }
}
