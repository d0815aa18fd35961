/*
 * Lists the preset summary sites (SiteData) loaded by SiteViewModel; a tap opens that site's
 * articles by sortOrder and site name. The adapter reports favorite and hidden toggles back here.
 * Each toggle is written to the favorite or hidden preset table on MainActivity's queue thread,
 * keyed by sortOrder, and the view model is then asked to re-sort. A hidden toggle is also
 * broadcast through UserActionEventObserver.
 */
package com.lantaro.life.matome2ch5ch.page.list.site;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.lantaro.life.matome2ch5ch.R;
import com.lantaro.life.matome2ch5ch.UserActionEventObserver;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseEntityParser;
import com.lantaro.life.matome2ch5ch.data.AppDatabaseHolder;
import com.lantaro.life.matome2ch5ch.data.FavoritePresetSiteDao;
import com.lantaro.life.matome2ch5ch.data.HiddenPresetSiteDao;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewFragment;
import com.lantaro.life.matome2ch5ch.page.list.AbstractRefreshableListviewViewModel;
import com.lantaro.life.matome2ch5ch.widget.SiteDataListAdapter;

//まとめサイト一覧
public class SiteFragment extends AbstractRefreshableListviewFragment<SiteData> implements SiteDataListAdapter.OnChangedStateListener {
    public static SiteFragment newInstance() {
        return new SiteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Removes the view model from UserActionEventObserver when the view is created, and
        // onDestroyView adds it back. As a result it gets no observer events while this view
        // exists and gets them after the view is gone.
        UserActionEventObserver.getInstance().removeListener((SiteViewModel)mViewModel);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UserActionEventObserver.getInstance().addListener((SiteViewModel)mViewModel);
    }

    @Override
    protected AbstractRefreshableListviewViewModel<SiteData> getViewModel() {
        return new ViewModelProvider(this).get(SiteViewModel.class);
    }

    @Override
    protected ArrayAdapter<SiteData> newListAdapter() {
        return new SiteDataListAdapter(getContext(), R.layout.layout_listitem_site, this);
    }

    @Override
    protected boolean isSwipeRefreshable() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SiteData data = getAdapter().getItem(position);
        // sortOrder identifies the site here, just as it keys the favorite and hidden deletes
        // below.
        getMainActivity().showArticlesSpecificSite(data.sortOrder, data.siteName);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onHeaderItemClick() {
        return;
    }

    @Override
    public void onFooterItemClick() {
        return;
    }

    @Override
    public void onChangedBookmarkState(final SiteData data) {
        // A toast is shown only when a site becomes a favorite, not when it is removed.
        if(data.isFavorite) {
            Toast.makeText(getActivity(), R.string.message_favorite_site, Toast.LENGTH_SHORT).show();
        }

        // The database write runs on MainActivity's queue thread without blocking the UI. The
        // re-sort request follows the write in the same task, so it sees the updated table.
        getMainActivity().postToQueueThread(new Runnable() {
            @Override
            public void run() {
                FavoritePresetSiteDao dao = AppDatabaseHolder.getAppDatabase().favoritePresetSiteDao();
                if(data.isFavorite ) {
                    dao.insert(AppDatabaseEntityParser.dataToFavoritePresetSite(data));
                } else {
                    // Un-favoriting deletes by sortOrder rather than by the whole entity.
                    dao.delete(data.sortOrder);
                }
                ((SiteViewModel)mViewModel).requestReSort();
            }
        });
    }

    @Override
    public void onChangedHidden(final SiteData data) {
        getMainActivity().postToQueueThread(new Runnable() {
            @Override
            public void run() {
                HiddenPresetSiteDao dao = AppDatabaseHolder.getAppDatabase().hiddenPresetSiteDao();
                if(data.isHidden) {
                    dao.insert(AppDatabaseEntityParser.dataToHiddenPresetSite(data));
                } else {
                    dao.delete(data.sortOrder);
                }
                ((SiteViewModel)mViewModel).requestReSort();
                // Sent after the hidden table is updated, from the queue thread, so listeners
                // observe the stored state.
                UserActionEventObserver.getInstance().updateHiddenSite(data);
            }
        });
    }
}
