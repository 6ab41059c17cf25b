package com.cytetro.care2.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cytetro.care2.App;
import com.cytetro.care2.R;
import com.cytetro.care2.activity.ClientListActivity;
import com.cytetro.care2.activity.DashboardActivity;
import com.cytetro.care2.activity.LoginActivity;
import com.cytetro.care2.activity.NavActivity;
import com.cytetro.care2.activity.VisitPreviewActivity;
import com.cytetro.care2.manager.DBManager;
import com.cytetro.care2.manager.LoginManager;
import com.cytetro.care2.manager.SessionManager;
import com.cytetro.care2.network.ServiceManager;
import com.cytetro.care2.util.CameraUtils;
import com.cytetro.careV2.ui.features.visits.VisitDetailsActivity;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * Shared steps of the job tests: the stub server around each test, a bounded wait that idles the
 * main looper while background threads (OkHttp, RxJava, coroutines) finish, and the login steps
 * through LoginActivity as a user takes them.
 */
public final class JobTestSupport {

    public static final String DOMAIN = "demo";
    public static final String USER = "caregiver";
    public static final String PASSWORD = "Password1!";

    /** Longest wait for one step (login plus the initial download). */
    public static final long TIMEOUT_MS = 60000L;

    private static StubServer server;
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    private JobTestSupport() {
    }

    /** Starts a fresh stub server (seeded store) on port 443; call from @Before. */
    public static StubServer startServer() {
        // On a device FirebaseInitProvider (manifest) does this; Robolectric starts no providers.
        // Crashlytics wraps the default uncaught-exception handler at each start; without this the
        // handlers of all earlier tests chain up, and an undeliverable Rx error left over from the
        // last test then holds a pooled io thread for a minute (each handler waits for its task),
        // which the next sign-in's work can be queued on.
        Thread.setDefaultUncaughtExceptionHandler(null);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(App.getContext());
        // On a device the platform provides the AndroidKeyStore that SecretManager keeps secrets in.
        AndroidKeyStoreProvider.install();
        freshSession();
        server = StubServer.start(443);
        return server;
    }

    /** The visits the app submitted during the test (the seed's past visits carry no _submission). */
    public static List<JsonObject> submittedVisits() {
        return server.records("visits").stream().filter(v -> v.has("_submission")).collect(Collectors.toList());
    }

