/*
 * Lists SiteData items with a favorite checkbox and a hidden checkbox on each row. Each checkbox
 * carries its SiteData in its tag. When the user toggles one, the matching listener writes the new
 * state straight into that object and reports it through OnChangedStateListener. getView grays the
 * title and stop label of hidden sites and restores both checkboxes without firing the listeners.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.databinding.LayoutListitemSiteBinding;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.listener.OnChangedBookmarkStateListener;

public class SiteDataListAdapter extends ArrayAdapter<SiteData> {

    /**
     * Sets isFavorite on the row's item and reports it as a bookmark change; the item itself is
     * changed, so the adapter's data already holds the new value.
     */
    @NonNull private final CompoundButton.OnCheckedChangeListener mFavoriteCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
            SiteData tag = (SiteData) compoundButton.getTag();
            tag.isFavorite = isCheck;
            mListener.onChangedBookmarkState(tag);
        }
    };

    /**
     * Sets isHidden and reports it through onChangedHidden; the gray text colors appear only when
     * getView binds the row again.
     */
    @NonNull private final CompoundButton.OnCheckedChangeListener mHiddenCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
            SiteData tag = (SiteData) compoundButton.getTag();
            tag.isHidden = isCheck;
            mListener.onChangedHidden(tag);
        }
    };

    /**
     * Colors are resolved once in the constructor and reused for every row that is not hidden.
     */
    private final int mMainTextColor;
    private final int mSubTextColor;
    private LayoutInflater mInflater;
    private OnChangedStateListener mListener;

    public SiteDataListAdapter(Context context, int resource, OnChangedStateListener listener) {
        super(context, resource);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
        mMainTextColor = context.getColor(R.color.textColorPrimary);
        mSubTextColor = context.getColor(R.color.textColorSecondary);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutListitemSiteBinding binding;
        if (convertView == null) {
            binding = LayoutListitemSiteBinding.inflate(mInflater, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (LayoutListitemSiteBinding) convertView.getTag();
        }

        SiteData data = getItem(position);
        binding.title.setText(data.siteName);
        // Both colors are set on each bind because a recycled row may still show the gray of a
        // hidden site.
        if (data.isHidden) {
            binding.title.setTextColor(Color.GRAY);
            binding.stopLabel.setTextColor(Color.GRAY);
        } else {
            binding.title.setTextColor(mMainTextColor);
            binding.stopLabel.setTextColor(mSubTextColor);
        }
        CheckBox favoriteCheck = binding.favoriteCheck;
        CheckBox hiddenCheck = binding.hiddenCheck;

        // Listeners are detached before the checks are restored, so binding does not fire them,
        // rewrite the item or notify the listener.
        favoriteCheck.setOnCheckedChangeListener(null);
        hiddenCheck.setOnCheckedChangeListener(null);
        favoriteCheck.setChecked(data.isFavorite);
        hiddenCheck.setChecked(data.isHidden);
        // The tags are set before the listeners are reattached, so a later toggle reads this row's
        // item, not the one the recycled row showed before.
        favoriteCheck.setTag(data);
        hiddenCheck.setTag(data);
        favoriteCheck.setOnCheckedChangeListener(mFavoriteCheckedChangeListener);
        hiddenCheck.setOnCheckedChangeListener(mHiddenCheckedChangeListener);

        return convertView;
    }

    /**
     * Adds a callback for the hidden state to the bookmark callback.
     */
    public interface OnChangedStateListener extends OnChangedBookmarkStateListener<SiteData> {
        void onChangedHidden(SiteData data);
    }
}
