/*
 * Plays a decrypted media file in a full-screen VideoView with standard playback controls. It
 * overrides the FileFragment hooks that receive decryption progress and the finished file. It
 * supplies the layout and a black background, and it ignores progress.
 */
package com.cytetro.care2.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cytetro.care2.R;

import java.io.File;

/**
 * Media (video / audio) fragment
 */
public class MediaFragment extends FileFragment {

    public static MediaFragment newInstance(String pathname) {
        MediaFragment fragment = new MediaFragment();
        Bundle bundle = new Bundle();
        // The key is a literal string, so it must match the key used wherever these arguments are
        // read.
        bundle.putString("ARG_PATHNAME", pathname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.fragment_file;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.black;
    }

    @Override
    protected void onFileDecryptProgress(double progress) { }

    @Override
    @SuppressWarnings("deprecation")
    protected void onFileDecryptFinished(File file) {
        // A null or missing file leaves the frame empty, with no player and no error shown.
        if (file != null && file.exists()) {

            VideoView videoView = new VideoView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(params);

            try {
                // The controller is anchored to and drives the same VideoView, so its play, pause
                // and seek buttons act on this video.
                MediaController mediaController = new MediaController(getContext());
                mediaController.setAnchorView(videoView);
                mediaController.setMediaPlayer(videoView);

                Uri video = Uri.fromFile(file);

                videoView.setMediaController(mediaController);
                videoView.setVideoURI(video);
                videoView.start();
            } catch (Exception e) {
                Log.e("MediaFragment", e.getMessage());
                e.printStackTrace();
            }

            if (frameLayout != null) {
                // The view is added even when the player setup above threw, as long as the
                // inherited frameLayout exists.
                frameLayout.addView(videoView);
            }
        }
    }
}
