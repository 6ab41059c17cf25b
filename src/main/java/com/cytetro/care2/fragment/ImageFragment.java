/*
 * Shows a decrypted image full screen in a zoomable PhotoView on a black background, using
 * FileFragment's shared layout. Decryption progress is ignored. When the decrypted file exists, a
 * PhotoView that fills the frame is added with the image loaded from its path.
 */
package com.cytetro.care2.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cytetro.care2.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class ImageFragment extends FileFragment {

    /**
     * The pathname goes in the arguments, where FileFragment.onCreate reads it back.
     */
    public static ImageFragment newInstance(String pathname) {

        ImageFragment fragment = new ImageFragment();

        Bundle args = new Bundle();
        args.putString(ARG_PATHNAME, pathname);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.black;
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragment_file;
    }

    @Override
    protected void onFileDecryptProgress(double progress) {
    }

    @Override
    protected void onFileDecryptFinished(File file) {
        if (file != null) {

            if (file.exists()) {

                PhotoView photoView = new PhotoView(getContext());
                photoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                // Drawable.createFromPath returns null when the file can't be decoded, which
                // leaves the PhotoView empty.
                Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
                photoView.setImageDrawable(drawable);

                if (frameLayout != null) {
                    frameLayout.addView(photoView);
                }
            }
        }
    }
}
