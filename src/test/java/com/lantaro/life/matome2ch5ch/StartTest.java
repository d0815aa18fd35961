package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The start: also what README's start command runs (texts printed, screen written to target/). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static int destination(MainActivity activity) {
        NavController controller = Navigation.findNavController(activity, R.id.navHostFragmentActivityMain);
        return controller.getCurrentDestination().getId();
    }

    @Test
    public void firstLaunchShowsWelcome() throws IOException {
        MainActivity activity = TestApp.launch();
        assertEquals(R.id.fragment_welcome, destination(activity));
        show(activity, "first-launch");
    }

    @Test
    public void laterLaunchShowsLatestArticles() throws IOException {
        MainActivity activity = TestApp.launchInstalled();
        assertEquals(R.id.fragment_page1, destination(activity));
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
