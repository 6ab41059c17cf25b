/*
 * Base for fragments that show a file decrypted in the background and reported through EventBus.
 * onCreate reads the pathname from saved state or arguments, and onViewCreated asks CipherUtils to
 * decrypt it. Progress and completion events whose pathname matches are passed to the subclass
 * hooks. The decrypted file is deleted when the view is destroyed. Subclasses supply the layout,
 * the background color and the two hooks.
 */
package com.cytetro.care2.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytetro.care2.R;
import com.cytetro.care2.util.CipherUtils;
import com.cytetro.care2.util.event.FileDecryptEvent;
import com.cytetro.care2.util.event.FileDecryptProgressEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base fragment for displaying decrypted files
 */
public abstract class FileFragment extends BaseFragment {

    private static final String TAG = "FileFragment";

    /**
     * Key shared with subclasses' newInstance methods and with onSaveInstanceState.
     */
    protected static final String ARG_PATHNAME = "ARG_PATHNAME";

    protected View rootLayout;
    protected SwipeRefreshLayout swipeLayout;
    protected FrameLayout frameLayout;
    protected ProgressBar progressBar;
    Toolbar toolbar;

    /**
     * The pathname identifies the source file and filters incoming events; file holds the
     * decrypted result set by the completion event.
     */
    protected String pathname;
    protected long clientVisitId;
    protected File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is checked before arguments; onSaveInstanceState writes the same key, so
        // both paths give the same pathname.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            restoreFromBundle(getArguments());
        }

        // A retained instance keeps pathname and file across configuration changes instead of the
        // fragment being recreated.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Decryption events are received from the first start until the view is destroyed, so an
        // event posted while stopped is still delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(getLayoutXml(), container, false);

        swipeLayout = rootLayout.findViewById(R.id.fragment_swipe_file);
        frameLayout = rootLayout.findViewById(R.id.fragment_file_root);
        progressBar = rootLayout.findViewById(R.id.fragment_file_progress_bar);

        toolbar = rootLayout.findViewById(R.id.toolbar);
        FragmentActivity activity = getActivity();
        // The toolbar is optional; when the layout has one and the host is an AppCompatActivity,
        // it becomes the action bar.
        if (toolbar != null && activity instanceof AppCompatActivity) {
            ((AppCompatActivity)activity).setSupportActionBar(toolbar);
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Decryption is requested each time a view is created; the result comes back later as
        // events, not as a return value.
        CipherUtils.decryptFile(pathname);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes the decrypted copy together with the view; a failed delete is only logged.
        if (file != null) {
            if (file.delete()) {
                Log.d(TAG, "File deleted successfully");
            } else {
                Log.e(TAG, "Failed to delete file!");
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_PATHNAME, pathname);
    }

    @Subscribe
    public void onFileDecryptProgressEvent(FileDecryptProgressEvent event) {
        // Events for other pathnames are ignored, so several file fragments can listen at the same
        // time.
        if (event.getPathname().equals(pathname)) {

            onFileDecryptProgress(event.getProgress());
        }
    }

    @Subscribe
    public void onFileDecryptEvent(FileDecryptEvent event) {

        // Skipped while detached, since a context is needed to resolve the background color.
        Context context = getContext();
        if (context != null) {
            if (event.getPathname().equals(pathname)) {

                file = event.getFile();

                progressBar.setVisibility(View.GONE);
                frameLayout.setBackgroundColor(ContextCompat.getColor(context, getBackgroundColor()));
                onFileDecryptFinished(file);
            }
        }
    }


    protected void restoreFromBundle(Bundle savedInstanceState) {
        pathname = savedInstanceState.getString(ARG_PATHNAME);
    }

    @ColorRes
    protected abstract int getBackgroundColor();
    @LayoutRes
    protected abstract int getLayoutXml();
    protected abstract void onFileDecryptProgress(double progress);
    protected abstract void onFileDecryptFinished(File file);
}
