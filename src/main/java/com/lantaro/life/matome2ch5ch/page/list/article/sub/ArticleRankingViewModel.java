package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import com.lantaro.life.matome2ch5ch.http.ArticlePage;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFromNetworkViewModel;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Requests the ranking as a single call. pageIndex is ignored, so every page request returns the
 * same ranking. Its data name for the base class is "ranking".
 */
public class ArticleRankingViewModel extends AbstractArticleFromNetworkViewModel {
    @Override
    protected void requestArticles(int pageIndex, Callback<ArticlePage> callback) {
        Call<ArticlePage> call = RequestApiHolder.getInstance().getApi().getRankingArticles();
        call.enqueue(callback);
    }

    @Override
    protected String getDataName() {
        return "ranking";
    }
}
