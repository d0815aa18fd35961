/*
 * Base fragment for a paged list that is fed by an AbstractRefreshableListviewViewModel's
 * LiveData. Each emitted list replaces the adapter's contents, and a null list shows an error text
 * with a retry button. Reaching the top of the list enables pull-to-refresh, and scrolling near
 * the end requests the next page. The mIsLoading flag keeps these requests from overlapping and is
 * cleared only when onChanged receives a result. Subclasses supply the view model, the adapter and
 * whether swipe refresh is allowed.
 */
package com.lantaro.life.matome2ch5ch.page.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantaro.life.matome2ch5ch.MainActivity;
import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.databinding.FragmentRefreshableListviewBinding;
import com.lantaro.life.matome2ch5ch.listener.OnChangedBookmarkStateListener;
import com.lantaro.life.matome2ch5ch.page.AbstractMainFragment;
import com.lantaro.life.matome2ch5ch.widget.HaveLoadNextFooterListView;

import java.util.List;

public abstract class AbstractRefreshableListviewFragment<T> extends AbstractMainFragment
        implements Observer<List<T>>,
                    SwipeRefreshLayout.OnRefreshListener,
                    AbsListView.OnScrollListener,
                    HaveLoadNextFooterListView.OnExtendsItemClickListener,
                    MyPreferences.OnChangedAppSubFlgEventListener,
                    OnChangedBookmarkStateListener<T>,
                    MainActivity.OnUserActionEventListener
{
    /**
     * Set to null in onDestroyView, so callbacks that can run without a view check it before use.
     */
    private FragmentRefreshableListviewBinding mBinding;
    protected AbstractRefreshableListviewViewModel<T> mViewModel;
    /**
     * True from view creation or any page request until onChanged delivers a result; it blocks
     * further refreshes and next-page loads in the meantime.
     */
    private boolean mIsLoading;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fetched once per fragment instance, so the same view model and its data survive view
        // recreation.
        mViewModel = getViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The observer registered below always receives a value, either a freshly loaded first
        // page or the list the view model already holds, and that value clears the flag.
        mIsLoading = true;

        mBinding = FragmentRefreshableListviewBinding.inflate(inflater, container, false);
        HaveLoadNextFooterListView listView = mBinding.listView;
        listView.setAdapter(newListAdapter());
        listView.setOnExtendsItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setSelection(0);
        mBinding.swipeRefreshLayout.setOnRefreshListener(this);
        mBinding.swipeRefreshLayout.setEnabled(isSwipeRefreshable());

        // Content and progress bar share one bottom padding, which depends on the app-sub flag;
        // onChangedAppSubFlg recomputes it when the flag changes.
        int bottom = getListFooterPadding(false, !MyPreferences.getInstance().getAppSubFlg());
        mBinding.constraintLayout.setPadding(0, 0, 0, bottom);
        mBinding.listViewProgress.setPadding(0, 0, 0, bottom);
        mBinding.listViewProgress.setVisibility(View.VISIBLE);

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed and
        // re-added, with the latest value redelivered, when it is recreated.
        mViewModel.getDataList().observe(getViewLifecycleOwner(), this);
        return mBinding.getRoot();
    }

    protected abstract AbstractRefreshableListviewViewModel<T> getViewModel();

    protected abstract ArrayAdapter<T> newListAdapter();

    protected abstract boolean isSwipeRefreshable();

    @Override
    public void onResume()
    {
        super.onResume();
        mBinding.swipeRefreshLayout.requestLayout();
        MyPreferences.getInstance().addOnChangedAppSubFlgEventListener(this);
        // The activity holds a single listener slot; setting it here and clearing it in onPause
        // routes key events only to the resumed fragment.
        getMainActivity().mOnUserActionEventListener = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        MyPreferences.getInstance().removeOnChangedAppSubFlgEventListener(this);
        getMainActivity().mOnUserActionEventListener = null;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mBinding = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mViewModel = null;
    }

    @Override
    public void onChanged(List<T> t)
    {
        if (mBinding == null) {
            return;
        }
        final TextView textView = mBinding.textView;
        final Button button = mBinding.button;
        final HaveLoadNextFooterListView listView = mBinding.listView;
        ArrayAdapter<T> adapter = getAdapter();

        // The adapter is cleared before every update, so each emitted list must hold every row to
        // display, not just the newest page.
        if (adapter.getCount() > 0) {
            adapter.clear();
        }

        // A null list is treated as a failed load.
        if (t == null) {
            showLoadErrorTextAndButton();
            listView.dismissFooter();
        }
        else {
            textView.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            adapter.addAll(t);
            // The load-more footer stays while pages remain; the extra footer padding is applied
            // only after the last page.
            if (mViewModel.isLoadableNextPage()) {
                listView.showFooter(false);
            }
            else {
                listView.dismissFooter();
                listView.setFooterPadding(getListFooterPadding(
                        getMainActivity().isVisibleFloatingActionButton(),
                        !MyPreferences.getInstance().getAppSubFlg()));
            }
        }

        listView.requestLayout();
        mBinding.swipeRefreshLayout.setRefreshing(false);
        mBinding.listViewProgress.setVisibility(View.GONE);
        getMainActivity().noticeCompleteShowListView();
        // Clearing the flag here is what allows the next refresh or page request.
        mIsLoading = false;
    }

    protected ArrayAdapter<T> getAdapter()
    {
        ListAdapter adapter = mBinding.listView.getAdapter();
        // A ListView with header views wraps the adapter, so this unwraps it to reach the
        // ArrayAdapter created by newListAdapter.
        return (ArrayAdapter<T>) ((adapter instanceof WrapperListAdapter) ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    protected void setListEmptyText(final String message)
    {
        final TextView textView = mBinding.textView;
        mBinding.button.setVisibility(View.GONE);
        // A null or empty message hides the text instead of showing a blank line.
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
        }
        else {
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadErrorTextAndButton()
    {
        final TextView text = mBinding.textView;
        final Button button = mBinding.button;
        final ProgressBar progressBar = mBinding.listViewProgress;

        text.setText(R.string.error_failed_load_data);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                // Removing the listener before refreshing keeps a second tap from starting another
                // load.
                button.setOnClickListener(null);
                refreshPage();
            }
        });

        text.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
    }

    protected void refreshPage()
    {
        // Ignored while a load is already in flight; onChanged resets the flag.
        if (!mIsLoading) {
            mIsLoading = true;
            mViewModel.loadFirstPage();
            mBinding.listView.setSelection(0);
        }
    }

    protected void addHeaderView(View view, Object data, boolean isSelectable)
    {
        mBinding.listView.addHeaderView(view, data, isSelectable);
    }

    protected void removeHeaderView(View view)
    {
        mBinding.listView.removeHeaderView(view);
    }

    protected void requestLayout()
    {
        mBinding.listView.requestLayout();
    }

    @Override
    public void onRefresh()
    {
        refreshPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (mBinding == null) {
                return;
            }
            // Nested scrolling stays enabled only while the list is moving; onScroll turns it back
            // on.
            mBinding.listView.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (mBinding == null) {
            return;
        }
        mBinding.listView.setNestedScrollingEnabled(true);

        // swipe-to-refresh is only allowed while the list is scrolled to the very top
        if (firstVisibleItem == 0 && view.getChildCount() > 0 && view.getChildAt(0).getTop() == view.getPaddingTop()) {
            if (isSwipeRefreshable()) {
                mBinding.swipeRefreshLayout.setEnabled(true);
            }
        }
        else {
            if (mBinding.swipeRefreshLayout.isEnabled()) {
                mBinding.swipeRefreshLayout.setEnabled(false);
            }
        }

        // Starts the next page when fewer than 20 items remain beyond the first visible one. For
        // example, with totalItemCount 50, loading starts once firstVisibleItem exceeds 30. Header
        // and footer views count in totalItemCount.
        if (mViewModel.isLoadableNextPage()) {
            // No request is made while the adapter is empty, such as before the first page arrives
            // or after a failed load.
            if (getAdapter().getCount() == 0) {
                return;
            }
            if (!mIsLoading && (totalItemCount - 20) < firstVisibleItem) {
                mIsLoading = true;
                mViewModel.loadNextPage();
            }
        }
    }

    @Override
    public void onChangedAppSubFlg()
    {
        if (mBinding == null) {
            return;
        }

        // Footer padding matters only once the last page is loaded, which matches the case where
        // onChanged sets it.
        if (!mViewModel.isLoadableNextPage()) {
            mBinding.listView.setFooterPadding(getListFooterPadding(getMainActivity().isVisibleFloatingActionButton(), !MyPreferences.getInstance().getAppSubFlg()));
            int bottom = getListFooterPadding(false, !MyPreferences.getInstance().getAppSubFlg());
            mBinding.constraintLayout.setPadding(0, 0, 0, bottom);
            mBinding.listViewProgress.setPadding(0, 0, 0, bottom);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        MyPreferences pref = MyPreferences.getInstance();
        if (pref.getEnableVolKeyWhenList()) {
            HaveLoadNextFooterListView listView = mBinding.listView;
            // Scrolls by one visible screen, that is, the list height minus the bottom padding.
            // For example, a height of 1000 and padding of 150 scroll 850 pixels over 200 ms.
            int scrollHeight = listView.getHeight() - getListFooterPadding(false, !pref.getAppSubFlg());

            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                listView.smoothScrollBy(-scrollHeight, 200);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                listView.smoothScrollBy(scrollHeight, 200);
                return true;
            }
        }

        // Returns false when the setting is off or for any other key, so the event is not
        // consumed.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return false;
    }

    @Override
    public void onActionModeStarted(ActionMode mode)
    {
    }

}
