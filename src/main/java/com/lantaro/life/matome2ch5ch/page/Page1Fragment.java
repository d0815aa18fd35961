/*
 * Pager of article lists (ranking, latest and added-site articles) that opens on the tab chosen by
 * the start-view setting; the last tab exists only when added sites are enabled.
 */
package com.lantaro.life.matome2ch5ch.page;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleAddedSiteFragment;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleLatestFragment;
import com.lantaro.life.matome2ch5ch.page.list.article.sub.ArticleRankingFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class Page1Fragment extends AbstractPageFragment {

    private static final int[] TAB_TITLES = new int[]{
            R.string.label_article_ranking,
            R.string.label_article_latest,
            R.string.label_article_users
    };

    @Override
    protected FragmentStateAdapter getPagerAdapter() {
        return new PagerAdapter(this);
    }

    @Override
    protected int getFirstItemIndex() {
        int appStartViewSelect = ((MainActivity) getActivity()).getAppStartViewSelect();
        // Uses the same setting codes as Page0Fragment: 0 → latest (1), 1 → ranking (0), 2 →
        // added-site articles (2); any other code falls back to latest.
        return appStartViewSelect == 0 ? 1 : appStartViewSelect == 1 ? 0 : appStartViewSelect == 2 ? 2 : 1;
    }

    @Override
    protected int getTabTitleResId(int position) {
        return TAB_TITLES[position];
    }

    private static class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            // Dropping one item works because the optional tab is last, so indices 0 and 1 keep
            // their fragments.
            return TAB_TITLES.length - (MyPreferences.getInstance().getEnableAddedSiteFragment() ? 0 : 1);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return ArticleRankingFragment.newInstance();
                case 1:
                    return ArticleLatestFragment.newInstance();
                case 2:
                    return ArticleAddedSiteFragment.newInstance();
                default:
                    // Unreachable while getItemCount keeps positions below 3.
                    throw new RuntimeException();
            }
        }
    }
}
