/*
 * Shows a confirmation dialog before the app closes, with an optional medium-rectangle banner ad
 * above two buttons. Unless the subscription flag is set, the ad view is created and starts
 * loading in the Context constructor or, if still absent, in onAttach. onCreateDialog then places
 * it in the dialog layout. Button taps and cancellation report to the host, which must be
 * MainActivity. onDestroy or destroy clears the listener and tears the ad down.
 */
package com.lantaro.life.matome2ch5ch.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;

public class AppFinishDialogFragment extends DialogFragment {

	public static final String TAG = "AppFinishDialogFragment";

	/**
	 * Set in onAttach and cleared in _destroy; it is null-checked before each callback, so a tap
	 * after teardown does nothing.
	 */
	private OnAppFinishEventListener mListener;
	private AdView mAdView;

	/**
	 * オンセットリスナー
	 */
    public interface OnAppFinishEventListener {
        void onAppFinishCancel();
        void onAppFinishDone();
    }

	/**
	 * コンストラクタ
	 */
	public AppFinishDialogFragment() {
	}

	public AppFinishDialogFragment(Context context) {
		setAndLoadAppFinishDialogAdView(context);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// 親Activityにリスナーインターフェースを実装させる
		mListener = (MainActivity)context;

		// Skips a second ad when the Context constructor already built one; after the no-argument
		// constructor, the ad is built here.
		if (mAdView == null) {
			setAndLoadAppFinishDialogAdView(context);
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.label_finish_title);
        ViewGroup dialog = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_dialog_appfinish, null);
        builder.setView(dialog);
		// Null when subscribed or after teardown; in that case the dialog shows only the buttons.
		if (mAdView != null) {
            ViewGroup space = dialog.findViewById(R.id.disp_space);
            // The ad view takes this container as its parent; _destroy detaches it again.
            space.addView(mAdView);
        }
        ((Button)dialog.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reporting, so the host's handler runs with the dialog already
                // closing.
                dismiss();
                if (mListener != null) {
                    mListener.onAppFinishDone();
                }
            }
        });
        ((Button)dialog.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (mListener != null) {
                    mListener.onAppFinishCancel();
                }
            }
        });
		// Back or an outside touch cancels, which reaches onCancel and reports the same as the
		// negative button.
		builder.setCancelable(true);

		return builder.create();
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		if (mListener != null) {
			mListener.onAppFinishCancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		_destroy();
	}

	/**
	 * データ破棄用関数
	 */
	public void destroy() {
		_destroy();
	}

	/**
	 * Shared by onDestroy and destroy. Repeat calls do no more work, because the first call nulls
	 * mListener and mAdView.
	 */
	private void _destroy() {
		mListener = null;
		if (mAdView != null) {
			//リスナをクリアする。
			mAdView.setAdListener(null);
			AdView adView = mAdView;
			// Cleared before destroy so that the load callback's null check cannot reach a
			// destroyed view.
			mAdView = null;
			adView.destroy();
			// Removes the destroyed view from the dialog's container; any failure during removal
			// is ignored.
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
	 * アプリ終了ダイアログ用のBannerAdViewを設定し、広告を読み込む
	 */
	private void setAndLoadAppFinishDialogAdView(Context context) {
		// サブスク利用時はnullでよい
		if (MyPreferences.getInstance().getAppSubFlg()) {
			mAdView = null;
		} else {
			mAdView = new AdView(context);
			mAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
			// リスナ解除後に読み込みが完了した場合は一時停止する
			mAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Fires only when loading finished before onAttach set the listener, as on the
					// constructor path. Once torn down, mAdView is null and nothing happens.
					if (mListener == null && mAdView !=null) {
						mAdView.pause();
					}
				}
			});
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
	}

}
