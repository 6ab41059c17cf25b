/*
 * Shows a client's photo, loaded by client id through BitmapUtils, and reloads it when image
 * network calls for the same client report back. While attached to a window it is subscribed
 * through CallManager to GetClientImageCall and PostClientImageCall. On detach it unsubscribes, so
 * updates reach it only while it is on screen. setClientId stores the id and loads the image at
 * once; later call events compare their client id with the stored one before reloading.
 */
package com.cytetro.care2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cytetro.care2.R;
import com.cytetro.care2.network.CallManager;
import com.cytetro.care2.network.CallSubscriber;
import com.cytetro.care2.network.call.AbstractCall;
import com.cytetro.care2.network.call.GetClientImageCall;
import com.cytetro.care2.network.call.PostClientImageCall;
import com.cytetro.care2.network.data.ErrorBody;
import com.cytetro.care2.util.BitmapUtils;

public class ClientImageView extends AppCompatImageView implements CallSubscriber {
    /**
     * Stays 0 until setClientId, so events are matched against 0 until then.
     */
    private long clientId;

    public ClientImageView(Context context) {
        super(context);
    }

    public ClientImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public ClientImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;

        setClientImage();
    }

    public long getClientId() {
        return clientId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Must stay paired with the unregister in onDetachedFromWindow, using the same call
        // classes, so a detached view receives no events.
        CallManager.get().register(this, GetClientImageCall.class, PostClientImageCall.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        CallManager.get().unregister(this, GetClientImageCall.class, PostClientImageCall.class);

        super.onDetachedFromWindow();
    }

    /**
     * Does not change clientId, so a later event for the previously set client replaces the group
     * image with that client's photo.
     */
    public void setClientGroupImage() {
        setImageResource(R.drawable.default_group);
    }

    @Override
    public void onCallSuccess(AbstractCall call) {
        if(call instanceof GetClientImageCall) {
            GetClientImageCall getCall = (GetClientImageCall)call;
            // A finished download reloads only when it is for this client and reports a modified
            // image.
            if(getCall.getClientId() == clientId && getCall.isModified()) {
                setClientImage();
            }
        } else if(call instanceof PostClientImageCall) {
            PostClientImageCall postCall = (PostClientImageCall)call;
            if(postCall.getClientId() == clientId) {
                setClientImage();
            }
        }
    }

    @Override
    public void onCallOffline(AbstractCall call) {
        // A post for this client reloads the image even while the call is queued offline.
        if(call instanceof PostClientImageCall) {
            PostClientImageCall postCall = (PostClientImageCall)call;
            if(postCall.getClientId() == clientId) {
                setClientImage();
            }
        }
    }

    @Override
    public void onCallStandby(AbstractCall call) {
        if(call instanceof PostClientImageCall) {
            PostClientImageCall postCall = (PostClientImageCall)call;
            if(postCall.getClientId() == clientId) {
                setClientImage();
            }
        }
    }

    public void viewModel() {
        // do nothing
    }

    @Override
    public void onCallFailure(AbstractCall call, int statusCode, ErrorBody errorBody) {
        // do nothing
    }

    @Override
    public void onCallProgress(AbstractCall call, double progress) {
        // do nothing
    }

    /**
     * Reloads from whatever BitmapUtils gives for the current id, and is used for both the first
     * load and every refresh.
     */
    private void setClientImage() {
        Drawable drawable = BitmapUtils.getClientImage(getResources(), clientId);
        setImageDrawable(drawable);
    }
}
