package com.lantaro.life.matome2ch5ch.page.list.article.sub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.NotificationData;
import com.lantaro.life.matome2ch5ch.listener.OnNotificationDataEventListener;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.page.list.article.AbstractArticleFragment;
import com.lantaro.life.matome2ch5ch.widget.ArticleDataListAdapter;

/**
 * Shows the ranking list and, above it, a header built from the activity's notification data. The
 * header is filled from data the activity already holds when the view is created, and later
 * updates arrive through the listener callbacks. When the view is destroyed, the listener is
 * cleared and the header is removed. Clicking the header opens the notification's message as a
 * URI.
 */
public class ArticleRankingFragment extends AbstractArticleFragment implements OnNotificationDataEventListener {

    private View mNowShowedHeaderView;
    private NotificationData mNotificationData;

    public static ArticleRankingFragment newInstance() {
        return new ArticleRankingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // お知らせデータがすでに存在しているときはビューに反映させる
        MainActivity activity = getMainActivity();
        // If the activity already holds notification data, the header appears immediately; if it
        // holds null, showHeader returns without adding anything.
        showHeader(activity.getNotificationData());
        // データ通知の受け取りをセット
        activity.setOnNotificationDataEventListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // データ通知の受け取りを解除
        getMainActivity().setOnNotificationDataEventListener(null);
        dismissHeader();
        super.onDestroyView();
    }

    /**
     * Inflates and adds the header only once. mNowShowedHeaderView is non-null exactly while a
     * header is attached, so repeated calls reuse that one view.
     */
    private void showHeader(NotificationData data) {
        if (data == null) {
            return;
        }
        View headerView = mNowShowedHeaderView;
        if (headerView == null) {
            headerView = this.getMainActivity().getLayoutInflater()
                    .inflate(R.layout.layout_listitem_header, null);
            this.addHeaderView(headerView, null, true);
            mNowShowedHeaderView = headerView;
        }

        // 内容が変わっているときだけ見出しを更新する
        if (mNotificationData == null || !mNotificationData.title.equals(data.title) || !mNotificationData.message.equals(data.message)) {
            // ビューを変更する
            ((TextView) headerView.findViewById(R.id.headline)).setText(data.title);
        }

        mNotificationData = data;
    }

    private void dismissHeader() {
        View headerView = mNowShowedHeaderView;
        if (headerView != null) {
            removeHeaderView(headerView);
            mNowShowedHeaderView = null;
        }
        mNotificationData = null;
    }

    @Override
    protected AbstractRefreshableListviewViewModel<ArticleData> getViewModel() {
        return (new ViewModelProvider(this)).get(ArticleRankingViewModel.class);
    }

    @Override
    protected ArrayAdapter<ArticleData> newListAdapter() {
        return new ArticleDataListAdapter(getContext(), R.layout.layout_listitem_article, this);
    }

    @Override
    protected boolean isSwipeRefreshable() {
        return true;
    }

    @Override
    public void onShowNotificationData(NotificationData data) {
        // 情報を表示
        showHeader(data);
    }

    @Override
    public void onDismissNotificationData() {
        // 情報を非表示にする
        dismissHeader();
    }

    /**
     * お知らせのヘッダがクリックされたとき
     */
    @Override
    public void onHeaderItemClick() {
        // 通知データに指定されたURIをもとにインテントを組み立てる
        try {
            // The message is used as the link target. Any exception here, such as no app to handle
            // the URI, shows a generic error toast instead of crashing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mNotificationData.message));
            this.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.error_unknown), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
