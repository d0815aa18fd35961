/*
 * Checks the purchase page, the footer ad and the exit dialog as the subscription state changes.
 * TestStore.subscribe registers a product id from SubsProductInfo.IDS before launch, and the tests
 * then read which plan buttons, ad views and dialogs the activity shows. Unsubscribed, the page
 * offers the plan buttons, and a purchase left unfinished keeps the subscription flag false. With
 * the first plan the page offers the upgrade and a store link; with the second the ad container is
 * hidden. The ad test closes TestApp part way through so it can relaunch with a subscription.
 */
package com.lantaro.life.matome2ch5ch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.billingclient.api.TestStore;
import com.google.android.gms.ads.AdView;
import com.lantaro.life.matome2ch5ch.data.MyPreferences;
import com.lantaro.life.matome2ch5ch.page.purchase.SubsProductInfo;
import com.lantaro.life.matome2ch5ch.widget.AdSizeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The purchase page with the billing stand-in, the footer ad and the finish dialog. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAdTest {

    @After
    public void close() {
        TestApp.close();
    }

    @Test
    public void plansShowTheStorePricesAndAnUnfinishedPurchaseLeavesTheAppUnpaid() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TestApp.drawerItem(activity, R.id.fragment_purchase);
        assertEquals(R.id.fragment_purchase, TestApp.destination(activity));
        Button plan1 = activity.findViewById(R.id.buttonFreeToPlan1);
        // The button checks below are made only once the purchase footer is visible.
        TestApp.waitUntil(() -> activity.findViewById(R.id.purchaseMenuFooter).getVisibility() == View.VISIBLE);
        assertEquals("プラン1 (---) に加入", plan1.getText().toString());
        assertEquals(View.VISIBLE, plan1.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonToFree).getVisibility());

        // Clears earlier dialogs so the empty check below covers only what the purchase attempt
        // shows.
        ShadowDialog.reset();
        plan1.performClick();
        // Idles several times so steps posted during one pass can run in a later one.
        for (int i = 0; i < 10; i++) {
            TestApp.idle();
        }
        assertFalse(MyPreferences.getInstance().getAppSubFlg());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty()); // a cancelled purchase (code 303) says nothing
    }

    @Test
    public void aSubscriberOfPlanOneIsOfferedTheUpgradeAndTheStorePage() {
        // Subscribed to the first plan before launch, the only offer left is moving up to plan 2.
        // The go-free button opens the store page built from that product id.
        TestStore.subscribe(SubsProductInfo.IDS[0]);
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        TestApp.drawerItem(activity, R.id.fragment_purchase);
        TestApp.waitUntil(() -> activity.findViewById(R.id.purchaseMenuFooter).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonPlan1ToPlan2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonFreeToPlan1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonFreeToPlan2).getVisibility());
        activity.findViewById(R.id.buttonToFree).performClick();
        assertEquals(activity.getString(R.string.url_subscription_store_page, SubsProductInfo.IDS[0]),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFooterAdSizesTheListsAndASubscriptionRemovesIt() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        ViewGroup container = activity.findViewById(R.id.adViewContainer);
        // The expected height comes from AdSizeUtil for this activity. The container's layout
        // height must equal it once the AdView has been added.
        int height = AdSizeUtil.getAdSize(activity).getHeightInPixels(activity);
        TestApp.waitUntil(() -> container.getChildCount() == 1 && container.getChildAt(0) instanceof AdView);
        assertEquals(height, container.getLayoutParams().height);

        TestApp.close();

        // The second product id is used here. The flag is awaited before the container is checked,
        // because it is set only after launch.
        TestStore.subscribe(SubsProductInfo.IDS[1]);
        MainActivity subscribed = TestApp.launchInstalled();
        TestApp.shownList(subscribed);
        TestApp.waitUntil(MyPreferences.getInstance()::getAppSubFlg);
        TestApp.waitUntil(() -> subscribed.findViewById(R.id.adViewContainer).getVisibility() == View.GONE);
    }

    @Test
    public void backOnATopPageAsksBeforeFinishing() {
        MainActivity activity = TestApp.launchInstalled();
        TestApp.shownList(activity);
        // Waits for the footer ad before pressing back; the exit dialog is then expected to hold
        // an AdView in its disp_space.
        TestApp.waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount() == 1);
        TestApp.pressBack(activity);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.disp_space)).getChildAt(0) instanceof AdView);
        // The negative button keeps the activity open. The positive button, on a second back
        // press, finishes it.
        dialog.findViewById(R.id.negativeButton).performClick();
        TestApp.idle();
        assertFalse(activity.isFinishing());

        TestApp.pressBack(activity);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }
}
