/*
 * Shows the members of one client group for a schedule item. The group record supplies the title.
 * The group detail rows whose PlanId equals the schedule item id supply the list. Each detail
 * becomes an UnassignedClient, built from the locally stored client when one exists or from a
 * placeholder marked true otherwise. Tapping an entry opens ClientListActivity for that client id.
 */
package com.cytetro.care2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientGroup;
import com.cytetro.care2.domain.partner.ClientGroupDetail;
import com.cytetro.care2.domain.partner.dao.ClientGroupDetailDao;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.careV2.domain.model.UnassignedClient;
import com.cytetro.careV2.ui.features.visits.adapters.ClientGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClientGroupListActivity extends BaseActivity {
    private static final String ARG_SCHEDULE_ITEM_ID = "ARG_SCHEDULE_ITEM_ID";
    private static final String ARG_CLIENT_GROUP_ITEM_ID = "ARG_CLIENT_GROUP_ITEM_ID";

    private ClientGroupAdapter clientGroupAdapter;

    /**
     * Both ids are read back in onCreateAfter, with 0 as the fallback when an extra is missing.
     */
    public static Intent newIntent(Context context, long scheduleItemId, long clientGroupId) {
        Intent intent = new Intent(context, ClientGroupListActivity.class);
        intent.putExtra(ARG_SCHEDULE_ITEM_ID, scheduleItemId);
        intent.putExtra(ARG_CLIENT_GROUP_ITEM_ID, clientGroupId);
        return intent;
    }

    @Override
    protected void onCreateAfter(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_client_group_list);

        long clientGroupScheduleItemId = getIntent().getLongExtra(ARG_SCHEDULE_ITEM_ID, 0);
        long clientGroupId = getIntent().getLongExtra(ARG_CLIENT_GROUP_ITEM_ID, 0);
        // When no group has this id, the adapter is still attached but stays empty, and the title
        // is left unset.
        ClientGroup clientGroup = DBManager.load(ClientGroup.class,clientGroupId);

        RecyclerView recyclerView = findViewById(R.id.activity_client_list_details);
        TextView tvTitle = findViewById(R.id.activity_client_list__title);

        // Tapping a row opens that client's details. The lambda returns null because the callback
        // type expects a return value.
        clientGroupAdapter = new ClientGroupAdapter(selectedClient -> {
            launchClientDetails(selectedClient.getClientId());
            return null;
        });
        recyclerView.setAdapter(clientGroupAdapter);
        if(clientGroup != null) {
            tvTitle.setText(clientGroup.getClientGroupName());

            List<UnassignedClient> unassignedClients = new ArrayList<>();
            // Members are looked up by the schedule item id, not by the group id.
            List<ClientGroupDetail> clientGroupDetails = DBManager.loadList(ClientGroupDetail.class, ClientGroupDetailDao.Properties.PlanId.eq(clientGroupScheduleItemId));
            if (clientGroupDetails != null) {
                for (ClientGroupDetail clientGroupDetail : clientGroupDetails) {
                    Client client = DBManager.load(Client.class, clientGroupDetail.getClientId());
                    if (client != null) {
                        // Duplicate detection relies on UnassignedClient's equals, so a client
                        // listed twice in the details appears once.
                        if (!unassignedClients.contains(new UnassignedClient(client, false)))
                            unassignedClients.add(new UnassignedClient(client, false));
                    }else{
                        // Client not stored locally: build a placeholder from the group detail
                        Client dummyClient = new Client();
                        dummyClient.setClientId(clientGroupDetail.getClientId());
                        dummyClient.setFirstName(clientGroupDetail.getFirstName());
                        dummyClient.setLastName((clientGroupDetail.getLastName()));
                        if (!unassignedClients.contains(new UnassignedClient(dummyClient, true)))
                            unassignedClients.add(new UnassignedClient(dummyClient, true));
                    }
                }
            }
            // The whole list is pushed to the adapter once, after every detail has been processed.
            clientGroupAdapter.updateClients(unassignedClients);
        }
    }

    private void launchClientDetails(long clientId) {
        startActivity(ClientListActivity.newIntent(this, true, clientId));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Cancel behaves exactly like the back button.
     */
    public void onCancelPressed(View view) {
        onBackPressed();
    }
}
