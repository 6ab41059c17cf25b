/*
 * Supplies the fragments for a pager of recent-visit screens whose page count is set at runtime.
 * At the full count of three, the pages are all visits, the client selector and the visit PDF
 * selector. With a lower count, the client selector is dropped and page 1 becomes the PDF
 * selector. getItemPosition answers POSITION_NONE, so after a count change and
 * notifyDataSetChanged every page is rebuilt from getItem.
 */
package com.cytetro.care2.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cytetro.care2.fragment.AllVisitsFragment;
import com.cytetro.care2.fragment.ClientSelectorFragment;
import com.cytetro.care2.fragment.VisitPdfFSelectorFragment;

public class RecentVisitsPagerAdapter extends FragmentStatePagerAdapter {

    public static final int MAX_NUMBER_FRAGMENTS_INSTANCES = 3;

    /**
     * Page count reported by getCount; it starts at the maximum.
     */
    private int currentFragmentInstances;

    public RecentVisitsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        currentFragmentInstances = MAX_NUMBER_FRAGMENTS_INSTANCES;
    }

    /**
     * This does not notify the pager itself, so the new count takes effect only once
     * notifyDataSetChanged is called.
     */
    public void setCurrentFragmentInstances(int currentFragmentInstances) {
        this.currentFragmentInstances = currentFragmentInstances;
    }

    public int getCurrentFragmentInstances() {
        return currentFragmentInstances;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                // For example, with a count of 2, position 1 yields VisitPdfFSelectorFragment and
                // position 2 is never requested.
                fragment = (currentFragmentInstances == MAX_NUMBER_FRAGMENTS_INSTANCES) ?
                        new ClientSelectorFragment() : new VisitPdfFSelectorFragment();
                break;
            case 2:
                fragment =  new VisitPdfFSelectorFragment();
                break;
            case 0:
                fragment = new AllVisitsFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return currentFragmentInstances;
    }


    @Override
    public int getItemPosition(Object object) {
        //Forces the ViewPager to recreate all fragments
        return POSITION_NONE;
    }
}
