/*
 * Binds the all-visits layout, a LinearLayout root holding a sliding tab strip and a pager, to
 * typed fields. Either inflate overload builds the tree and passes it to bind, which checks both
 * children and throws NullPointerException naming the first one that is absent.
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

import com.cytetro.care2.R;
import com.cytetro.care2.view.NoSwipeViewPager;
import com.cytetro.care2.view.SlidingTabLayout;

public final class ActivityAllVisitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind casts the root rather than looking this up, because the
   * container id sits on the root itself.
   */
  @NonNull
  public final LinearLayout activityAllVisitsContainer;

  @NonNull
  public final SlidingTabLayout slidingTab;

  @NonNull
  public final NoSwipeViewPager viewpager;

  private ActivityAllVisitsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityAllVisitsContainer, @NonNull SlidingTabLayout slidingTab,
      @NonNull NoSwipeViewPager viewpager) {
    this.rootView = rootView;
    this.activityAllVisitsContainer = activityAllVisitsContainer;
    this.slidingTab = slidingTab;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllVisitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind always gets the layout root, never the
    // parent; attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_all_visits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllVisitsBinding bind(@NonNull View rootView) {
    // This cast runs before the lookups, so a root of another type throws ClassCastException ahead
    // of any missing-view report.
    LinearLayout activityAllVisitsContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      // The tab strip is checked before the pager, so when both are missing the message names
      // sliding_tab.
      id = R.id.sliding_tab;
      SlidingTabLayout slidingTab = ViewBindings.findChildViewById(rootView, id);
      if (slidingTab == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoSwipeViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityAllVisitsBinding((LinearLayout) rootView, activityAllVisitsContainer,
          slidingTab, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
