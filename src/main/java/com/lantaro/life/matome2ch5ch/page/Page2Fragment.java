/*
 * Pager with bookmark and history tabs that starts on the one picked by the start-view setting.
 * When history is disabled, the adapter serves only bookmarks and the tab row is hidden, so only
 * the bookmark list shows.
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
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleBookmarkFragment;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleHistoryFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class Page2Fragment extends AbstractPageFragment {

    private static final int[] TAB_TITLES = new int[]{
            R.string.label_bookmark,
            R.string.label_history
    };

    @Override
    protected FragmentStateAdapter getPagerAdapter() {
        return new PagerAdapter(this);
    }

    @Override
    protected int getFirstItemIndex() {
        int appStartViewSelect = ((MainActivity) getActivity()).getAppStartViewSelect();
        // Setting 3 opens bookmarks (0) and 4 opens history (1); any other setting opens
        // bookmarks.
        return appStartViewSelect == 3 ? 0 : appStartViewSelect == 4 ? 1 : 0;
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
            // Applied again for every tab the mediator configures; with history off the row
            // becomes GONE and takes no space.
            tabLayout.setVisibility(MyPreferences.getInstance().getEnableHistoryFragment() ? View.VISIBLE : View.GONE);
        }
    }

    private static class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            // History is last, so removing one item hides it without shifting bookmarks.
            return TAB_TITLES.length - (MyPreferences.getInstance().getEnableHistoryFragment() ? 0 : 1);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return ArticleBookmarkFragment.newInstance();
                case 1:
                    return ArticleHistoryFragment.newInstance();
                default:
                    throw new RuntimeException();
            }
        }
    }
}
