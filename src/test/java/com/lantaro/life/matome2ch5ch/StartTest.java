package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.lantaro.life.matome2ch5ch.data.MyPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The start: also what README's start command runs (texts printed, screen written to target/). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @After
    public void close() {
        TestApp.close();
    }

    @Test
    public void firstLaunchWalksTheWelcomePagesToHome() throws IOException {
        ActivityController<MainActivity> controller = TestApp.launchController();
        assertEquals(R.id.fragment_welcome, TestApp.destination(controller.get()));
        show(controller.get(), "first-launch");

        next(controller);
        click(controller, R.id.walkThrough2Radio2);
        next(controller);
        click(controller, R.id.walkThrough3Radio3);
        next(controller);
        click(controller, R.id.walkThrough4Radio2);
        assertEquals("はじめる", ((Button) controller.get().findViewById(R.id.welcomeButtonNext)).getText().toString());
        next(controller);
        TestApp.waitUntil(() -> TestApp.destination(controller.get()) == R.id.fragment_page1);

        MyPreferences prefs = MyPreferences.getInstance();
        assertEquals(1, prefs.getDarkTheme());
        assertEquals(2, prefs.getThemeColor());
        assertFalse(prefs.getShowThumbnailListView());
        assertFalse(prefs.getAppInstallDate().isEmpty());
    }

    @Test
    public void turningTheScreenWhileTheFinishMessageShowsKeepsTheAppRunning() {
        ActivityController<MainActivity> controller = TestApp.launchController();
        for (int page = 0; page < 4; page++) {
            next(controller);
        }
        controller.recreate();
        for (int i = 0; i < 15; i++) {
            TestApp.idle();
        }
        assertEquals(R.id.fragment_welcome, TestApp.destination(controller.get()));
        next(controller);
        TestApp.waitUntil(() -> TestApp.destination(controller.get()) == R.id.fragment_page1);
    }

    /** Next, then the page animation settles at once (Robolectric does not run ViewPager2's smooth scroll). */
    private static void next(ActivityController<MainActivity> controller) {
        click(controller, R.id.welcomeButtonNext);
        ViewPager2 pager = controller.get().findViewById(R.id.welcomeViewPager);
        if (pager != null) {
            pager.setCurrentItem(pager.getCurrentItem(), false);
        }
    }

    private static void click(ActivityController<MainActivity> controller, int id) {
        TestApp.waitUntil(() -> controller.get().findViewById(id) != null && controller.get().findViewById(id).isShown());
        controller.get().findViewById(id).performClick();
        TestApp.idle();
    }

    @Test
    public void laterLaunchShowsLatestArticles() throws IOException {
        MainActivity activity = TestApp.launchInstalled();
        assertEquals(R.id.fragment_page1, TestApp.destination(activity));
        TestApp.waitUntil(() -> TestApp.texts(activity.getWindow().getDecorView()).contains("洗濯物が早く乾く方法"));
        show(activity, "home");
    }

    /** Prints the texts on the screen and writes it to target/screen-NAME.png. */
    static void show(MainActivity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        List<String> texts = TestApp.texts(root);
        System.out.println("screen " + name + ": " + texts);
        Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