    /**
     * Each test gets a new Application with empty preferences (a fresh install), but the
     * SessionManager singleton outlives it and would read the last test's preferences (an SSO
     * test leaves SSO mode on). ServiceManager holds that same instance, so it takes a fresh
     * one's state.
     */
    private static void freshSession() {
        SessionManager fresh = new SessionManager(RuntimeEnvironment.getApplication());
        SessionManager kept = SessionManager.getInstance();
        try {
            for (Field field : SessionManager.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(kept, field.get(fresh));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stops the server and clears what outlives a Robolectric test in static state: the open
     * databases, the forced disconnected mode, the services, a running download, the
     * activities the test created. Call from @After.
     */
    public static void stopServer() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the job itself
            }
        }
        controllers.clear();
        LoginManager.cancel();
        DBManager.close();
        ServiceManager.reset();
        App.setForcedDisconnectedMode(false);
        clearFileProviderRoots();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, which would hold the last
     * test's (temporary) files directory.
     */
    private static void clearFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until condition holds; false when timeoutMs passes first. The looper's
     * clock moves on 20 ms per round, about as fast as real time, so delayed posts run too.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Asserting form of idleUntil with the default timeout. */
    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, idleUntil(condition, TIMEOUT_MS));
    }

    /** The intent the launcher sends: ACTION_MAIN, CATEGORY_LAUNCHER, aimed at LoginActivity. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(App.getContext(), LoginActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /** Starts an activity through create/start/resume/visible and keeps it for clean-up. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Brings a launched activity back to the front, as when the screen it started closes: paused, then resumed. */
    public static void backToFront(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
    }

    /** The screen goes out of sight and comes back, as when the user leaves the app and returns: paused, stopped, restarted, resumed. */
    public static void leaveAndReturn(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause().stop().restart().resume();
            }
        }
    }

    /** Turns the device: the activity is re-created from its saved state; returns the new instance. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError(activity + " was not launched");
    }

    /** Opens LoginActivity as the launcher does. */
    public static LoginActivity launchLogin() {
        return launch(LoginActivity.class, launcherIntent());
    }

    /** Types the three fields (replacing what is prefilled) and presses the sign-in button. */
    public static void signIn(LoginActivity login, String user, String password, String domain) {
        ((EditText) login.findViewById(R.id.activity_login_username_text)).setText(user);
        ((EditText) login.findViewById(R.id.activity_login_password_text)).setText(password);
        ((EditText) login.findViewById(R.id.activity_login_domain_text)).setText(domain);
        touch(login.findViewById(R.id.activity_login_button));
    }

    /** Grants the app both location permissions, as the user does in the system's dialog. */
    public static void grantLocationPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Sets the device's position as its GPS would: a fix through the host's LocationManager, kept as
     * the last known location and reported to the listening location requests.
     */
    public static void setPosition(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Answers the location permission request that a connected login makes before the download
     * (denied: the login goes on without the GPS event). Waits until the request is made; returns
     * false when none came (the offline path, or a failed login). With the permission granted
     * beforehand (grantLocationPermission) the app asks nothing, and this returns true at once.
     */
    public static boolean answerLocationRequest(Activity activity, long timeoutMs) {
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ShadowActivity shadow = shadowOf(activity);
        if (!idleUntil(() -> shadow.getLastRequestedPermission() != null, timeoutMs)) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /**
     * Waits until activity started another of the app's activities, and returns that intent
     * (skipping the system's permission-request screen).
     */
    public static Intent waitForStartedActivity(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] started = new Intent[1];
        waitFor("an activity started from " + activity.getClass().getSimpleName(), () -> {
            while ((started[0] = shadow.getNextStartedActivity()) != null) {
                if (started[0].getComponent() != null) {
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /**
     * The whole connected sign-in: opens LoginActivity from the launcher, signs in with the given
     * credentials, answers the location request and waits for the next screen's intent.
     */
    public static Intent loginOnline(String user, String password, String domain) {
        LoginActivity login = launchLogin();
        signIn(login, user, password, domain);
        assertTrue("no location request after sign-in", answerLocationRequest(login, TIMEOUT_MS));
        Intent next = waitForStartedActivity(login);
        assertNotNull(next);
        return next;
    }

    /** The seeded caregiver's connected sign-in. */
    public static Intent loginOnline() {
        return loginOnline(USER, PASSWORD, DOMAIN);
    }

    /** What the stub server answers to a GET of path (relative to the tenant's /api/) with the signed-in token. */
    public static com.google.gson.JsonElement serverGet(String path) {
        return serverPost(path, null);
    }

    /** The same for a POST of the JSON body (a GET when body is null). */
    public static com.google.gson.JsonElement serverPost(String path, String body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "https://" + StubServer.TENANT_HOST + "/v1.26a/api/" + path).openConnection();
            c.setRequestProperty("Authorization", SessionManager.getInstance().getTokenForWebService());
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                return new com.google.gson.JsonParser().parse(in);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in, opens the dashboard and starts a schedule item's visit as a tap on the agenda does:
     * its preview, "Start", and the dashboard opening VisitDetailsActivity with the preview's
     * result.
     */
    public static VisitDetailsActivity openVisit(long plannerId) {
        return openVisit(dashboard(), plannerId);
    }

    /** The dashboard after the seeded caregiver's connected sign-in, its introductory drawer closed. */
    public static DashboardActivity dashboard() {
        DashboardActivity dashboard = launch(DashboardActivity.class, loginOnline());
        closeDrawer(dashboard);
        return dashboard;
    }

    /** Starts a schedule item's visit from the dashboard, as openVisit(long) does. */
    public static VisitDetailsActivity openVisit(DashboardActivity dashboard, long plannerId) {
        dashboard.onScheduleItemSelected(plannerId);
        Intent previewIntent = waitForStartedActivity(dashboard);
        VisitPreviewActivity preview = launch(VisitPreviewActivity.class, previewIntent);
        touch(preview.findViewById(R.id.activity_visit_preview_start_button));
        waitFor("the visit to start", preview::isFinishing);
        shadowOf(dashboard).receiveResult(previewIntent, shadowOf(preview).getResultCode(),
                shadowOf(preview).getResultIntent());
        VisitDetailsActivity visit = launch(VisitDetailsActivity.class, waitForStartedActivity(dashboard));
        closeDrawer(visit);
        return visit;
    }

    /**
     * A new user's first screen opens the navigation drawer to introduce it, and the user closes
     * it. Closed without its slide: the drawer settles while it is drawn, which Robolectric does not do.
     */
    public static void closeDrawer(NavActivity activity) {
        ((DrawerLayout) activity.findViewById(R.id.activity_nav_drawer_layout)).closeDrawer(GravityCompat.START, false);
        assertTrue(!activity.isDrawerOpen());
        settle(activity.getWindow().getDecorView());
    }

    /**
     * Lets the screen settle as a device does while it draws: the looper's clock moves on and the
     * window is drawn, so sliding drawers and scrolls end and the drawer's scrim goes with them.
     */
    public static void settle(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    /** A view as a failure names it: its id's name, class and text. */
    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId()) + " (" + name + ")";
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // a generated id
            }
        }
        return view instanceof TextView ? name + " \"" + ((TextView) view).getText() + "\"" : name;
    }

    /** Whether ancestor is view or holds it. */
    private static boolean holds(View ancestor, View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether view shows a word (text, or a hint while empty) or an image to an eye: itself or a
     * shown view in it. A view of the app's or a library's own that draws itself counts.
     */
    private static boolean showsWordOrImage(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.toString().trim().length() > 0) {
                return true;
            }
            for (android.graphics.drawable.Drawable image : text.getCompoundDrawables()) {
                if (image != null) {
                    return true;
                }
            }
        } else if (view instanceof android.widget.ImageView) {
            return ((android.widget.ImageView) view).getDrawable() != null;
        } else if (!(view instanceof ViewGroup)) {
            for (Class<?> c = view.getClass(); !c.getName().startsWith("android."); c = c.getSuperclass()) {
                try {
                    c.getDeclaredMethod("onDraw", Canvas.class);
                    return true;
                } catch (NoSuchMethodException ignored) {
                    // drawn by a class above it
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsWordOrImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether target, or the row holding it (the app's own row view around it, or the list row),
     * shows a word or an image.
     */
    private static boolean told(View target) {
        if (showsWordOrImage(target)) {
            return true;
        }
        View up = target;
        for (int i = 0; i < 3 && up.getParent() instanceof View; i++) {
            up = (View) up.getParent();
            if (up.getClass().getName().startsWith("com.cytetro.care2.view.")) {
                return showsWordOrImage(up);
            }
        }
        for (View v = target; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView || v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                return showsWordOrImage(v);
            }
        }
        return false;
    }

    /**
     * Taps view with a finger, as a user does: the nearest clickable view holding it (or the list
     * row holding it) is scrolled into sight, then a DOWN and an UP go at the centre of what shows of
     * it through its window's root view. Fails, naming the view, when a finger cannot reach it: not
     * shown, zero-sized, outside the window, covered (the touch goes to another view), or the touch
     * throws; and when what it touches (or the row holding it) shows no word and no image.
     */
    public static void touch(View view) {
        assertNotNull("no view to touch", view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View
                && !(target.getParent() instanceof AdapterView) && !(target.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && !(target.getParent() instanceof AdapterView) && !(target.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            target = view;
        }
        String name = describe(view);
        shadowOf(Looper.getMainLooper()).idle();
        target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name + " is not shown", target.isShown());
        assertTrue(name + " is zero-sized (" + target.getWidth() + "x" + target.getHeight() + ")", target.getWidth() > 0 && target.getHeight() > 0);
        View root = target.getRootView();
        Rect shown = new Rect();
        assertTrue(name + " lies outside the window", target.getGlobalVisibleRect(shown)
                && shown.intersect(0, 0, root.getWidth(), root.getHeight()));
        assertTrue(name + " shows no word and no image", told(target));
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y, 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        up.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        try {
            root.dispatchTouchEvent(down);
            View reached = root;
            Object touchTarget;
            while (reached instanceof ViewGroup && (touchTarget = ReflectionHelpers.getField(reached, "mFirstTouchTarget")) != null) {
                reached = ReflectionHelpers.getField(touchTarget, "child");
            }
            if (reached instanceof se.emilsjolander.stickylistheaders.StickyListHeadersListView) {
                // it hands a touch below its sticky header to its list itself, not as a touch target
                reached = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) reached).getWrappedList();
            }
            boolean list = reached instanceof AdapterView || reached instanceof androidx.recyclerview.widget.RecyclerView;
            if (!holds(target, reached) && !(list && holds(reached, target))) {
                root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0));
                throw new AssertionError("a finger on " + name + " at (" + x + ", " + y + ") reaches " + describe(reached));
            }
            root.dispatchTouchEvent(up);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            throw new AssertionError("touching " + name + " throws " + e, e);
        }
        idleUntil(() -> false, 200);
    }

    /** The shown view whose text (or hint, while empty) is text, searched from root. */
    public static View findText(View root, String text) {
        if (root.isShown() && root instanceof TextView) {
            TextView view = (TextView) root;
            CharSequence shown = view.getText().length() > 0 || view.getHint() == null ? view.getText() : view.getHint();
            if (text.contentEquals(shown)) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> shownTexts(View root, List<String> out) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            out.add(String.valueOf(((TextView) root).getText()));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                shownTexts(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The shown view with text, in the open dialogs (newest first) or else on the activity's screen. */
    public static View findText(Activity activity, String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View found = findText(dialogs.get(i).getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Waits for text on screen (a dialog or the activity) and taps it or the row holding it, as a user does. */
    public static void tap(Activity activity, String text) {
        View[] view = new View[1];
        if (!idleUntil(() -> (view[0] = findText(activity, text)) != null, TIMEOUT_MS)) {
            List<String> shown = shownTexts(activity.getWindow().getDecorView(), new ArrayList<>());
            ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                    .forEach(d -> shownTexts(d.getWindow().getDecorView(), shown));
            throw new AssertionError("\"" + text + "\" not on screen: " + shown);
        }
        touch(view[0]);
    }

    /**
     * Signs in, opens the dashboard and takes the drawer's "Clients" row to the client list, then
     * closes the drawer that a new user's screens open with (without the slide, which runs only
     * while views draw).
     */
    public static ClientListActivity openClientList() {
        DashboardActivity dashboard = launch(DashboardActivity.class, loginOnline());
        settle(dashboard.getWindow().getDecorView());
        touch(dashboard.findViewById(R.id.nav_view_main_my_clients_selector));
        ClientListActivity list = launch(ClientListActivity.class, waitForStartedActivity(dashboard));
        closeDrawer(list);
        return list;
    }

    /** Waits until the activity shows text and returns that view. */
    public static TextView waitForText(Activity activity, String text) {
        TextView[] found = new TextView[1];
        waitFor("\"" + text + "\" on screen", () -> (found[0] = (TextView) findText(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** The root of the window opened last over the screen: a popup (menu, spinner list). */
    private static View topWindow() {
        List<View> views = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                JobTestSupport.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        return views.get(views.size() - 1);
    }

    /** Waits for text in the popup opened last and taps its row. */
    public static void tapInPopup(String text) {
        View[] found = new View[1];
        waitFor("\"" + text + "\" in a popup", () -> (found[0] = findText(topWindow(), text)) != null);
        touch(found[0]);
    }

    /** Touches the toolbar's overflow ("more options") button under root, then the row with title in the menu it opens. */
    public static void tapOverflowItem(View root, String title) {
        View[] button = new View[1];
        waitFor("the overflow button", () -> (button[0] = overflowButton(root)) != null);
        touch(button[0]);
        tapInPopup(title);
    }

    private static View overflowButton(View root) {
        if (root.getClass().getSimpleName().equals("OverflowMenuButton") && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = overflowButton(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Swipes the list with this id up, as a finger does, until it shows text; then taps it. */
    public static void scrollAndTap(Activity activity, int listId, String text) {
        View list = activity.findViewById(listId);
        for (int i = 0; i < 10 && !idleUntil(() -> findText(list, text) != null, 2000); i++) {
            swipeUp(list);
        }
        tap(activity, text);
    }

    /** Drags a finger up the list, from near its bottom to near its top. */
    public static void swipeUp(View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float from = at[1] + list.getHeight() * 0.8f;
        float to = at[1] + list.getHeight() * 0.2f;
        View root = list.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 5; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 5, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Taps view's row or nearest clickable ancestor by touch. */
    public static void clickItem(View view) {
        touch(view);
    }

    /** Waits for text in the dialog shown last and clicks its row. */
    public static void pickInDialog(String text) {
        TextView[] found = new TextView[1];
        waitFor("\"" + text + "\" in a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (found[0] = (TextView) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        clickItem(found[0]);
    }

    /** The first shown view under root of the given type, or null. */
    public static <T extends View> T findView(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity shows the view with this id and clicks it. */
    public static void click(Activity activity, int id) {
        waitFor("view " + activity.getResources().getResourceEntryName(id), () -> {
            View view = activity.findViewById(id);
            return view != null && view.isShown();
        });
        touch(activity.findViewById(id));
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE…) of the dialog shown last; returns it. */
    public static androidx.appcompat.app.AlertDialog pressDialogButton(int which) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        touch(dialog.getButton(which));
        return dialog;
    }

    /** Hands what callee set with setResult back to caller, as for startActivityForResult(started). */
    public static void returnResult(Activity caller, Intent started, Activity callee) {
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Stands in for the device's camera app: registers an image-capture activity, then answers
     * the capture that startCapture makes by writing a small JPEG to the photo file CameraUtils
     * handed out and returning RESULT_OK.
     */
    public static void takePhoto(Activity activity, Runnable startCapture) throws IOException {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(App.getContext().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(App.getContext().getPackageManager()).addIntentFilterForActivity(camera, filter);
        startCapture.run();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no camera intent", capture);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF2E7D32);
        try (OutputStream out = new FileOutputStream(new CameraUtils(activity).getPhotoFile())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    }
}
