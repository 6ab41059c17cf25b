/*
 * Hosts a two-way message view as tabs over a ViewPager. The pages come from a
 * MessagesPagerAdapter tied to this fragment's child fragment manager. refresh forwards to
 * whichever page is currently shown, so it can only be called after onCreateView has created the
 * adapter.
 */
package com.cytetro.care2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cytetro.care2.R;
import com.cytetro.care2.view.SlidingTabLayout;
import com.cytetro.care2.view.adapter.MessagesPagerAdapter;

public class MessagesPagerFragment extends BaseFragment {

    private MessagesPagerAdapter adapter;

    public MessagesPagerFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule_item_pager, container, false);

        SlidingTabLayout tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.fragment_schedule_item_tabs);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.fragment_schedule_item_pager);

        // The pages are managed by this fragment's child fragment manager.
        adapter = new MessagesPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);

        // The tabs share the width equally and use the theme's main color for the selection
        // indicator. setViewPager links them to the pager after its adapter is set.
        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.theme_main));
        tabLayout.setViewPager(viewPager);

        return rootView;
    }

    public void refresh(){
        Fragment currentFragment = adapter.getPrimaryFragment();
        // Any page that is not a ReceivedMessagesFragment is cast to SentMessagesFragment, so the
        // adapter is expected to hold only these two page types.
        if(currentFragment instanceof ReceivedMessagesFragment){
            ((ReceivedMessagesFragment)currentFragment).refresh();
        } else {
            ((SentMessagesFragment)currentFragment).refresh();
        }
    }

}
