package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.view.menu.ActionMenuItemView;

import com.android.billingclient.api.TestStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantaro.life.matome2ch5ch.http.ArticleData;
import com.lantaro.life.matome2ch5ch.widget.HaveLoadNextFooterListView;

import com.lantaro.life.matome2ch5ch.data.MyPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

/** Starts the app as Android does, against the feed server stand-in on 127.0.0.1. */
final class TestApp {
    private TestApp() {
    }

    /** One server for the whole run: RequestApiHolder reads the setting once per class loader. */
    static synchronized void startFeedServer() {
        if (System.getProperty("feed.server.url") == null) {
            try {
                FeedServer server = new FeedServer(0, Paths.get("stubs/server/feed-data.json"));
                System.setProperty("feed.server.url", server.getBaseUrl());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String serverUrl() {
        startFeedServer();
        return System.getProperty("feed.server.url");
    }

    /** A launch after the welcome pages were finished today. */
    static MainActivity launchInstalled() {
        startFeedServer();
        MyPreferences prefs = MyPreferences.getInstance();
        prefs.edit();
        prefs.setAppInstallDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        prefs.commit();
        return launch();
    }

    static MainActivity launch() {
        return launchController().get();
    }

    private static ActivityController<MainActivity> sController;

    static ActivityController<MainActivity> launchController() {
        startFeedServer();
        sController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return sController;
    }

    /** Ends the test's activity as Android would, so its listeners leave the process-wide observer. */
    static void close() {
        TestStore.clear();
        if (sController != null) {
            sController.pause().stop().destroy();
            sController = null;
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds; worker threads and the server go on meanwhile. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            idle();
            sleep(20);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.navHostFragmentActivityMain).getCurrentDestination().getId();
    }

    /** Every view of the type under the view that is on screen. */
    static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        find(root, type, found);
        return found;
    }

    private static <T extends View> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The list on screen, once it shows rows. */
    static HaveLoadNextFooterListView shownList(MainActivity activity) {
        waitUntil(() -> {
            List<HaveLoadNextFooterListView> lists = shown(activity.getWindow().getDecorView(), HaveLoadNextFooterListView.class);
            return lists.size() == 1 && items(lists.get(0)).size() > 0;
        });
        return shown(activity.getWindow().getDecorView(), HaveLoadNextFooterListView.class).get(0);
    }

    /** Scrolls to the last row until the load-next footer is gone (the last page is in). */
    static void scrollToEnd(ListView list) {
        waitUntil(() -> {
            list.scrollListBy(list.getHeight());
            return list.getFooterViewsCount() == 0;
        });
    }

    /** The rows of a list, header and footer left out. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        List<T> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add((T) adapter.getItem(i));
        }
        return items;
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : items(list)) {
            titles.add(((ArticleData) item).title);
        }
        return titles;
    }

    /** Selects the tab with the title; the pager then settles at once (Robolectric does not run its smooth scroll). */
    static void selectTab(MainActivity activity, String title) {
        for (TabLayout tabs : shown(activity.getWindow().getDecorView(), TabLayout.class)) {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (title.contentEquals(tabs.getTabAt(i).getText())) {
                    tabs.getTabAt(i).select();
                }
            }
        }
        for (ViewPager2 pager : shown(activity.getWindow().getDecorView(), ViewPager2.class)) {
            pager.setCurrentItem(pager.getCurrentItem(), false);
        }
        idle();
    }

    /** The Back key, as the device sends it: key down, then key up. */
    static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void clickMenu(MainActivity activity, int id) {
        activity.invalidateMenu();
        idle();
        assertTrue(shadowOf(activity).clickMenuItem(id));
        idle();
    }

    /** Clicks the action-mode item with the title. */
    static void clickActionItem(MainActivity activity, String title) {
        for (ActionMenuItemView item : shown(activity.getWindow().getDecorView(), ActionMenuItemView.class)) {
            if (title.contentEquals(item.getItemData().getTitle())) {
                item.performClick();
                idle();
                return;
            }
        }
        fail("no action item " + title);
    }

    /** Picks an item of the latest list dialog. */
    static void chooseItem(int which) {
        AlertDialog dialog = latestDialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    static void waitForText(MainActivity activity, String text) {
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    static void showPage(MainActivity activity, int id, String tab) {
        ((BottomNavigationView) activity.findViewById(R.id.navViewBottom)).setSelectedItemId(id);
        idle();
        selectTab(activity, tab);
    }

    /** The message of the latest dialog, once one with a message shows. */
    static String dialogMessage() {
        AlertDialog dialog = latestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Runs database work off the main thread, as Room requires, and waits for it. */
    static void inDatabase(Runnable work) {
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks a drawer item, as a tap on it does. */
    static void drawerItem(MainActivity activity, int id) {
        NavigationView drawer = activity.findViewById(R.id.navViewDrawer);
        drawer.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The fragment shown by the navigation host. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shownFragment(MainActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragmentActivityMain);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static AlertDialog latestDialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog; the dialog handles the click through the main looper. */
    static void pressButton(int which) {
        latestDialog().getButton(which).performClick();
        idle();
    }

    /** Types into the dialog's edit text and presses its positive button. */
    static void answer(String text) {
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The texts of every shown TextView under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
