package com.cytetro.care2.view.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cytetro.care2.fragment.ReceivedMessagesFragment;
import com.cytetro.care2.fragment.SentMessagesFragment;

/**
 * Two message pages: received messages first, then sent ones. Keeps the page currently shown so
 * it can be refreshed.
 */
public class MessagesPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_RECEIVED = 0;
    private static final int PAGE_SENT = 1;
    private static final int PAGE_COUNT = 2;

    private Fragment primaryFragment;

    public MessagesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == PAGE_RECEIVED ? new ReceivedMessagesFragment() : new SentMessagesFragment();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == PAGE_SENT ? "Sent" : "Received";
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryFragment = (Fragment) object;
    }

    /** The page currently shown, or null before the pager has shown one. */
    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }
}
