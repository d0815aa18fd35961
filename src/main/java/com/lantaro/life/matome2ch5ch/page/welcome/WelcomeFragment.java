/*
 * Hosts a four-page setup walkthrough in a ViewPager2 with swiping turned off, so the page changes
 * only through the footer's back and next buttons. Each page change calls setView, which rebinds
 * both buttons for that position and highlights the matching dot. The next buttons advance a
 * stored progress number and log each step the first time it is reached. On the last page the next
 * button stamps the install date and shows a finish message, then after a short delay hands
 * control back to the main activity to show the home screen.
 */
package com.lantaro.life.matome2ch5ch.page.welcome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.databinding.FragmentWelcomePagerBinding;
import com.lantaro.life.matome2ch5ch.page.AbstractMainFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelcomeFragment extends AbstractMainFragment {

    private FragmentWelcomePagerBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar stays hidden while the walkthrough shows; the delayed task in finishSetup
        // makes it visible again.
        getMainActivity().setToolbarVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentWelcomePagerBinding.inflate(inflater, container, false);

        final ViewPager2 viewPager = mBinding.welcomeViewPager;
        viewPager.setAdapter(new PagerAdapter(this));

        // Only a fresh start jumps to the first page; after a restore the pager keeps the page it
        // saved.
        if (savedInstanceState == null) {
            viewPager.setCurrentItem(0, false);
        }
        viewPager.setUserInputEnabled(false);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setView(position);
            }
        });
        return mBinding.getRoot();
    }

    /**
     * Rebuilds the footer for the given page each time a page is selected. The listeners capture
     * that position, so each call replaces the ones set before.
     */
    private void setView(final int position) {

        final ViewPager2 viewPager = mBinding.welcomeViewPager;
        final TextView button_prev = mBinding.welcomeButtonPrev;
        final Button button_next = mBinding.welcomeButtonNext;

        final ImageView[] indicators = {
                mBinding.welcomeIndicator1,
                mBinding.welcomeIndicator2,
                mBinding.welcomeIndicator3,
                mBinding.welcomeIndicator4
        };

        // Pages 0 and 1 hide the back button, so the first page cannot be returned to once it has
        // been left.
        if (position < 2) {
            button_prev.setVisibility(View.INVISIBLE);
        } else {
            button_prev.setVisibility(View.VISIBLE);
            button_prev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position - 1, true);
                }
            });
        }
        if (position == 3) {
            button_next.setText(R.string.label_start_app);
            button_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first so a second tap during the finish delay cannot run finishSetup
                    // again.
                    button_next.setOnClickListener(null);
                    getMainActivity().sendLogEvent("completed_tutorial_last");
                    finishSetup();
                }
            });
        } else {
            button_next.setText(R.string.label_next);
            button_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int nextPosition = position + 1;

                    final MyPreferences prefs = MyPreferences.getInstance();

                    // Progress only moves forward from the page it currently records, so each step
                    // is saved and logged once. Example: stored 1 on page 1 becomes 2 and logs
                    // completed_tutorial_2. If the user later comes back to page 1 with 3 stored,
                    // tapping next there changes nothing.
                    if (prefs.getWelcomePositionNum() == position) {
                        prefs.edit();
                        prefs.setWelcomePositionNum(nextPosition);
                        prefs.commit();

                        getMainActivity().sendLogEvent("completed_tutorial_" + nextPosition);
                    }
                    viewPager.setCurrentItem(nextPosition, true);
                }
            });
        }

        int resId = R.drawable.circle_enable_shape;
        // Theme colour 1 swaps in a different drawable for the highlighted dot; every other value
        // uses the default one.
        final int themeId = MyPreferences.getInstance().getThemeColor();
        if (themeId == 1) {
            resId = R.drawable.circle_enable_for_black_shape;
        }

        // The bound of 4 matches both the indicator array and the adapter's page count.
        for (int indexCount = 0; indexCount < 4; indexCount++) {
            if (position == indexCount) {
                indicators[indexCount].setImageResource(resId);
            } else {
                indicators[indexCount].setImageResource(R.drawable.circle_disable_shape);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMainActivity().noticeCompleteShowListView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    private void finishSetup() {
        @SuppressLint("SimpleDateFormat")
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        final Date date = new Date();

        final MyPreferences prefs = MyPreferences.getInstance();

        prefs.edit();
        prefs.setAppInstallDate(sdf.format(date));
        prefs.commit();

        mBinding.welcomeViewPager.setVisibility(View.INVISIBLE);
        mBinding.welcomeFooter.setVisibility(View.INVISIBLE);
        mBinding.welcomeFinishMessage.setVisibility(View.VISIBLE);

        // Created on the main thread during the click, so the delayed task also runs there.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be destroyed during the 1400 ms delay, which leaves the binding
                // null.
                if (mBinding != null) {
                    mBinding.welcomeFinishMessage.setVisibility(View.INVISIBLE);
                }
                // A turned screen has a new activity with its own welcome page, where the user
                // starts again.
                if (getMainActivity() == null) {
                    return;
                }
                getMainActivity().setToolbarVisibility(View.VISIBLE);
                getMainActivity().moveHomeFragment();
            }
        }, 1400);
    }

    private static class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull Fragment fragment) {
            // Passing this fragment ties the pages to its child fragment manager and lifecycle.
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // Positions 0 to 3 map in order to the four walkthrough pages. getItemCount keeps
            // other positions from being requested, and any position that does reach here throws.
            if (position == 0) {
                return WalkThrough1Fragment.newInstance();

            } else if (position == 1) {
                return WalkThrough2Fragment.newInstance();

            } else if (position == 2) {
                return WalkThrough3Fragment.newInstance();

            } else if (position == 3) {
                return WalkThrough4Fragment.newInstance();
            }

            throw new RuntimeException();
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }
}
