/*
 * Runs short view effects: a slide down into place, a slide up that can hide the view, a repeated
 * rotation, and a crossfade between two views. It also converts dp to pixels. The slides use
 * legacy view animations, which move only the drawn image. The crossfade uses property animation,
 * which changes each view's real alpha.
 */
package com.cytetro.care2.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.cytetro.care2.R;

public class ViewEffects {

    /**
     * Duration in milliseconds for the slides and the crossfade; rotate takes its timing from its
     * animation resource instead.
     */
    private static int ANIMATION_DURATION = 400;

    public static void expandView(final View view, int height, boolean willShow) {
        // Starts height pixels above the layout position and slides down into it; with willShow
        // false, the view's visibility is left as it is.
        TranslateAnimation anim = new TranslateAnimation(0, 0, -height, 0);

        if (willShow) {
            view.setVisibility(View.VISIBLE);
        }

        anim.setDuration(ANIMATION_DURATION);

        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        view.startAnimation(anim);
    }

    /**
     * Converts dp to pixels with rounding: at density 2.75, 10 dp gives 27.5 + 0.5 = 28.0, so 28
     * px.
     */
    public static int getPaddingPixels(Context context, int padding) {
        Resources r = context.getResources();

        int px = (int) (padding * r.getDisplayMetrics().density + 0.5f);

        return px;
    }

    public static void collapseView(final View view, int height, boolean willHide) {
        // Slides up by height pixels; the view is set GONE only after the animation ends, so the
        // slide stays visible, and only when willHide is true.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -height);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (willHide) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        anim.setDuration(ANIMATION_DURATION);

        anim.setInterpolator(new AccelerateInterpolator(0.5f));
        view.startAnimation(anim);
    }

    public static void rotate(View view, Context context) {
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);

        // A repeat count of 1 plays the rotation from R.anim.rotate twice, and fill-after keeps
        // the final angle applied after it ends.
        rotate.setRepeatCount(1);

        rotate.setFillEnabled(true);
        rotate.setFillAfter(true);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.setFillAfter(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(rotate);
    }


    /**
     * hideView ends INVISIBLE, not GONE, so it keeps its space in the layout. Clearing showView's
     * listener stops an end action left from a crossfade where it was hideView from hiding it
     * again.
     */
    public static void crossfade(final View showView, final View hideView) {
        // Set the content view to 0% opacity but visible, so that it is visible
        // (but fully transparent) during the animation.
        showView.setAlpha(0f);
        showView.setVisibility(View.VISIBLE);

        // Animate the content view to 100% opacity, and clear any animation
        // listener set on the view.
        showView.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setListener(null);

        // Animate the loading view to 0% opacity. After the animation ends,
        // set its visibility to INVISIBLE.
        hideView.animate()
                .alpha(0f)
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hideView.setVisibility(View.INVISIBLE);
                    }
                });
    }
}
