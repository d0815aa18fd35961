/*
 * Shows the latest-articles list backed by ArticleLatestViewModel. It uses the standard article
 * row layout and passes itself to the adapter. Swipe refresh is enabled because the data comes
 * from the network.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import android.widget.ArrayAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFragment;
import com.lantaro.life.matome2ch5ch.widget.ArticleDataListAdapter;

public class ArticleLatestFragment extends AbstractArticleFragment{

    /**
     * 引数なしでインスタンスを取得
     */
    public static ArticleLatestFragment newInstance() {
        return new ArticleLatestFragment();
    }

    @Override
    protected AbstractRefreshableListviewViewModel<ArticleData> getViewModel() {
        return (new ViewModelProvider(this)).get(ArticleLatestViewModel.class);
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
