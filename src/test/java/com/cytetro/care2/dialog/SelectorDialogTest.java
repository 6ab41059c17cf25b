/*
 * Opens the selector dialogs in a bare AppCompat Host activity and taps rows of their
 * RecyclerView. Each onItemSelected call is recorded as tag, position and item in the picks list
 * of whichever receives it, Host or a Target fragment. The cursor and mapping tests first set
 * session data and open the database with DBManager, insert rows, and close the database in
 * finally, so a failed assertion does not leave it open. idle drains the main looper many times
 * with short sleeps in between. tap lays the list out at a fixed size so the wanted row has a view
 * holder.
 */
package com.cytetro.care2.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytetro.care2.R;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.partner.Client;
import com.cytetro.care2.domain.partner.ClientToProgram;
import com.cytetro.care2.domain.partner.ContactType;
import com.cytetro.care2.domain.partner.FormGroup;
import com.cytetro.care2.domain.partner.FormGroupMap;
import com.cytetro.care2.domain.partner.Program;
import com.cytetro.care2.domain.partner.VisitType;
import com.cytetro.care2.domain.partner.VisitTypeToProgram;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.view.adapter.cursorcontract.ClientCursorContract;
import com.cytetro.care2.view.adapter.cursorcontract.CursorContract;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The selector dialogs hand the tapped item, with their tag, back to whoever opened them. */
@RunWith(RobolectricTestRunner.class)
public class SelectorDialogTest {

    @Test
    public void listSelectorFiltersAndReturnsTheTappedItemToTheActivity() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<ContactType> types = Arrays.asList(new ContactType(1L, "Emergency contact", null, null, null),
                new ContactType(2L, "Guardian", null, null, null), new ContactType(3L, "Physician", null, null, null));
        FragmentManager manager = host.getSupportFragmentManager();
        // As AddContactActivity opens it: no target fragment, so the activity gets the pick.
        new SelectorDialog.Builder(null).setItemList(types).setSelectedItem(types.get(1)).show(manager, "TYPE");
        idle();
        SelectorDialog dialog = (SelectorDialog) manager.findFragmentByTag("TYPE");
        // The selected item, Guardian, is at index 1 of the unfiltered list.
        assertEquals(1, dialog.getSelectedPosition());

