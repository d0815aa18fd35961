/*
 * Adapter for the bookmark list. It reuses the parent's row filling and adds a per-row checkbox
 * backed by a list of checked articles. getView restores each box from that list with its
 * listeners detached, and onCheckedChanged updates the list and notifies the listener.
 * clearChecked and allChecked reset the list and redraw the rows so the boxes follow.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lantaro.life.matome2ch5ch.databinding.LayoutListitemArticleBookmarkBinding;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.listener.OnChangedBookmarkStateListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleDataBookmarkListAdapter extends AbstractArticleDataListAdapter {

    /**
     * Membership uses ArticleData equality via contains and remove, so the box state follows the
     * article rather than its row position.
     */
    private List<ArticleData> mCheckedDataList;

    public ArticleDataBookmarkListAdapter(Context context, int resource, OnChangedBookmarkStateListener listener) {
        super(context, resource, listener);
        mCheckedDataList = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutListitemArticleBookmarkBinding dataBinding;
        if (convertView == null) {
            dataBinding = LayoutListitemArticleBookmarkBinding.inflate(mInflater, parent, false);
            convertView = dataBinding.getRoot();
            convertView.setTag(dataBinding);
        } else {
            dataBinding = (LayoutListitemArticleBookmarkBinding) convertView.getTag();
        }

        ArticleData articleData = getItem(position);

        // 共通のViewをセットするメソッド
        setCommonView(articleData, dataBinding.thumbnail, dataBinding.textTitle, dataBinding.textDate, dataBinding.textSiteTitle);

        // チェックボックスエリアをクリックのリスナー
        CheckBox checkBox = dataBinding.checkbox;
        ViewGroup checkboxArea = dataBinding.checkboxArea;

        // Detached so setChecked on a recycled row does not fire onCheckedChanged with the
        // previous article still in the tag.
        checkBox.setOnCheckedChangeListener(null);
        checkboxArea.setOnClickListener(null);

        // チェックボックスの状態をセット
        checkBox.setChecked(mCheckedDataList.contains(articleData));

        // リスナーをセットし直す
        checkBox.setOnCheckedChangeListener(this);
        checkboxArea.setOnClickListener(this);
        checkBox.setTag(articleData);

        return convertView;
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (mListener != null) {
            // リストの状態を変える
            ArticleData articleData = (ArticleData) compoundButton.getTag();
            // Remove-then-add keeps each article in the list at most once; a null listener leaves
            // the list unchanged.
            mCheckedDataList.remove(articleData);
            if (b) {
                mCheckedDataList.add(articleData);
            }

            mListener.onChangedBookmarkState(articleData);
        }
    }

    public List<ArticleData> getCheckedDataList() {
        // Returns the adapter's own list, so changes the caller makes alter the selection
        // directly.
        return mCheckedDataList;
    }

    public int getCheckedNum() {
        return mCheckedDataList.size();
    }

    public void clearChecked() {
        mCheckedDataList.clear();
        notifyDataSetChanged();
    }

    public void allChecked() {
        int size = getCount();
        // Skips the rebuild when the sizes already match. For example, 2 of 6 checked is cleared
        // and refilled with all 6 in adapter order.
        if (mCheckedDataList.size() != size) {
            mCheckedDataList.clear();
            for (int i = 0; i < size; i++) {
                mCheckedDataList.add(getItem(i));
            }
            notifyDataSetChanged();
        }
    }
}
