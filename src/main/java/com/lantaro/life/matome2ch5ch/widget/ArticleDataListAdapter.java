/*
 * Adapter for the main article list. Its bookmark checkbox either lets the user toggle a bookmark
 * or, when the preference hides the button, only shows a static mark on bookmarked articles.
 * Toggling writes isBookmark onto the article itself and passes it to the listener, so the adapter
 * keeps no selection of its own.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.databinding.LayoutListitemArticleBinding;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.listener.OnChangedBookmarkStateListener;

public class ArticleDataListAdapter extends AbstractArticleDataListAdapter {


    public ArticleDataListAdapter(Context context, int resource, OnChangedBookmarkStateListener<ArticleData> listener) {
        super(context, resource, listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutListitemArticleBinding dataBinding;
        if (convertView == null) {
            dataBinding = LayoutListitemArticleBinding.inflate(mInflater, parent, false);
            convertView = dataBinding.getRoot();
            convertView.setTag(dataBinding);
        } else {
            dataBinding = (LayoutListitemArticleBinding) convertView.getTag();
        }

        ArticleData articleData = getItem(position);

        // 共通のViewをセットするメソッド
        setCommonView(articleData, dataBinding.thumbnail, dataBinding.textTitle, dataBinding.textDate, dataBinding.textSiteTitle);

        // チェックボックスエリアをクリックのリスナー
        CheckBox bookmarkCheckBox = dataBinding.checkbox;
        ViewGroup bookmarkCheckboxArea = dataBinding.checkboxArea;
        ImageView bookmarkCheckboxDummy = dataBinding.checkboxDummy;

        // Detached before any state is set, so setChecked on a recycled row cannot fire for the
        // previous article's tag. In the branches that do not re-attach them, the row ignores
        // taps.
        bookmarkCheckBox.setOnCheckedChangeListener(null);
        bookmarkCheckboxArea.setOnClickListener(null);

        // ブックマークボタンを表示する設定かどうかで処理を分ける
        if (MyPreferences.getInstance().getShowBookmarkButton()) {
            // For siteId -1, everything is hidden with INVISIBLE rather than GONE, so the row
            // keeps its space and layout.
            if (articleData.siteId == -1) {
                // ボタンもエリアも無効なので、枠を消す
                bookmarkCheckBox.setVisibility(View.INVISIBLE);
                bookmarkCheckboxArea.setVisibility(View.INVISIBLE);
                bookmarkCheckboxDummy.setVisibility(View.INVISIBLE);
            } else {
                // ボタンもエリアも有効
                bookmarkCheckBox.setVisibility(View.VISIBLE);
                bookmarkCheckboxArea.setVisibility(View.VISIBLE);
                bookmarkCheckboxArea.setClickable(true);
                bookmarkCheckboxDummy.setVisibility(View.INVISIBLE);
                bookmarkCheckBox.setChecked(articleData.isBookmark);
                // リスナーをセットし直す
                bookmarkCheckBox.setOnCheckedChangeListener(this);
                bookmarkCheckboxArea.setOnClickListener(this);
            }
        } else {
            // With the button hidden, the area stays visible but not clickable, and the dummy
            // image shows the bookmark state read-only.
            bookmarkCheckBox.setVisibility(View.INVISIBLE);
            bookmarkCheckboxArea.setVisibility(View.VISIBLE);
            bookmarkCheckboxArea.setClickable(false);
            bookmarkCheckboxDummy.setVisibility(articleData.isBookmark ? View.VISIBLE : View.INVISIBLE);
        }

        // The tag is set in every branch, even where no listener is attached.
        bookmarkCheckBox.setTag(articleData);

        return convertView;
    }


    /**
     * ブックマークの状態が変更されたときに呼ばれる
     *
     * @param b              ブックマーク状態（trueならブックマークした）
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (mListener != null) {
            ArticleData articleData = (ArticleData) compoundButton.getTag();
            // Writing the state onto the shared ArticleData before notifying makes the next
            // getView of this row show the new state.
            articleData.isBookmark = b;
            mListener.onChangedBookmarkState(articleData);
        }
    }
}
