/*
 * Keeps an image view showing the employee image from BitmapUtils, reloading it when the call
 * manager reports relevant network calls. It loads once at construction, subscribes to get and
 * post employee image calls only while attached to a window, and reloads after either call
 * succeeds or after a post goes offline or on standby.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.GetEmployeeImageCall;
import com.cytetro.care2.network.call.PostEmployeeImageCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.BitmapUtils;

/**
 * Shows the employee image and refreshes it whenever an employee image call
 * succeeds, or a post of a new image goes offline or on standby.
 */
public class EmployeeImageView extends AppCompatImageView implements CallSubscriber {

    //region Constructor
    public EmployeeImageView(final Context context) {
        this(context, null, 0);
    }

    public EmployeeImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmployeeImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        updateEmployeeImage();
    }
    //endregion

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment so a detached view stops receiving call
        // updates; onDetachedFromWindow removes the same two call classes.
        CallManager.get().register(this, GetEmployeeImageCall.class, PostEmployeeImageCall.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        CallManager.get().unregister(this, GetEmployeeImageCall.class, PostEmployeeImageCall.class);
        super.onDetachedFromWindow();
    }

    @Override
    public void onCallSuccess(final AbstractCall call) {
        // Both get and post successes reload the image; any other call type reaching this
        // subscriber is ignored.
        if (   call instanceof GetEmployeeImageCall
                || call instanceof PostEmployeeImageCall) {
            updateEmployeeImage();
        }
    }

    @Override
    public void onCallProgress(final AbstractCall call, final double progress) {
    }

    @Override
    public void onCallOffline(final AbstractCall call) {
        // Only post calls reload on offline or standby; a get call in those states leaves the
        // current image.
        if (call instanceof PostEmployeeImageCall) {
            updateEmployeeImage();
        }
    }

    @Override
    public void onCallStandby(final AbstractCall call) {
        if (call instanceof PostEmployeeImageCall) {
            updateEmployeeImage();
        }
    }

    /**
     * Failures, like progress updates, leave the last loaded image in place.
     */
    @Override
    public void onCallFailure(final AbstractCall call,
                              final int responseCode,
                              final ErrorBody errorBody) {

    }

    private void updateEmployeeImage() {
        setImageDrawable(BitmapUtils.getEmployeeImage(getResources()));
    }

}
