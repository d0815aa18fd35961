/*
 * Runs keyword article searches through the master API, page by page. The keyword is kept in
 * mTitle, and with no keyword set, no request is sent. No data name is given to the base class.
 */
package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import com.lantaro.life.matome2ch5ch.http.ArticlePage;
import com.lantaro.life.matome2ch5ch.http.RequestApiHolder;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFromNetworkViewModel;

import retrofit2.Call;
import retrofit2.Callback;

public class ArticleSearchViewModel extends AbstractArticleFromNetworkViewModel {

    private String mTitle;

    @Override
    protected void requestArticles(int pageIndex, Callback<ArticlePage> callback) {
        // When mTitle is null, nothing is enqueued, so the callback is never invoked for that
        // page.
        if (mTitle != null) {
            Call<ArticlePage> call = RequestApiHolder.getInstance().getApiMaster()
                    .getSearchKeywordArticles(mTitle, pageIndex);
            call.enqueue(callback);
        }
    }

    @Override
    protected String getDataName() {
        return null;
    }

    /**
     * 再検索用の検索ワードをセットする.
     * 別途リフレッシュ動作が必要.
     */
    public void setSearchTitle(String searchTitle) {
        // This only stores the keyword; results change only after the caller triggers a refresh,
        // as ArticleSearchFragment does with refreshPage.
        mTitle = searchTitle;
    }
}
