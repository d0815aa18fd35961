/*
 * Lets the user pick one of three dark-mode settings with radio buttons, saves the choice as a
 * stored number and applies it at once to AppCompat's default night mode. onCreateView checks the
 * button that matches the stored value. onResume then attaches the change listener and onPause
 * removes it, so the check made while building the view never triggers a write.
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
import com.lantaro.life.matome2ch5ch.databinding.FragmentWalkThrough2Binding;
import com.lantaro.life.matome2ch5ch.page.AbstractMainFragment;

public class WalkThrough2Fragment extends AbstractMainFragment implements CompoundButton.OnCheckedChangeListener {

    public static WalkThrough2Fragment newInstance() {
        return new WalkThrough2Fragment();
    }

    private FragmentWalkThrough2Binding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWalkThrough2Binding.inflate(inflater, container, false);

        // Stored values 0, 1 and 2 map in order to the three buttons; any other value leaves all
        // of them unchecked.
        final int themeNo = MyPreferences.getInstance().getDarkTheme();

        if (themeNo == 0) {
            mBinding.walkThrough2Radio1.setChecked(true);
        } else if (themeNo == 1) {
            mBinding.walkThrough2Radio2.setChecked(true);
        } else if (themeNo == 2) {
            mBinding.walkThrough2Radio3.setChecked(true);
        }

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached here rather than before the setChecked calls in onCreateView, so restoring the
        // saved choice does not count as a user change.
        mBinding.walkThrough2Radio1.setOnCheckedChangeListener(this);
        mBinding.walkThrough2Radio2.setOnCheckedChangeListener(this);
        mBinding.walkThrough2Radio3.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.walkThrough2Radio1.setOnCheckedChangeListener(null);
        mBinding.walkThrough2Radio2.setOnCheckedChangeListener(null);
        mBinding.walkThrough2Radio3.setOnCheckedChangeListener(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A radio group reports both the button losing its check and the one gaining it; only the
        // one gaining it is handled.
        if (!isChecked) return;

        final int id = buttonView.getId();

        int writeValue = 0;
        // If the id matches none of the buttons, these defaults save 0 with night mode off.
        int themeValue = AppCompatDelegate.MODE_NIGHT_NO;

        if (id == R.id.walkThrough2Radio1) {
            writeValue = 0;
            themeValue = AppCompatDelegate.MODE_NIGHT_NO;

        } else if (id == R.id.walkThrough2Radio2) {
            writeValue = 1;
            themeValue = AppCompatDelegate.MODE_NIGHT_YES;

        } else if (id == R.id.walkThrough2Radio3) {
            writeValue = 2;
            themeValue = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }

        MyPreferences prefs = MyPreferences.getInstance();

        prefs.edit();
        prefs.setDarkTheme(writeValue);
        prefs.commit();

        // Example: checking the second button stores 1 and switches to MODE_NIGHT_YES. AppCompat
        // applies the new mode to its running activities.
        AppCompatDelegate.setDefaultNightMode(themeValue);
    }
}
