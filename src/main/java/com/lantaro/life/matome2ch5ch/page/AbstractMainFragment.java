/*
 * Base fragment that gives subclasses their MainActivity host and the bottom padding lists need to
 * clear a floating button and a footer ad.
 */
package com.lantaro.life.matome2ch5ch.page;

import androidx.fragment.app.Fragment;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;

public abstract class AbstractMainFragment extends Fragment {
    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Pixel sum of the footer height when the button shows plus the ad height when the ad shows; 0
     * when neither shows.
     */
    protected int getListFooterPadding(boolean isShowFloatingButton, boolean footerAdVisible) {
        return (isShowFloatingButton ? (int) getResources().getDimension(R.dimen.listitem_footer_height) : 0)
                + (footerAdVisible ? getMainActivity().getFooterAdHeightInPixels() : 0);
    }
}
