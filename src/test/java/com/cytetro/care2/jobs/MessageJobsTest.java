/*
 * Robolectric tests of the messages screens against a stub server started before each test and
 * stopped after it. messagesIntent signs in, opens the dashboard, touches the drawer's Messages
 * row and returns the intent that touch started; each test opens the messages screen from that
 * intent. The read test opens the seeded message's details, goes back, and destroys the messages
 * screen through its controller. It then waits for the server's read id to be stored locally and
 * compares it with the server. The compose test checks that a recipient is required, sends a
 * message, views it under Sent, then replies to the seeded message by handing the details screen's
 * result back to the messages screen.
 */
package com.cytetro.care2.jobs;

import static com.cytetro.care2.jobs.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.care2.R;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.EmployeeMessagesActivity;
import com.cytetro.care2.activity.MessageComposeActivity;
import com.cytetro.care2.activity.MessageDetailsActivity;
import com.cytetro.care2.domain.partner.EmployeeMessage;
import com.cytetro.care2.domain.partner.dao.EmployeeMessageDao;
import com.cytetro.care2.manager.DBManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Messages: read (marked read on the server), compose, reply. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() {
        JobTestSupport.startServer();
    }

    @After
    public void tearDown() {
        JobTestSupport.stopServer();
    }

    /** The intent the drawer's Messages entry starts, after the caregiver signs in. */
    private static Intent messagesIntent() {
        DashboardActivity dashboard = JobTestSupport.launch(DashboardActivity.class, JobTestSupport.loginOnline());
        // Layout is settled first so the drawer row can be touched.
        JobTestSupport.settle(dashboard.getWindow().getDecorView());
        JobTestSupport.touch(dashboard.findViewById(R.id.nav_view_main_messages_selector));
        return JobTestSupport.waitForStartedActivity(dashboard);
    }

    /** The seeded unread message from the supervisor, as stored on the device. */
    private static EmployeeMessage seededMessage() {
        // The seeded message is found by its exact text, so changing that text in the seed breaks
        // this lookup.
        return DBManager.load(EmployeeMessage.class, EmployeeMessageDao.Properties.Message.eq("Please call Bob's family after today's check-in."));
    }

    /** The server's messages from the caregiver to the supervisor. */
    private static JsonArray sentToSupervisor() {
        // Filters the server's messages by sender and recipient ids, so the counts below see only
        // this caregiver's messages to the supervisor.
        return JobTestSupport.serverGet("employees/messages?fromEmployeeId=1001&toEmployeeId=1002").getAsJsonArray();
    }

    /** Sends the compose screen's message with the given text, the recipient already chosen. */
    private static void send(MessageComposeActivity compose, String text) {
        // The field is touched to focus it before its text is set, the way a user would.
        JobTestSupport.touch(compose.findViewById(R.id.fragment_message_compose_text));
        ((EditText) compose.findViewById(R.id.fragment_message_compose_text)).setText(text);
        JobTestSupport.touch(compose.findViewById(R.id.fragment_messages_compose_send_button));
        // Tapping send closes the compose screen at once; the server call completes later, which
        // is why callers poll the server.
        assertTrue(compose.isFinishing());
    }

    @Test
    public void readingAMessageMarksItReadOnTheServer() {
        // Built through a controller rather than launch so the test can later drive this screen
        // through pause, stop and destroy.
        ActivityController<EmployeeMessagesActivity> controller = Robolectric.buildActivity(EmployeeMessagesActivity.class, messagesIntent()).setup();
        EmployeeMessagesActivity messages = controller.get();
        JobTestSupport.closeDrawer(messages);
        EmployeeMessage message = seededMessage();
        JobTestSupport.tap(messages, message.getMessage());
        // The details screen is launched from the intent the tap started.
        MessageDetailsActivity details = JobTestSupport.launch(MessageDetailsActivity.class, JobTestSupport.waitForStartedActivity(messages));
        assertEquals(message.getMessage(), ((TextView) details.findViewById(R.id.fragment_message_details_text)).getText().toString());
        JobTestSupport.touch(details.findViewById(R.id.activity_message_details_back_button));
        assertTrue(details.isFinishing());

        controller.pause().stop().destroy(); // leaving the messages screen reports what was read
        // The message is reloaded on each poll, because the read id is written to the database by
        // an asynchronous call.
        waitFor("the read id from the server", () -> DBManager.load(EmployeeMessage.class, message.getId()).getReadEmployeeMessageId() != null);
        // Takes the first message addressed to the caregiver, which this test treats as the seeded
        // one.
        JsonObject onServer = JobTestSupport.serverGet("employees/messages?toEmployeeId=1001").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(2, onServer.get("Status").getAsInt());
        // The server must have recorded when the message was read.
        assertFalse(onServer.get("DateRead").isJsonNull());
        // The id the server assigned to the read must equal the one stored on the device.
        assertEquals(onServer.get("ReadEmployeeMessageId").getAsLong(),
                (long) DBManager.load(EmployeeMessage.class, message.getId()).getReadEmployeeMessageId());
    }

    @Test
    public void composeAMessageAndReplyToOne() {
        EmployeeMessagesActivity messages = JobTestSupport.launch(EmployeeMessagesActivity.class, messagesIntent());
        JobTestSupport.closeDrawer(messages);
        JobTestSupport.touch(messages.findViewById(R.id.activity_employee_messages_compose_button));
        MessageComposeActivity compose = JobTestSupport.launch(MessageComposeActivity.class, JobTestSupport.waitForStartedActivity(messages));
        // Send is tapped before any recipient is chosen.
        JobTestSupport.touch(compose.findViewById(R.id.fragment_messages_compose_send_button));
        assertEquals("Choose a recipient", ShadowToast.getTextOfLatestToast());
        // The missing recipient keeps the compose screen open.
        assertFalse(compose.isFinishing());
        JobTestSupport.touch(compose.findViewById(R.id.fragment_message_compose_recipient_row));
        JobTestSupport.pickInDialog("Sam Supervisor");
        send(compose, "Bob's family called back.");
        // The count becomes 1 only after the send reaches the server.
        waitFor("the message on the server", () -> sentToSupervisor().size() == 1);
        JobTestSupport.tap(messages, "Sent");
        JobTestSupport.settle(messages.getWindow().getDecorView());
        Rect sent = new Rect();
        // The sent message's visible rectangle must overlap the window's bounds, so the row is on
        // screen and not just in the view tree.
        assertTrue("the sent message on screen", JobTestSupport.waitForText(messages, "Bob's family called back.").getGlobalVisibleRect(sent)
                && sent.intersect(0, 0, messages.getWindow().getDecorView().getWidth(), messages.getWindow().getDecorView().getHeight()));
        JobTestSupport.tap(messages, "Bob's family called back.");
        MessageDetailsActivity sentDetails = JobTestSupport.launch(MessageDetailsActivity.class, JobTestSupport.waitForStartedActivity(messages));
        assertEquals("Bob's family called back.", ((TextView) sentDetails.findViewById(R.id.fragment_message_details_text)).getText().toString());
        JobTestSupport.touch(sentDetails.findViewById(R.id.activity_message_details_back_button));

        JobTestSupport.tap(messages, "Received");
        JobTestSupport.settle(messages.getWindow().getDecorView());
        JobTestSupport.tap(messages, seededMessage().getMessage());
        Intent detailsIntent = JobTestSupport.waitForStartedActivity(messages);
        MessageDetailsActivity details = JobTestSupport.launch(MessageDetailsActivity.class, detailsIntent);
        int[] replyAt = new int[2];
        details.findViewById(R.id.fragment_messages_compose_send_button).getLocationInWindow(replyAt);
        // The reply button shares the send button's id; its x position past half the window width
        // places it at the toolbar's end.
        assertTrue("reply at the toolbar's end", replyAt[0] > details.getWindow().getDecorView().getWidth() / 2);
        JobTestSupport.touch(details.findViewById(R.id.fragment_messages_compose_send_button)); // reply
        // Robolectric does not deliver activity results, so the details screen's result is handed
        // to the messages screen by hand, which then starts the reply screen.
        shadowOf(messages).receiveResult(detailsIntent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        MessageComposeActivity reply = JobTestSupport.launch(MessageComposeActivity.class, JobTestSupport.waitForStartedActivity(messages));
        send(reply, "Will do.");
        // Two messages now: the composed one and the reply.
        waitFor("the reply on the server", () -> sentToSupervisor().size() == 2);
        // Index 1 is read as the reply, relying on the server listing messages in the order they
        // were sent.
        JsonElement last = sentToSupervisor().get(1);
        assertEquals("Will do.", last.getAsJsonObject().get("Message").getAsString());
    }
}
