/*
 * Robolectric tests of MainActivity built with unpaid billing. They cover the start screen and
 * keyboard pager, tablet boards, solving with its ad and offer cycle, clearing, the page dots,
 * rotation, the back key and the options menu. Keyboard pages are identified by the KeyboardType
 * recorded on each CustomKeyboardView, and keys are pressed through touches on the boards.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.vending.billing.UnpaidBillingService;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import teldanex.dnt_lab.com.tiger_algebra_android.Billing;
import teldanex.dnt_lab.com.tiger_algebra_android.CustomKeyboardView;
import teldanex.dnt_lab.com.tiger_algebra_android.Keys;
import teldanex.dnt_lab.com.tiger_algebra_android.R;
import teldanex.dnt_lab.com.tiger_algebra_android.activities.MainActivity.KeyboardType;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the same prefix as the keyboard's solve address; the encoded expression follows it.
     */
    private static final String SOLVE_URL = "http://help-site.example/apps/solve.aspx?expression=";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        Billing.register(new UnpaidBillingService());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Collects the types of the pager's current pages into a set, so page order does not matter.
     */
    private Set<KeyboardType> pageTypes() {
        ViewPager pager = (ViewPager) view(R.id.vp_kayboard);
        Set<KeyboardType> types = EnumSet.noneOf(KeyboardType.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            types.add(((CustomKeyboardView) pager.getChildAt(i)).mKeyboardCurrentType);
        }
        return types;
    }

    @Test
    public void startOpensTheMainScreenWithTheKeyboardPagerAdsAndBilling() {
        assertTrue(view(R.id.inputEitText) instanceof EditText);
        assertTrue(view(R.id.resultWebView) instanceof WebView);
        assertEquals(View.VISIBLE, view(R.id.clearButton).getVisibility());
        // A phone in portrait gets the numeric page and the letter page.
        assertEquals(EnumSet.of(KeyboardType.KEYBOARD_123, KeyboardType.KEYBOARD_ABC), pageTypes());
        assertTrue(view(R.id.vp_kayboard).getHeight() > 0);
        assertEquals(View.VISIBLE, view(R.id.v_first_page).getVisibility());
        // The landscape board stays hidden in portrait, while the keyboard area is open from the
        // start.
        assertEquals(View.GONE, Keys.landscapeBoard(activity).getVisibility());
        assertTrue(activity.mCustomKeyboard.isCustomKeyboardVisible());

        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(0).msg.startsWith("session start"));
        assertTrue(activity.interstitial.isLoaded());
        // the billing stand-in prices nothing, and the banner type is chosen once and kept
        assertEquals("1.99€", activity.mPrice);
        int bannerType = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .getInt("choosenInAppBannerType", 0);
        // The chosen type is stored under this preference key, is one of two values and matches
        // what the activity holds.
        assertTrue(Arrays.asList(1001, 1002).contains(bannerType));
        assertEquals(bannerType, activity.mInAppPurchaseBannerType);
    }

    @Test
    @Config(qualifiers = "large")
    public void tabletsGetTheTabletKeyboards() {
        assertEquals(EnumSet.of(KeyboardType.KEYBOARD_123_TABLET, KeyboardType.KEYBOARD_ABC_TABLET), pageTypes());
        assertEquals(KeyboardType.KEYBOARD_LANDSCAPE_TABLET, Keys.landscapeBoard(activity).mKeyboardCurrentType);
    }

    @Test
    public void solveLoadsTheSolutionCountsItAndRunsTheBannerCycle() {
        Keys.type(activity, "2x+3=7");
        Keys.press(activity, Keys.SOLVE);

        // The plus and equals signs are percent-escaped in the query.
        assertEquals(SOLVE_URL + "2x%2B3%3D7", activity.mCurrentURL);
        assertEquals(activity.mCurrentURL, shadowOf((WebView) view(R.id.resultWebView)).getLastLoadedUrl());
        assertEquals(1, activity.mSolveClicksCounter);

        // four solves: ad, ad, the remove-ads offer, ad
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        // Solve 3 opens the offer instead of an ad, so the count stays at 2 until solve 4.
        Keys.press(activity, Keys.SOLVE);
        Keys.press(activity, Keys.SOLVE);
        assertEquals(BuyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        Keys.press(activity, Keys.SOLVE);
        assertEquals(3, ShadowLog.getLogsForTag("InterstitialAd").size());
        // The offer's intent was consumed above, so null means that solve 4 started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void clearEmptiesTheInputAndOpensTheKeyboard() {
        Keys.type(activity, "12");
        // Back hides the keyboard, so the clear button has to reopen it.
        activity.onBackPressed();

        view(R.id.clearButton).performClick();

        assertEquals("", ((EditText) view(R.id.inputEitText)).getText().toString());
        assertTrue(activity.mCustomKeyboard.isCustomKeyboardVisible());
    }

    @Test
    public void theYellowDotFollowsThePage() {
        ViewPager pager = (ViewPager) view(R.id.vp_kayboard);
        // Moving to page 1 turns its dot yellow and the first dot dark grey.
        pager.setCurrentItem(1);
        assertEquals(R.drawable.round_dark_grey, shadowOf(view(R.id.v_first_page).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.round_yellow, shadowOf(view(R.id.v_second_page).getBackground()).getCreatedFromResId());

        pager.setCurrentItem(0);
        assertEquals(R.drawable.round_yellow, shadowOf(view(R.id.v_first_page).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.round_dark_grey, shadowOf(view(R.id.v_second_page).getBackground()).getCreatedFromResId());
    }

    @Test
    public void rotationShowsTheLandscapeBoardAndKeepsTheState() {
        Keys.type(activity, "x=1");
        Keys.press(activity, Keys.SOLVE);
        String url = activity.mCurrentURL;
        int bannerType = activity.mInAppPurchaseBannerType;

        // Adding the landscape qualifier and recreating rebuilds the activity as a rotation would.
        RuntimeEnvironment.setQualifiers("+land");
        activity = controller.recreate().get();

        // In landscape the pager and its dots are gone, and one full-width landscape board is
        // shown.
        assertEquals(View.GONE, view(R.id.vp_kayboard).getVisibility());
        assertEquals(View.GONE, view(R.id.v_first_page).getVisibility());
        assertEquals(View.VISIBLE, Keys.landscapeBoard(activity).getVisibility());
        assertEquals(KeyboardType.KEYBOARD_LANDSCAPE, Keys.landscapeBoard(activity).mKeyboardCurrentType);
        assertTrue(activity.mCustomKeyboard.isCustomKeyboardVisible());
        // The URL, counter, banner type, price and ads mode carry over the recreation, and the
        // result view loads the same URL again.
        assertEquals(url, activity.mCurrentURL);
        assertEquals(url, shadowOf((WebView) view(R.id.resultWebView)).getLastLoadedUrl());
        assertEquals(1, activity.mSolveClicksCounter);
        assertEquals(bannerType, activity.mInAppPurchaseBannerType);
        assertEquals("1.99€", activity.mPrice);
        assertFalse(activity.mIsNoAdsMode);

        // keys typed on the landscape board reach the input
        Keys.type(activity, "y");
        assertEquals("x=1y", ((EditText) view(R.id.inputEitText)).getText().toString());
    }

    @Test
    public void backClosesTheKeyboardFirstAndThenTheApp() {
        // The first back only hides the keyboard.
        activity.onBackPressed();
        assertFalse(activity.mCustomKeyboard.isCustomKeyboardVisible());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // With the keyboard hidden, back finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuHasSettings() {
        // RoboMenu lets the menu be inflated without an action bar.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        // Selecting Settings reports the item as handled.
        assertTrue(activity.onOptionsItemSelected(settings));
    }
}
