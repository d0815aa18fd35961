/*
 * Shows the articles of one site. The site id and title come from the fragment arguments: the id
 * goes into ArticleSiteViewModel, and the title goes into the toolbar. Swipe refresh is enabled.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFragment;
import com.lantaro.life.matome2ch5ch.widget.ArticleDataListAdapter;

public class ArticleSiteFragment extends AbstractArticleFragment {

    public static final String BUNDLE_KEY_SITE_ID = "bundle_key_site_id";
    public static final String BUNDLE_KEY_SITE_TITLE = "bundle_key_site_title";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        String title = this.getArguments().getString(BUNDLE_KEY_SITE_TITLE);
        // TextUtils.isEmpty covers both a missing title and an empty one; in either case the
        // generic site-list label is used.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.label_article_site_list);
        }
        getMainActivity()
                .getSupportActionBar().setTitle(title);
        return view;
    }

    @Override
    protected AbstractRefreshableListviewViewModel<ArticleData> getViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        ArticleSiteViewModel viewModel = viewModelProvider.get(ArticleSiteViewModel.class);
        // getInt returns 0 when the key is absent. The id is set every time the view model is
        // obtained, so the value from the arguments always wins.
        int id = this.getArguments().getInt(BUNDLE_KEY_SITE_ID);
        viewModel.setSiteId(id);
        return viewModel;
    }

    @Override
    protected ArrayAdapter<ArticleData> newListAdapter() {
        return new ArticleDataListAdapter(getContext(), R.layout.layout_listitem_article, this);
    }

    @Override
    protected boolean isSwipeRefreshable() {
        return true;
    }
}
