/*
 * Lets the user choose between a list style with thumbnails and one without, and saves the choice
 * as a boolean. The two styles are shown as sample rows stamped with the current time. Tapping
 * either sample row checks its radio button, which in turn runs onCheckedChanged and stores the
 * value.
 */
package com.lantaro.life.matome2ch5ch.page.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.databinding.FragmentWalkThrough4Binding;
import com.lantaro.life.matome2ch5ch.page.AbstractMainFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WalkThrough4Fragment extends AbstractMainFragment implements CompoundButton.OnCheckedChangeListener {

    public static WalkThrough4Fragment newInstance() {
        return new WalkThrough4Fragment();
    }

    private FragmentWalkThrough4Binding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWalkThrough4Binding.inflate(inflater, container, false);

        // True checks the first button and false the second, so exactly one button starts checked.
        final boolean isThumbnail = MyPreferences.getInstance().getShowThumbnailListView();

        if (isThumbnail) {
            mBinding.walkThrough4Radio1.setChecked(true);
        } else {
            mBinding.walkThrough4Radio2.setChecked(true);
        }
        // Set after the initial check, so building the view does not write the preference. Unlike
        // the other pages, these listeners stay attached until the view is destroyed.
        mBinding.walkThrough4Radio1.setOnCheckedChangeListener(this);
        mBinding.walkThrough4Radio2.setOnCheckedChangeListener(this);

        final Date date = new Date();

        // Uses the default locale and time zone. kk is the hour from 1 to 24, so a time just after
        // midnight shows as 24, for example 24:05:00.
        final String textDate = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").format(date);

        mBinding.walkThrough4textDate.setText(textDate);
        mBinding.walkThrough4textDate2.setText(textDate);

        // Checking a radio here fires onCheckedChanged, so a tap on a sample row saves the choice
        // the same way a tap on its button does.
        mBinding.walkThrough4SampleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.walkThrough4Radio1.setChecked(true);
            }
        });
        mBinding.walkThrough4SampleLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.walkThrough4Radio2.setChecked(true);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) return;

        final int id = buttonView.getId();

        // An id matching neither button stores true, the same as the first button.
        boolean writeValue = true;

        if (id == R.id.walkThrough4Radio1) {
            writeValue = true;
        } else if (id == R.id.walkThrough4Radio2) {
            writeValue = false;
        }

        MyPreferences prefs = MyPreferences.getInstance();

        prefs.edit();
        prefs.setShowThumbnailListView(writeValue);
        prefs.commit();
    }
}
