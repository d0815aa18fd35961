package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import com.lantaro.life.matome2ch5ch.http.ArticlePage;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFromNetworkViewModel;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fetches latest articles page by page through the API. enqueue makes the request asynchronous, so
 * the result reaches the base class only through the callback. The data name "page" and cache
 * lifetime 5 are values the base class reads for this list.
 */
public class ArticleLatestViewModel extends AbstractArticleFromNetworkViewModel {
    @Override
    protected void requestArticles(int pageIndex, Callback<ArticlePage> callback) {
        Call<ArticlePage> call = RequestApiHolder.getInstance().getApi()
                .getLatestArticles(pageIndex);
        call.enqueue(callback);
    }

    @Override
    protected String getDataName() {
        return "page";
    }

    @Override
    protected int getMyCacheLifetime() {
        return 5;
    }
}
