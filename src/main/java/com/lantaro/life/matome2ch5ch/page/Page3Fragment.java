/*
 * Pager with the site list and added-site tabs that starts on the one picked by the start-view
 * setting; the added-site tab and the whole tab row disappear when added sites are disabled.
 */
package com.lantaro.life.matome2ch5ch.page;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.page.list.site.AddedSiteFragment;
import com.lantaro.life.matome2ch5ch.page.list.site.SiteFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class Page3Fragment extends AbstractPageFragment {

    private static final int[] TAB_TITLES = new int[]{
            R.string.label_site_list,
            R.string.label_site_added
    };

    @Override
    protected FragmentStateAdapter getPagerAdapter() {
        return new PagerAdapter(this);
    }

    @Override
    protected int getFirstItemIndex() {
        int appStartViewSelect = ((MainActivity) getActivity()).getAppStartViewSelect();
        // Setting 5 opens the site list (0) and 6 opens added sites (1); any other setting opens
        // the site list.
        return appStartViewSelect == 5 ? 0 : appStartViewSelect == 6 ? 1 : 0;
    }

    @Override
    protected int getTabTitleResId(int position) {
        return TAB_TITLES[position];
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        super.onConfigureTab(tab, position);
        TabLayout tabLayout = getTabLayout();
        if (tabLayout != null) {
            // Runs on each tab configuration; GONE removes the row's space so the lone site list
            // fills the page.
            tabLayout.setVisibility(MyPreferences.getInstance().getEnableAddedSiteFragment() ? View.VISIBLE : View.GONE);
        }
    }

    private static class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {

            // Added sites sit last, so dropping one item leaves the site list at index 0.
            return TAB_TITLES.length - (MyPreferences.getInstance().getEnableAddedSiteFragment() ? 0 : 1);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return SiteFragment.newInstance();
                case 1:
                    return AddedSiteFragment.newInstance();
                default:
                    throw new RuntimeException();
            }
        }
    }
}
