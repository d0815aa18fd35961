/*
 * Lets the user pick one of four colour themes, stores the choice as a number from 0 to 3, and
 * then resets AppCompat's default night mode. The stored value checks the matching radio button
 * when the view is built. Listeners are attached only in onResume and removed in onPause, so that
 * initial check is not saved again. After saving, the night mode is set twice: first from whether
 * the current primary text colour is white, then from the stored dark-mode setting. The second
 * call wins whenever that setting is 0, 1 or 2.
 */
package com.lantaro.life.matome2ch5ch.page.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.databinding.FragmentWalkThrough3Binding;
import com.lantaro.life.matome2ch5ch.page.AbstractMainFragment;

public class WalkThrough3Fragment extends AbstractMainFragment implements CompoundButton.OnCheckedChangeListener {

    public static WalkThrough3Fragment newInstance() {
        return new WalkThrough3Fragment();
    }

    private FragmentWalkThrough3Binding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWalkThrough3Binding.inflate(inflater, container, false);

        // Values outside 0 to 3 leave every button unchecked.
        final int themeNo = MyPreferences.getInstance().getThemeColor();

        if (themeNo == 0) {
            mBinding.walkThrough3Radio1.setChecked(true);
        } else if (themeNo == 1) {
            mBinding.walkThrough3Radio2.setChecked(true);
        } else if (themeNo == 2) {
            mBinding.walkThrough3Radio3.setChecked(true);
        } else if (themeNo == 3) {
            mBinding.walkThrough3Radio4.setChecked(true);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.walkThrough3Radio1.setOnCheckedChangeListener(this);
        mBinding.walkThrough3Radio2.setOnCheckedChangeListener(this);
        mBinding.walkThrough3Radio3.setOnCheckedChangeListener(this);
        mBinding.walkThrough3Radio4.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.walkThrough3Radio1.setOnCheckedChangeListener(null);
        mBinding.walkThrough3Radio2.setOnCheckedChangeListener(null);
        mBinding.walkThrough3Radio3.setOnCheckedChangeListener(null);
        mBinding.walkThrough3Radio4.setOnCheckedChangeListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button goes on; the one losing its check is ignored.
        if (!isChecked) return;

        final int id = buttonView.getId();

        // An id matching none of the four buttons stores 0.
        int writeValue = 0;

        if (id == R.id.walkThrough3Radio1) {
            writeValue = 0;
        } else if (id == R.id.walkThrough3Radio2) {
            writeValue = 1;
        } else if (id == R.id.walkThrough3Radio3) {
            writeValue = 2;
        } else if (id == R.id.walkThrough3Radio4) {
            writeValue = 3;
        }

        // The colour choice is saved before the night mode changes below.
        MyPreferences prefs = MyPreferences.getInstance();

        prefs.edit();
        prefs.setThemeColor(writeValue);
        prefs.commit();

        // -1 is opaque white
        if (getResources().getColor(R.color.textColorPrimary, null) == -1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        // Example: white text gives MODE_NIGHT_NO above, but a stored dark setting of 1 replaces
        // it here with MODE_NIGHT_YES. The colour-based mode stays only when the stored value is
        // something other than 0, 1 or 2.
        final int themeNo = MyPreferences.getInstance().getDarkTheme();
        if (themeNo == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (themeNo == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (themeNo == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
}
