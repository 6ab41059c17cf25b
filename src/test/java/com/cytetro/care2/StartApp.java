/*
 * Launches the app's launcher activity under Robolectric at a fixed phone configuration with
 * native graphics. It prints the launcher intent, any activity that was started, and the whole
 * view tree, then draws the decor view into a PNG in the build directory. dump walks the tree
 * depth first, writing one line per view. buildDir finds where to write by climbing up from this
 * class's own .class file. tearDown destroys the activity and stops Koin, so a later test in the
 * same JVM can start Koin again.
 */
package com.cytetro.care2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

/**
 * The start command (not a test: its name does not end in Test, so `mvn test` skips it). Runs the
 * app as Android would, with Robolectric as the host: the App is created, the launcher activity is
 * resolved from the manifest (ACTION_MAIN + CATEGORY_LAUNCHER) and launched, and its screen is
 * printed as a view tree and drawn to login-screen.png in the build dir.
 *
 * <pre>mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-port-xhdpi", application = App.class)
public class StartApp {

    /**
     * Kept in a field so tearDown can destroy the activity even if start throws part-way.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The config names App rather than TestApp as the application, so TestApp's afterTest does
        // not stop Koin here; it is stopped here instead, and only when a Koin context exists.
        if (GlobalContext.INSTANCE.getOrNull() != null) {
            GlobalContext.INSTANCE.stopKoin();
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        ComponentName component = launch.getComponent();
        System.out.println("App: " + app.getClass().getName());
        System.out.println("Launcher intent: " + launch);

        // setup() runs create, start and resume; the idle then runs posted main-looper work, so a
        // forward made by the launcher activity shows up below.
        controller = Robolectric.buildActivity(
                Class.forName(component.getClassName()).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();

        // peek leaves the intent in the queue, unlike getNextStartedActivity; it is null when the
        // activity opened nothing.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("Started next: " + next);
        }

        // The decor view holds the whole window, so the dump and the picture include the window
        // decor and any action bar, not only the content layout.
        View decor = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        dump(decor, activity.getResources(), "", tree);
        System.out.println("Screen of " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + ":");
        System.out.print(tree);

        File png = new File(buildDir(), "login-screen.png");
        // The qualifiers give a 411 by 731 dp screen at xhdpi, two pixels per dp, so a decor that
        // fills it is about 822 by 1462 pixels; a decor with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath()
                + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** One line per view: class, id name, text, hint, visibility, size; children indented. */
    private static void dump(View view, Resources res, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        // Ids that have no resource entry, such as ids made with View.generateViewId, fall back to
        // printing the number.
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(res.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText() != null && text.getText().length() > 0) {
                out.append(" text=\"").append(text.getText()).append('"');
            }
            if (text.getHint() != null && text.getHint().length() > 0) {
                out.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        // TextInputLayout is not a TextView, so its own hint needs this separate check.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            out.append(" hint=\"").append(((TextInputLayout) view).getHint()).append('"');
        }
        // Only notes that a drawable is set; the drawable itself is not described.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append(" image");
        }
        out.append(' ').append(visibility(view.getVisibility()))
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are printed in child-index order, each level indented two more spaces.
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), res, indent + "  ", out);
            }
        }
    }

    private static String visibility(int visibility) {
        // Any value other than VISIBLE or INVISIBLE prints as GONE.
        return visibility == View.VISIBLE ? "VISIBLE" : visibility == View.INVISIBLE ? "INVISIBLE" : "GONE";
    }

    /** The build dir: the parent of the test-classes folder this class was loaded from. */
    private static File buildDir() throws IOException {
        // Resolved relative to the class's own package, for example
        // .../test-classes/com/cytetro/care2/StartApp.class.
        URL url = StartApp.class.getResource("StartApp.class");
        // When the class is not loaded from a plain directory, as from a jar, the relative folder
        // target is used.
        if (url == null || !"file".equals(url.getProtocol())) {
            return new File("target");
        }
        File dir = new File(url.getPath());
        // The class name has four dot-separated parts (com, cytetro, care2, StartApp). Four steps
        // up from the .class file therefore reach test-classes, and the final getParentFile gives
        // its parent, the build dir.
        for (int i = 0; i < StartApp.class.getName().split("\\.").length; i++) {
            dir = dir.getParentFile();
        }
        return dir.getParentFile();
    }
}
