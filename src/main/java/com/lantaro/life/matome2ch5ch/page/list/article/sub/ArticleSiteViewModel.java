/*
 * Loads a site's articles from the master API, page by page, for the id stored in mSiteId. No data
 * name is given to the base class.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import com.lantaro.life.matome2ch5ch.http.ArticlePage;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFromNetworkViewModel;

import retrofit2.Call;
import retrofit2.Callback;

public class ArticleSiteViewModel extends AbstractArticleFromNetworkViewModel {

    /**
     * Defaults to 0 until setSiteId is called, so the id must be set before the first request;
     * ArticleSiteFragment does this in getViewModel.
     */
    private int mSiteId;

    @Override
    protected void requestArticles(int pageIndex, Callback<ArticlePage> callback) {
        Call<ArticlePage> call = RequestApiHolder.getInstance().getApiMaster()
                .getSiteArticles(mSiteId, pageIndex);
        call.enqueue(callback);
    }

    public void setSiteId(int id) {
        mSiteId = id;
    }

    @Override
    protected String getDataName() {
        return null;
    }
}
