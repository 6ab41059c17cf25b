/*
 * Base fragment that can switch off every fragment transition animation through one static flag,
 * and tells subclasses whether the tablet resource value is set.
 */
package com.cytetro.care2.fragment;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.cytetro.care2.R;

public abstract class BaseFragment extends Fragment {
    public static boolean sDisableFragmentAnimations;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (sDisableFragmentAnimations) {
            // A zero-length animation replaces the transition whenever the flag is set.
            Animation anim = new Animation() {
            };
            anim.setDuration(0);
            return anim;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    public boolean isTablet() {
        return getResources().getBoolean(R.bool.is_tablet);
    }

}
