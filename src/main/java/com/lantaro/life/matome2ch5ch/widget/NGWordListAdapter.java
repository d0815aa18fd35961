/*
 * Shows a list of strings with a checkbox on each row, and keeps the checked strings in its own
 * list. getView binds each row and restores its check from that list. Toggling a checkbox,
 * directly or by tapping the area around it, goes through onCheckedChanged, which updates the list
 * and notifies the listener. Callers read, check or clear the checked strings through the public
 * methods.
 */
package com.lantaro.life.matome2ch5ch.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.databinding.LayoutListitemNgwordBinding;
import com.lantaro.life.matome2ch5ch.listener.OnChangedBookmarkStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * NGワードリスト用アダプター
 */
public class NGWordListAdapter extends ArrayAdapter<String> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Checked strings, matched by equals, so rows with equal text share one check state; each
     * string is held at most once.
     */
    private final List<String> mCheckedDataList = new ArrayList<>();

    private final LayoutInflater mInflater;
    private final OnChangedBookmarkStateListener<String> mListener;

    public NGWordListAdapter(Context context, int resource, @Nullable OnChangedBookmarkStateListener<String> listener) {
        super(context, resource);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutListitemNgwordBinding binding;
        if (convertView == null) {
            binding = LayoutListitemNgwordBinding.inflate(mInflater, parent, false);
            convertView = binding.getRoot();
            // The binding is kept in the row's tag so a recycled row reuses it instead of looking
            // up its views again.
            convertView.setTag(binding);
        } else {
            binding = (LayoutListitemNgwordBinding) convertView.getTag();
        }

        String data = getItem(position);
        binding.title.setText(data);
        CheckBox check = binding.checkbox;
        ViewGroup group = binding.checkboxArea;

        // Listeners are removed before setChecked, so restoring a recycled row's state does not
        // fire onCheckedChanged and report a change the user never made.
        check.setOnCheckedChangeListener(null);
        group.setOnClickListener(null);
        check.setChecked(mCheckedDataList.contains(data));
        check.setOnCheckedChangeListener(this);
        group.setOnClickListener(this);
        // The tag carries the row's string to onCheckedChanged.
        check.setTag(data);

        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        if (mListener != null) {
            String tag = (String) compoundButton.getTag();
            // Removing first and then adding only when checked keeps the list free of duplicates,
            // even if the same event repeats.
            mCheckedDataList.remove(tag);
            if (isCheck) mCheckedDataList.add(tag);
            mListener.onChangedBookmarkState(tag);
        }
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the checkbox area; the checkbox is looked up inside it and toggled,
        // which in turn fires onCheckedChanged.
        CheckBox check = view.findViewById(R.id.checkbox);
        if (check != null) {
            check.setChecked(!check.isChecked());
        }
    }

    /**
     * Returns a new list, so callers cannot change the adapter's checked list through it.
     */
    public List<String> getCheckedDataList() {
        int size = getCheckedNum();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) list.add(mCheckedDataList.get(i));
        return list;
    }

    public int getCheckedNum() { return mCheckedDataList.size(); }

    public void clearChecked() {
        mCheckedDataList.clear();
        this.notifyDataSetChanged();
    }

    public void allChecked() {
        int count = this.getCount();
        // Nothing happens when the checked count already equals the item count. For example, with
        // items A, B, C and only A checked, 1 differs from 3, so the list is rebuilt as A, B, C
        // and the rows redraw.
        if (mCheckedDataList.size() != count) {
            mCheckedDataList.clear();
            for (int i = 0; i < count; i++) mCheckedDataList.add(this.getItem(i));
            this.notifyDataSetChanged();
        }
    }
}
