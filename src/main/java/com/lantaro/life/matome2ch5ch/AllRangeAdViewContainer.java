/*
 * Loads one ad from each of three ad units, ranked high, mid and low, and shows the best one that
 * loaded. Each State's flg moves through 0 (no view yet, pending or destroyed), 1 (loaded), 2
 * (failed) and 3 (shown). The load callbacks call selectShowAdView only once no slot is still 0.
 * The chosen view goes to the listener, loaded runners-up wait paused as standby, and failed ones
 * are destroyed. Calling loadAd again keeps a standby younger than 50 minutes and requests the
 * rest afresh.
 */
package com.lantaro.life.matome2ch5ch;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Date;

public class AllRangeAdViewContainer {

    private AdView setUpAdView(Context context, AdSize adSize, String adUnitId) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        return adView;
    }

    /**
     * One slot per ad unit; date is stamped when a loaded ad first becomes standby and drives the
     * 50-minute reuse check in _loadAd.
     */
    private static class State {
        public AdView adView;
        public int flg;
        public Date date;
    }

    private final State mStateHigh = new State();
    private final State mStateMid = new State();
    private final State mStateLow = new State();

    /**
     * Compared by reference in selectShowAdView so onChangedAdView fires only when the shown view
     * actually changes.
     */
    private AdView mShowAdView;
    private OnChangedAdViewEventListener mListener;

    public interface OnChangedAdViewEventListener {
        void onChangedAdView(AdView adView);
        void onFailedToReloadAd();
    }

    public void loadAd(Context context, AdSize adSize, String adUnitIdHigh, String adUnitIdMid, String adUnitIdLow, OnChangedAdViewEventListener listener) {
        mListener = listener;
        // All three slots are aged against this one timestamp.
        long dateTimeTo = (new Date()).getTime();

        _loadAd(mStateHigh, context, adSize, adUnitIdHigh, dateTimeTo);
        _loadAd(mStateMid, context, adSize, adUnitIdMid, dateTimeTo);
        _loadAd(mStateLow, context, adSize, adUnitIdLow, dateTimeTo);
    }

    /**
     * Loaded slots win in the order high, mid, low; if none loaded, high is still marked shown.
     * Example: high failed, mid and low loaded gives mid flg 3, low a dated standby, high
     * destroyed.
     */
    private void selectShowAdView() {
        State showState;
        if (mStateHigh.flg == 1) {
            showState = mStateHigh;
        } else if (mStateMid.flg == 1) {
            showState = mStateMid;
        } else if (mStateLow.flg == 1) {
            showState = mStateLow;
        } else {
            showState = mStateHigh;
        }
        showState.flg = 3;

        // After this, a later failure on the shown view reports onFailedToReloadAd instead of
        // re-running selection.
        showState.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                if (mListener != null) mListener.onFailedToReloadAd();
            }
        });
        showState.adView.resume();

        Date nowDate = new Date();
        setOtherState(mStateHigh, nowDate);
        setOtherState(mStateMid, nowDate);
        setOtherState(mStateLow, nowDate);

        if (mShowAdView != showState.adView) {
            mShowAdView = showState.adView;
            mListener.onChangedAdView(showState.adView);
        }
    }

    /**
     * A standby keeps its first date, so repeated selections don't make it look younger; a later
     * failure on it destroys it.
     */
    private void setOtherState(State state, Date nowDate) {
        if (state.flg == 1) {
            if (state.date == null) state.date = nowDate;
            state.adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    destroyState(state);
                }
            });
        } else if (state.flg == 2) {
            destroyState(state);
        }
    }

    /**
     * Age is counted in whole minutes by integer division: 49 min 59 s gives 49 and is kept, 50
     * min reloads. A loaded slot with no date counts from zero and reloads. Any other flag,
     * including 3 for the shown view, is destroyed before the new request.
     */
    private void _loadAd(State selfState, Context context, AdSize adSize, String adUnitId, long dateTimeTo) {
        if (selfState.flg == 1) {
            long dateTime = 0;
            if (selfState.date != null) {
                dateTime = selfState.date.getTime();
            }

            // keep a loaded standby ad for less than 50 minutes
            long diff = dateTimeTo - dateTime;
            if (diff / (60 * 1000) < 50) return;

            destroyState(selfState);
        } else {
            destroyState(selfState);
        }

        selfState.adView = setUpAdView(context, adSize, adUnitId);
        selfState.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                selfState.flg = 1;

                // Other slots are still pending, so this ad waits paused until selection.
                if (mStateHigh.flg == 0 || mStateMid.flg == 0 || mStateLow.flg == 0) {
                    selfState.adView.pause();
                    return;
                }

                selectShowAdView();

                // Only the selected view keeps running; a loaded loser is paused as standby.
                if (selfState.adView != mShowAdView) {
                    selfState.adView.pause();
                }
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                selfState.flg = 2;

                if (mStateHigh.flg == 0 || mStateMid.flg == 0 || mStateLow.flg == 0) return;

                selectShowAdView();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        selfState.adView.loadAd(adRequest);
    }

    public void resume() {
        if (mShowAdView != null) mShowAdView.resume();
    }

    public void pause() {
        if (mShowAdView != null) mShowAdView.pause();
    }

    /**
     * The listener is cleared first so teardown callbacks can't reach it; the shown view's slot is
     * destroyed too, then the view is detached, ignoring removal errors.
     */
    public void destroy() {
        mListener = null;
        destroyState(mStateHigh);
        destroyState(mStateMid);
        destroyState(mStateLow);

        if (mShowAdView != null) {
            AdView adView = mShowAdView;
            mShowAdView = null;
            ViewParent parent = adView.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(adView);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A slot without a view is left untouched, flg and date included.
     */
    private void destroyState(State state) {
        if (state.adView != null) {
            state.flg = 0;
            state.adView.setAdListener(null);
            state.adView.destroy();
            state.adView = null;
            state.date = null;
        }
    }
}
