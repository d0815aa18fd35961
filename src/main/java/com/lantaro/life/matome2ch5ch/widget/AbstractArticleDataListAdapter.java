/*
 * Base ArrayAdapter for article rows. Subclasses inflate the row and call setCommonView to fill
 * the thumbnail, title, date and site name, drawing read articles in gray and unread ones in the
 * theme colors. Clicking the checkbox area toggles the row's checkbox. The checkbox's change
 * listener, supplied by the subclass, then runs, so an area click takes the same onCheckedChanged
 * path as a direct tap.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.listener.OnChangedBookmarkStateListener;

public abstract class AbstractArticleDataListAdapter extends ArrayAdapter<ArticleData> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    protected OnChangedBookmarkStateListener<ArticleData> mListener;
    protected LayoutInflater mInflater;
    /**
     * Read once in the constructor; they restore unread colors on recycled rows that were
     * previously drawn gray.
     */
    private int mMainTextColor, mSubTextColor;

    public AbstractArticleDataListAdapter(Context context, int resource, OnChangedBookmarkStateListener<ArticleData> listener) {
        super(context, resource);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // May be null, in which case the subclasses' onCheckedChanged does nothing.
        this.mListener = listener;
        this.mMainTextColor = context.getColor(R.color.textColorPrimary);
        this.mSubTextColor = context.getColor(R.color.textColorSecondary);
    }

    /**
     * 共通のViewをセットするメソッド
     */
    protected void setCommonView(ArticleData data, ImageView thumbnail, TextView title, TextView date, TextView siteTitle) {

        // 画像のロード
        if (MyPreferences.getInstance().getShowThumbnailListView()) {
            thumbnail.setVisibility(View.VISIBLE);
            // A null or empty imageUrl shows the placeholder. Clearing the row's pending load and
            // setting it explicitly keep a recycled row from showing the previous article's image.
            if (data.imageUrl != null && !data.imageUrl.equals("")) {
                Glide.with(getContext()).load(data.imageUrl).into(thumbnail);
            } else {
                Glide.with(getContext()).clear(thumbnail);
                thumbnail.setImageResource(R.drawable.ic_noimage);
            }
        } else {
            if (thumbnail.getVisibility() != View.GONE) {
                thumbnail.setVisibility(View.GONE);
            }
        }

        // 文字のセット
        title.setText(data.title);
        date.setText(data.dateString);
        siteTitle.setText(data.siteTitle);

        // 既読か未読かによってセットする色を変える
        if (data.isAlreadyRead) {
            // Every branch sets all three colors because rows are recycled; setting only some
            // would leave a reused row with the previous article's colors.
            title.setTextColor(Color.GRAY);
            date.setTextColor(Color.GRAY);
            siteTitle.setTextColor(Color.GRAY);
        } else {
            title.setTextColor(mMainTextColor);
            date.setTextColor(mSubTextColor);
            siteTitle.setTextColor(mSubTextColor);
        }
    }

    @Override
    public void onClick(View view) {
        // view is the clicked checkbox area, so the lookup searches its children. setChecked then
        // fires the checkbox's change listener if one is attached.
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
