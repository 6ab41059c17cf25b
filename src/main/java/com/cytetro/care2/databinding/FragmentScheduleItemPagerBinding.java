/*
 * Gives typed access to the view pager and SlidingTabLayout of the fragment_schedule_item_pager
 * layout. The inflate overloads inflate that layout, attach it to a parent only on request, and
 * hand the root to bind, which finds both children in order or throws.
 */
package com.cytetro.care2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SlidingTabLayout;

public final class FragmentScheduleItemPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager fragmentScheduleItemPager;

  @NonNull
  public final SlidingTabLayout fragmentScheduleItemTabs;

  private FragmentScheduleItemPagerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager fragmentScheduleItemPager,
      @NonNull SlidingTabLayout fragmentScheduleItemTabs) {
    this.rootView = rootView;
    this.fragmentScheduleItemPager = fragmentScheduleItemPager;
    this.fragmentScheduleItemTabs = fragmentScheduleItemTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleItemPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: nothing supplies layout params and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleItemPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the layout's own root; when attaching is
    // asked for, it is done separately below.
    View root = inflater.inflate(R.layout.fragment_schedule_item_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleItemPagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The pager is looked up before the tabs, so if both are missing the message names
      // fragment_schedule_item_pager.
      id = R.id.fragment_schedule_item_pager;
      ViewPager fragmentScheduleItemPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScheduleItemPager == null) {
        break missingId;
      }

      id = R.id.fragment_schedule_item_tabs;
      SlidingTabLayout fragmentScheduleItemTabs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScheduleItemTabs == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new FragmentScheduleItemPagerBinding((LinearLayout) rootView,
          fragmentScheduleItemPager, fragmentScheduleItemTabs);
    }
    // Converts the int id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
