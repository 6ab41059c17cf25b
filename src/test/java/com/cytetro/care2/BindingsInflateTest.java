package com.cytetro.care2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cytetro.care2.activity.DummyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Every binding class in com.cytetro.care2.databinding inflates its layout with the themed inflater
 * of an AppCompat activity of the app, the way the activities, fragments and adapters call them.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
  private static final String BINDING_PACKAGE = "com.cytetro.care2.databinding";

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    TreeSet<String> names = bindingClassNames();
    assertFalse("no binding classes found", names.isEmpty());
    List<String> failures = new ArrayList<>();
    for (String name : names) {
      // A fresh activity each time: a <fragment> a layout adds stays in the activity's fragment
      // manager, detached, and would be moved along with the next layout's fragments.
      DummyActivity activity = Robolectric.buildActivity(DummyActivity.class).setup().get();
      LayoutInflater inflater = activity.getLayoutInflater();
      FrameLayout parent = new FrameLayout(activity);
      try {
        Method inflate = Class.forName(BINDING_PACKAGE + "." + name)
            .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
        if (inflate.invoke(null, inflater, parent, false) == null) {
          failures.add(name + ": inflate returned null");
        }
      } catch (InvocationTargetException e) {
        failures.add(name + ": " + causes(e.getCause()));
      }
    }
    assertTrue(failures.size() + " of " + names.size() + " bindings fail:\n"
        + String.join("\n", failures), failures.isEmpty());
  }

  /** The *Binding classes (not their *BindingImpl subclasses) compiled into the binding package. */
  private static TreeSet<String> bindingClassNames() throws Exception {
    TreeSet<String> names = new TreeSet<>();
    URL dir = BindingsInflateTest.class.getClassLoader().getResource(BINDING_PACKAGE.replace('.', '/'));
    for (String file : new File(dir.toURI()).list()) {
      if (file.endsWith("Binding.class")) {
        names.add(file.substring(0, file.length() - ".class".length()));
      }
    }
    return names;
  }

  private static String causes(Throwable t) {
    StringBuilder text = new StringBuilder();
    for (; t != null; t = t.getCause()) {
      text.append(text.length() == 0 ? "" : " <- ").append(t);
    }
    return text.toString();
  }
}
