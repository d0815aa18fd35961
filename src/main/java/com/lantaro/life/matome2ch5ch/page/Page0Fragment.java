/*
 * Single pager holding every list as tabs; preferences can remove the history tab and the two
 * added-site tabs. Seven logical slots are fixed in TAB_TITLES order. convertPosition maps a
 * visible pager index to its slot by skipping the disabled slots, and getFirstItemIndex maps the
 * other way for the start view. The adapter's item count shrinks to match, so every visible index
 * maps to a slot.
 */
package com.lantaro.life.matome2ch5ch.page;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleAddedSiteFragment;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleBookmarkFragment;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleHistoryFragment;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleLatestFragment;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleRankingFragment;
import com.lantaro.life.matome2ch5ch.page.list.site.AddedSiteFragment;
import com.lantaro.life.matome2ch5ch.page.list.site.SiteFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class Page0Fragment extends AbstractPageFragment {

    private static final int[] TAB_TITLES = new int[]{
            R.string.label_history,
            R.string.label_article_ranking_short,
            R.string.label_article_latest_short,
            R.string.label_article_users_short,
            R.string.label_bookmark_short,
            R.string.label_site_list_short,
            R.string.label_site_added_short,
    };

    /**
     * Maps the start-view setting to a logical slot: setting 0 → slot 2 (latest), 1 → 1, 2 → 3, 3
     * → 4, 4 → 0 (history), 5 → 5, 6 → 6.
     */
    private static final int[] POSITION_ARRAY = new int[]{2, 1, 3, 4, 0, 5, 6};

    @Override
    protected FragmentStateAdapter getPagerAdapter() {
        return new PagerAdapter(this);
    }

    @Override
    protected int getFirstItemIndex() {
        int appStartViewSelect = ((MainActivity) getActivity()).getAppStartViewSelect();
        // Example with history on and added sites off: setting 3 → slot 4 (bookmark), which the
        // history check leaves at 4; since 4 ≥ 3 it becomes visible index 3, which convertPosition
        // maps back to 4.
        int pos = POSITION_ARRAY[appStartViewSelect];
        MyPreferences pref = MyPreferences.getInstance();
        if (!pref.getEnableHistoryFragment()) {
            pos -= 1;
        }
        if (3 <= pos && !pref.getEnableAddedSiteFragment()) {
            pos -= 1;
        }
        return pos;
    }

    @Override
    protected int getTabTitleResId(int position) {
        int titleResId = TAB_TITLES[convertPosition(position)];

        MyPreferences pref = MyPreferences.getInstance();
        if (!pref.getEnableHistoryFragment()) {
            // With both optional tabs hidden only four tabs remain, so bookmark and site list get
            // their full labels instead of the short ones.
            if (!pref.getEnableAddedSiteFragment()) {
                if (titleResId == R.string.label_bookmark_short) {
                    titleResId = R.string.label_bookmark;
                }
            }
        }
        if (!pref.getEnableHistoryFragment()) {
            if (!pref.getEnableAddedSiteFragment()) {
                if (titleResId == R.string.label_site_list_short) {
                    titleResId = R.string.label_site_list;
                }
            }
        }

        return titleResId;
    }

    private static int convertPosition(int position) {
        MyPreferences pref = MyPreferences.getInstance();
        if (!pref.getEnableHistoryFragment()) {
            position += 1;
        }
        // Runs after the history shift, so the test uses the partly converted index. With both
        // tabs off, visible 2 → 3 → 4 (bookmark) and visible 3 → 4 → 5 (site list).
        if (3 <= position && !pref.getEnableAddedSiteFragment()) {
            position += 1;
        }
        return position;
    }

    private static class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            int count = TAB_TITLES.length;
            if (!MyPreferences.getInstance().getEnableAddedSiteFragment()) {
                // Two slots, 3 and 6, depend on the added-site setting.
                count -= 2;
            }
            if (!MyPreferences.getInstance().getEnableHistoryFragment()) {
                count -= 1;
            }
            return count;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (convertPosition(position)) {
                case 0:
                    return ArticleHistoryFragment.newInstance();
                case 1:
                    return ArticleRankingFragment.newInstance();
                case 2:
                    return ArticleLatestFragment.newInstance();
                case 3:
                    return ArticleAddedSiteFragment.newInstance();
                case 4:
                    return ArticleBookmarkFragment.newInstance();
                case 5:
                    return SiteFragment.newInstance();
                case 6:
                    return AddedSiteFragment.newInstance();
            }
            // Reached only for a slot outside 0–6.
            throw new RuntimeException();
        }
    }
}
