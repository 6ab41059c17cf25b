/*
 * Stand-in for the PhotoView widget of com.github.chrisbanes:PhotoView, which no registry here
 * serves. A plain ImageView that shows the drawable it is given; it adds no zoom gestures.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
