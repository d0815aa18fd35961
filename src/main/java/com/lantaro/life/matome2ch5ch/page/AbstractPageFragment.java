/*
 * Base for tabbed pages that inflates a TabLayout over a ViewPager2, fills the pager from the
 * subclass's adapter and links the two with TabLayoutMediator. Tab labels come from
 * getTabTitleResId. The starting page comes from a fragment-scoped PageViewModel, seeded once by
 * getFirstItemIndex, and each page change is written back there so the position survives view
 * recreation. Subclasses supply the adapter, the first index and the titles.
 */
package com.lantaro.life.matome2ch5ch.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.databinding.FragmentTabPagerBinding;

public abstract class AbstractPageFragment extends Fragment implements TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Valid only between onCreateView and onDestroyView; it is nulled in onDestroyView so the
     * destroyed view hierarchy is not held.
     */
    private FragmentTabPagerBinding mBinding;
    private PageViewModel mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mBinding = FragmentTabPagerBinding.inflate(inflater, container, false);

        // リスト表示形式のときはpaddingを無くす
        if (MyPreferences.getInstance().getViewFormatListView()) {
            mBinding.linearLayout.setPadding(0, 0, 0, 0);
        }

        final ViewPager2 viewPager = mBinding.viewPager;
        FragmentStateAdapter fragmentStateAdapter = getPagerAdapter();
        viewPager.setAdapter(fragmentStateAdapter);
        mViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        // false jumps without animation; this must follow setAdapter, because ViewPager2 ignores
        // the call while it has no items.
        viewPager.setCurrentItem(mViewModel.getCurrentPosition(getFirstItemIndex()), false);

        // on page change, finish action mode, close options menu and remember the position
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    MainActivity mainActivity = (MainActivity) activity;
                    // Leaving a page ends any action mode and closes the options menu before the
                    // new page is shown.
                    mainActivity.finishActionMode();
                    mainActivity.closeOptionsMenu();
                }
                mViewModel.setCurrentPosition(position);
            }
        });

        // The mediator calls onConfigureTab for each pager item, both now and whenever the
        // adapter's items change.
        new TabLayoutMediator(mBinding.tabs, viewPager, this).attach();

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewModel = null;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(getTabTitleResId(position));
    }

    @Nullable
    protected TabLayout getTabLayout() {
        // Returns null outside the view's lifetime, so callers must check.
        return mBinding != null ? mBinding.tabs : null;
    }

    protected abstract FragmentStateAdapter getPagerAdapter();

    protected abstract int getFirstItemIndex();

    protected abstract int getTabTitleResId(int position);
}
