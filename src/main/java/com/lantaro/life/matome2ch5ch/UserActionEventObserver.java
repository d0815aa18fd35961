/*
 * Process-wide singleton that fans each user action out to every registered
 * OnUserActionEventListener, so screens can react to changes made elsewhere. Listeners join
 * through addListener and are called in registration order. Each notify method loops over the list
 * and forwards its arguments unchanged. The list holds each listener strongly, so a listener stays
 * reachable and keeps receiving events until removeListener or removeAllListener runs.
 */
package com.lantaro.life.matome2ch5ch;

import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.http.SiteData;
import com.lantaro.life.matome2ch5ch.listener.OnUserActionEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @see OnUserActionEventListener
 */
public class UserActionEventObserver implements OnUserActionEventListener {
    /**
     * Created eagerly at class load, and the private constructor keeps it the only instance.
     */
    private static final UserActionEventObserver sInstance = new UserActionEventObserver();


    private final ArrayList<OnUserActionEventListener> mList = new ArrayList<>();

    private UserActionEventObserver() {}

    public static UserActionEventObserver getInstance() {
        return sInstance;
    }

    public void addListener(OnUserActionEventListener listener) {
        // contains uses equals, so registering the same listener twice still yields one call per
        // event.
        if (!mList.contains(listener)) {
            mList.add(listener);
        }
    }

    public void removeListener(OnUserActionEventListener listener) {
        // Removing a listener that was never registered changes nothing.
        mList.remove(listener);
    }

    public void removeAllListener() {
        mList.clear();
    }

    @Override
    public void updateAlreadyRead(ArticleData data) {
        // The same data object is passed to each listener in turn.
        for (OnUserActionEventListener listener : mList) {
            listener.updateAlreadyRead(data);
        }
    }

    @Override
    public void updateChangedBookmarkState(ArticleData data) {
        for (OnUserActionEventListener listener : mList) {
            listener.updateChangedBookmarkState(data);
        }
    }

    @Override
    public void deleteBookmarks(List<ArticleData> deleteDataList) {
        for (OnUserActionEventListener listener : mList) {
            listener.deleteBookmarks(deleteDataList);
        }
    }

    @Override
    public void deleteHistory(ArticleData data) {
        for (OnUserActionEventListener listener : mList) {
            listener.deleteHistory(data);
        }
    }

    @Override
    public void deleteAllHistory() {
        for (OnUserActionEventListener listener : mList) {
            listener.deleteAllHistory();
        }
    }

    @Override
    public void updateHiddenSite(SiteData data) {
        for (OnUserActionEventListener listener : mList) {
            listener.updateHiddenSite(data);
        }
    }

    @Override
    public void addSites(List<String> addUrlList) {
        for (OnUserActionEventListener listener : mList) {
            listener.addSites(addUrlList);
        }
    }

    @Override
    public void deleteAddSites(List<String> deleteUrlList) {
        for (OnUserActionEventListener listener : mList) {
            listener.deleteAddSites(deleteUrlList);
        }
    }

    @Override
    public void updateNGWordList() {
        for (OnUserActionEventListener listener : mList) {
            listener.updateNGWordList();
        }
    }
}