        // onQueryTextChange is called directly, without a search view; "zzz" matches none of the
        // names, so the no-results view shows.
        dialog.onQueryTextChange("zzz");
        idle();
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.dialog_recycler_search_no_results_view).getVisibility());
        // "PHYS" matches Physician despite the different case, and the no-results view hides
        // again.
        dialog.onQueryTextChange("PHYS");
        idle();
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.dialog_recycler_search_no_results_view).getVisibility());

        // After filtering, only Physician is listed, so the pick carries position 0 but the item
        // types.get(2) from the original list.
        tap(dialog, 0);
        assertEquals(1, host.picks.size());
        assertEquals("TYPE", host.picks.get(0)[0]);
        assertEquals(0, host.picks.get(0)[1]);
        assertSame(types.get(2), host.picks.get(0)[2]);
        // The dialog removed itself after the pick.
        assertNull(manager.findFragmentByTag("TYPE"));
    }

    @Test
    public void backgroundSelectorOpensAtTheCurrentItemSoItCanBeTapped() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<ContactType> types = new ArrayList<>();
        // 100 types with ids 1 to 100, so index 90 is "Type 91".
        for (long id = 1; id <= 100; id++) {
            types.add(new ContactType(id, "Type " + id, null, null, null));
        }
        // As AddFamilyMemberActivity opens it: the items already chosen, and the current one far down.
        new SelectorDialogBackground.Builder(null).setItemList(types, types.subList(88, 92)).setSelectedItem(types.get(90))
                .show(host.getSupportFragmentManager(), "CLIENT");
        idle();

        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this tap
        // throws unless row 90 lies in the laid-out part of the list, that is, unless the dialog
        // opened at it.
        tap((SelectorDialogBackground) host.getSupportFragmentManager().findFragmentByTag("CLIENT"), 90);
        assertSame(types.get(90), host.picks.get(0)[2]);
    }

    @Test
    public void cursorSelectorReturnsTheTappedClientToItsTargetFragment() {
        // Sets a signed-in session with a token valid for one more hour before DBManager.init
        // opens the database.
        SessionManager.getInstance().setSessionData(RuntimeEnvironment.getApplication(), "caregiver", "demo",
                "Password1!", 42L, "token", DateTime.now().plusHours(1), false);
        assertTrue(DBManager.init(RuntimeEnvironment.getApplication()));
        try {
            DBManager.insert(client(5L, "Zeta", false));
            DBManager.insert(client(6L, "Adams", false));
            // Brown is local-only, so only Zeta and Adams are expected in the list.
            DBManager.insert(client(7L, "Brown", true));

            Host host = Robolectric.buildActivity(Host.class).setup().get();
            Target target = new Target();
            host.getSupportFragmentManager().beginTransaction().add(target, "screen").commitNow();
            // As AddScheduleItemFragment opens it, with client 5 selected.
            CursorSelectorDialog.newInstance(target, new CursorContract[]{new ClientCursorContract()}, 5L, Client.class, true)
                    .show(host.getSupportFragmentManager(), "CLIENT");
            idle();
            CursorSelectorDialog dialog = (CursorSelectorDialog) host.getSupportFragmentManager().findFragmentByTag("CLIENT");
            // Local-only clients are left out; the rest by last name.
            assertEquals(2, dialog.getAdapter().getItemCount());
            // Sorted by last name, Adams (6) is at 0, and Zeta (5), the selected client, is at 1.
            assertEquals(1, dialog.getSelectedPosition());

            tap(dialog, 0);
            // With a target fragment given, the pick goes to Target and not to the activity.
            assertEquals(0, host.picks.size());
            assertEquals(1, target.picks.size());
            assertEquals("CLIENT", target.picks.get(0)[0]);
            assertEquals(6L, (long) ((Client) target.picks.get(0)[2]).getClientId());
            assertNull(host.getSupportFragmentManager().findFragmentByTag("CLIENT"));
        } finally {
            DBManager.close();
        }
    }

    @Test
    public void programAndVisitTypeSelectorsListWhatIsMappedToTheClientAndProgram() {
        SessionManager.getInstance().setSessionData(RuntimeEnvironment.getApplication(), "caregiver", "demo",
                "Password1!", 42L, "token", DateTime.now().plusHours(1), false);
        assertTrue(DBManager.init(RuntimeEnvironment.getApplication()));
        try {
            // Descriptions count down: id 1 gets 'D' - 1 = 'C', id 2 'B' and id 3 'A', so sorting
            // by description reverses the ids; visit types get ids 11 to 13 and form groups 21 to
            // 23.
            for (long id = 1; id <= 3; id++) {
                Program program = new Program();
                program.setProgramId(id);
                program.setDescription("Program " + (char) ('D' - id));
                DBManager.insert(program);
                VisitType visitType = new VisitType();
                visitType.setVisitTypeId(10 + id);
                DBManager.insert(visitType);
                FormGroup formGroup = new FormGroup();
                formGroup.setFormGroupId(20 + id);
                DBManager.insert(formGroup);
            }
            // Client 7 is in programs 1 and 2 (twice in 2); visit type 11 and form group 21 belong to program 1.
            DBManager.insert(client(7L, "Doe", false));
            for (long programId : new long[]{1, 2, 2}) {
                ClientToProgram link = new ClientToProgram();
                link.setClientId(7L);
                link.setProgramId(programId);
                DBManager.insert(link);
            }
            VisitTypeToProgram visitTypeLink = new VisitTypeToProgram();
            visitTypeLink.setVisitTypeId(11L);
            visitTypeLink.setProgramId(1L);
            DBManager.insert(visitTypeLink);
            // Form group 21 is linked to program 1 twice.
            for (long formGroupId : new long[]{21, 21}) {
                FormGroupMap map = new FormGroupMap();
                map.setFormGroupId(formGroupId);
                map.setProgramId(1L);
                DBManager.insert(map);
            }
            DBManager.refresh();

            // The position check below shows that 2L is the selected program; client 7's duplicate
            // link to program 2 must not give a second row.
            SelectorDialog programs = new SelectorDialog.Builder(null).buildProgramInstance(7L, null, 2L);
            Host host = Robolectric.buildActivity(Host.class).setup().get();
            programs.show(host.getSupportFragmentManager(), "PROGRAM");
            idle();
            // Ordered by description: program 2 ("Program B") before program 1 ("Program C"), no repeats.
            assertEquals(2, programs.getAdapter().getItemCount());
            // Program 2 ("Program B") sorts first, so the selected one is at position 0.
            assertEquals(0, programs.getSelectedPosition());
            // Position 1 is program 1 ("Program C").
            tap(programs, 1);
            assertEquals(1L, (long) ((Program) host.picks.get(0)[2]).getProgramId());

            // For program 1 with 21 selected, two rows come back: visit type 11 at position 0 and
            // the selected entry at 1.
            SelectorDialog visitTypes = new SelectorDialog.Builder(null).buildVisitTypeInstance(1L, null, 21L);
            visitTypes.show(host.getSupportFragmentManager(), "VISIT_TYPE");
            idle();
            assertEquals(2, visitTypes.getAdapter().getItemCount());
            assertEquals(1, visitTypes.getSelectedPosition());
            tap(visitTypes, 0);
            // Index 1 because the program pick is already the first entry.
            assertEquals("VISIT_TYPE", host.picks.get(1)[0]);
            assertEquals(11L, (long) ((VisitType) host.picks.get(1)[2]).getVisitTypeId());
        } finally {
            DBManager.close();
        }
    }

    private static Client client(long id, String lastName, boolean localOnly) {
        // Every client has the first name Pat, so the order in the cursor test comes from last
        // names alone.
        Client client = new Client(id);
        client.setLastName(lastName);
        client.setFirstName("Pat");
        client.setIsLocalOnly(localOnly);
        return client;
    }

    private static void tap(AbstractSelectorDialog dialog, int position) {
        RecyclerView list = dialog.getView().findViewById(R.id.dialog_recycler_view);
        // Measures and lays out the list at a fixed 800 by 1200 pixels, which creates view holders
        // only for the rows that fit in that area; for any other position the next line gets null
        // and throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1200);
        // performClick runs the row's click listener as a tap would, and the idle after it lets
        // the dialog deliver the pick and remove itself.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void idle() {
        // Twenty rounds of idle, each followed by a 20 ms sleep, about 400 ms in all, give work on
        // other threads time to post results back to the main looper for a later round to run.
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the waiting early without failing the test.
                return;
            }
        }
    }

    /**
     * Applies AppTheme before super.onCreate, so the activity and the dialogs it shows inflate
     * under the app's theme.
     */
    public static class Host extends AppCompatActivity implements AbstractSelectorDialog.Callbacks {
        final List<Object[]> picks = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onItemSelected(String tag, int position, ISelectable item) {
            picks.add(new Object[]{tag, position, item});
        }
    }

    /**
     * Added with a tag only, since it has no view; it stands in for a screen fragment that opens a
     * dialog with itself as the target.
     */
    public static class Target extends Fragment implements AbstractSelectorDialog.Callbacks {
        final List<Object[]> picks = new ArrayList<>();

        @Override
        public void onItemSelected(String tag, int position, ISelectable item) {
            picks.add(new Object[]{tag, position, item});
        }
    }
}
