/*
 * Adapter for the added-site list. Each row shows the site's title, an RSS mark when it has an RSS
 * URL and a stopped mark when that RSS is disabled. The set of checked sites is kept in a list
 * apart from the views. getView rebuilds each checkbox from that list, onCheckedChanged updates it
 * and notifies the listener, and the getters, clearChecked and allChecked let callers read or
 * reset it.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.AddedSite;
import com.lantaro.life.matome2ch5ch.databinding.LayoutListitemAddedSiteBinding;
import com.lantaro.life.matome2ch5ch.listener.OnChangedBookmarkStateListener;

import java.util.ArrayList;
import java.util.List;

public class AddedSiteListAdapter extends ArrayAdapter<AddedSite> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private OnChangedBookmarkStateListener<AddedSite> mListener;
    private LayoutInflater mInflater;
    private List<AddedSite> mCheckedDataList;
    private int mMainTextColor;

    public AddedSiteListAdapter(Context context, int resource, OnChangedBookmarkStateListener<AddedSite> listener) {
        super(context, resource);
        mCheckedDataList = new ArrayList<>();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListener = listener;
        this.mMainTextColor = context.getColor(R.color.textColorPrimary);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutListitemAddedSiteBinding dataBinding;
        // Inflates only when no recycled row is offered; the binding is stored as the tag so a
        // reused row skips inflation and view lookups.
        if (convertView == null) {
            dataBinding = LayoutListitemAddedSiteBinding.inflate(mInflater, parent, false);
            convertView = dataBinding.getRoot();
            convertView.setTag(dataBinding);
        } else {
            dataBinding = (LayoutListitemAddedSiteBinding) convertView.getTag();
        }

        AddedSite addedSite = getItem(position);

        // データをセット
        dataBinding.title.setText(addedSite.title);

        if (TextUtils.isEmpty(addedSite.rssUrl)) {
            // Rssがない場合
            dataBinding.rssMark.setVisibility(View.GONE);
            dataBinding.rssStoppedMark.setVisibility(View.GONE);
        } else {
            // Rssがある場合
            dataBinding.rssMark.setVisibility(View.VISIBLE);
            // The title color below follows this mark. A site with an RSS URL but isRssEnable
            // false gets a gray title; a site without RSS, or with enabled RSS, keeps the primary
            // color.
            dataBinding.rssStoppedMark.setVisibility(addedSite.isRssEnable ? View.GONE : View.VISIBLE);
        }
        // タイトルの色
        if (dataBinding.rssStoppedMark.getVisibility() == View.VISIBLE) {
            dataBinding.title.setTextColor(Color.GRAY);
        } else {
            dataBinding.title.setTextColor(mMainTextColor);
        }


        // チェックボックスエリアをクリックのリスナー
        CheckBox checkBox = dataBinding.checkbox;
        ViewGroup checkboxArea = dataBinding.checkboxArea;

        // Listeners are detached before setChecked. Otherwise restoring a recycled row's state
        // would fire onCheckedChanged with the previous site still in the tag and corrupt the
        // selection.
        checkBox.setOnCheckedChangeListener(null);
        checkboxArea.setOnClickListener(null);

        // チェックボックスの状態をセット
        checkBox.setChecked(mCheckedDataList.contains(addedSite));

        // リスナーをセットし直す
        checkBox.setOnCheckedChangeListener(this);
        checkboxArea.setOnClickListener(this);
        // The tag tells onCheckedChanged which site this box stands for.
        checkBox.setTag(addedSite);


        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // With a null listener the selection list is not updated either.
        if (mListener != null) {
            // リストの状態を変える
            AddedSite addedSite = (AddedSite) compoundButton.getTag();
            // Removing first and re-adding only when checked keeps each site in the list at most
            // once, since add alone would allow duplicates.
            mCheckedDataList.remove(addedSite);
            if (b) {
                mCheckedDataList.add(addedSite);
            }

            mListener.onChangedBookmarkState(addedSite);
        }
    }

    @Override
    public void onClick(View view) {
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    /**
     * Urls come out in selection-list order: the order sites were checked, or adapter order after
     * allChecked.
     */
    public List<String> getCheckedDataUrlList() {
        int checkedNum = getCheckedNum();
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < checkedNum; i++) {
            strList.add(mCheckedDataList.get(i).url);
        }
        return strList;
    }


    public int getCheckedNum() {
        return mCheckedDataList.size();
    }

    /**
     * The redraw clears the visible boxes. Because getView detaches listeners while binding,
     * neither onCheckedChanged nor the listener runs.
     */
    public void clearChecked() {
        mCheckedDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the selection size already equals the item count. Otherwise it refills the
     * selection with every item in adapter order and redraws. For example, 3 of 5 checked becomes
     * all 5.
     */
    public void allChecked() {
        int size = getCount();
        if (mCheckedDataList.size() != size) {
            mCheckedDataList.clear();
            for (int i = 0; i < size; i++) {
                mCheckedDataList.add(getItem(i));
            }
            notifyDataSetChanged();
        }
    }
}
