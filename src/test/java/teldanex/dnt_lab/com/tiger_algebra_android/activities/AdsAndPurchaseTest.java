/*
 * Robolectric tests of the help screen, the remove-ads offer, the billing results, the no-ads
 * mode, the fullscreen banner and the analytics log. Each test registers a billing binder before
 * building MainActivity and taps controls by their visible text. Effects are read from started
 * intents, the latest alert dialog, shared preferences and log entries, with each ad shown counted
 * as one entry under the interstitial log tag.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import teldanex.dnt_lab.com.tiger_algebra_android.Billing;
import teldanex.dnt_lab.com.tiger_algebra_android.Keys;
import teldanex.dnt_lab.com.tiger_algebra_android.R;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchaseTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Registering before building matters, since setup runs creation, which binds to billing.
     */
    private void start(IBinder billing) {
        Billing.register(billing);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Clicks the control that shows this text, as a tap would. */
    private static void click(Activity screen, String text) {
        // This takes the first view that shows the text; if there is none, get(0) throws and the
        // test fails.
        ArrayList<View> views = new ArrayList<View>();
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static int adsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    private static Intent purchase(String data) {
        // Response code 0 marks success. The data is the purchase JSON that the activity parses,
        // or null.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data);
    }

    @Test
    public void helpButtonOpensTheHelpPageAndBackClosesIt() {
        start(new UnpaidBillingService());
        // The "?" control starts the help screen.
        click(activity, "?");

        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals("http://help-site.example/apps/help.aspx",
                shadowOf((WebView) screen.findViewById(R.id.wv_help)).getLastLoadedUrl());
        // Back on the help screen finishes it.
        click(screen, "Back");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offerShowsThePriceAndEachWayBackShowsTheLoadedAd() {
        start(new UnpaidBillingService());
        // The "!" control starts the offer for a result.
        click(activity, "!");

        ShadowActivity.IntentForResult offer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BuyActivity.class.getName(), offer.intent.getComponent().getClassName());
        for (String control : new String[] {"Back", "Continue with ads", "system back"}) {
            // Each way out gets a fresh offer screen built from the same intent.
            BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, offer.intent).setup().get();
            assertEquals("Remove the ads for one year:\n1.99€",
                    ((TextView) buy.findViewById(R.id.tv_buy_text)).getText().toString());
            if (control.equals("system back")) {
                buy.onBackPressed();
            } else {
                click(buy, control);
            }
            // Ads are counted before the result is delivered, so each way back must show exactly
            // one ad. The control's name labels any failure.
            int shown = adsShown();
            shadowOf(activity).receiveResult(offer.intent, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
            assertEquals(control, shown + 1, adsShown());
        }
    }

    @Test
    public void buyAsksTheBillingServiceWhichAnswersUnpaid() {
        Billing.register(new UnpaidBillingService());
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        // Robolectric connects the bound service during setup, so the service is already set here.
        assertNotNull(buy.mService);

        click(buy, "Buy now");
        // Buy now with the unpaid binder ends in this message.
        assertEquals("Unable to create view with purchases.", message());
    }

    @Test
    public void purchaseResultsTurnNoAdsModeOnOrShowTheirMessage() {
        start(new UnpaidBillingService());
        // These are the messages for response codes 1 to 7: code 1 expects the first entry and
        // code 7 the last.
        String[] errors = {"Request cancelled by user.", "The network connection is unreachable.",
                "Billing API version is not supported for the type requested",
                "This product is unavailable for purchasing.", "Application wasn't properly set up for purchases.",
                "Fatal error occurred during the API action.", "You already owned this product."};
        for (int code = 1; code <= errors.length; code++) {
            activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", code));
            assertEquals(errors[code - 1], message());
        }
        // A canceled purchase screen gives its own message, whatever the intent holds.
        activity.onActivityResult(1002, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Purchase operation canceled.", message());
        // "{" is not valid JSON, so parsing fails, and null data is reported as empty. Neither
        // case turns the no-ads mode on.
        activity.onActivityResult(1001, Activity.RESULT_OK, purchase("{"));
        assertEquals("Purchase was successful, but error occurs while getting the purchase data from response.", message());
        activity.onActivityResult(1001, Activity.RESULT_OK, purchase(null));
        assertEquals("Purchase was successful, but purchase data is empty.", message());
        assertFalse(activity.mIsNoAdsMode);

        // Valid data on request 1002 switches the no-ads mode on, drops the interstitial and
        // stores the choice in preferences.
        activity.onActivityResult(1002, Activity.RESULT_OK, purchase(Billing.PURCHASE));
        assertEquals("The purchase successfully accomplished!", message());
        assertTrue(activity.mIsNoAdsMode);
        assertNull(activity.interstitial);
        assertTrue(activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean("withoutAds", false));
    }

    @Test
    public void noAdsModeFromAnOwnedPurchaseOrThePreferencesShowsNoAdAndNoOffer() {
        // Paid reports the product as already owned at startup.
        start(new Billing.Paid());
        assertNoAdAndNoOffer();

        // Shared preferences belong to the app, so the flag written through the old activity is
        // read by the next one, which this time runs with unpaid billing.
        activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putBoolean("withoutAds", true).commit();
        start(new UnpaidBillingService());
        assertNoAdAndNoOffer();
    }

    private void assertNoAdAndNoOffer() {
        assertTrue(activity.mIsNoAdsMode);
        assertNull(activity.interstitial);
        Keys.type(activity, "x=1");
        // In ads mode, four solves would bring ads and the offer; here none may appear.
        for (int solve = 0; solve < 4; solve++) {
            Keys.press(activity, Keys.SOLVE);
        }
        click(activity, "!");
        assertEquals(0, adsShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fullscreenBannerShowsItsTextClosesAndTurnsTheOfferIntoAPurchase() {
        start(new Billing.Paid());
        // The banner shows the text passed as customText.
        Intent intent = new Intent(activity, CustomFullscreenBannerActivity.class).putExtra("customText", "Remove the ads");
        CustomFullscreenBannerActivity banner = Robolectric.buildActivity(CustomFullscreenBannerActivity.class, intent).setup().get();
        assertEquals("Remove the ads", ((TextView) banner.findViewById(R.id.textView)).getText().toString());
        banner.findViewById(R.id.closeButton).performClick();
        // Close finishes the banner with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(banner).getResultCode());
        assertTrue(banner.isFinishing());

        banner = Robolectric.buildActivity(CustomFullscreenBannerActivity.class, intent).setup().get();
        click(banner, "Buy now");
        // Buy now marks its result with buyEvent.
        assertTrue(shadowOf(banner).getResultIntent().getBooleanExtra("buyEvent", false));
        // Forwarding the banner's result on request 2001 starts a purchase with request code 1002.
        activity.onActivityResult(2001, shadowOf(banner).getResultCode(), shadowOf(banner).getResultIntent());
        assertEquals(1002, shadowOf(activity).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void analyticsGetsTheSessionAndTheBannerAndPurchaseEvents() {
        start(new UnpaidBillingService());
        click(activity, "!");
        activity.onActivityResult(1001, Activity.RESULT_OK, purchase(Billing.PURCHASE));
        // Pausing and stopping ends the analytics session.
        controller.pause().stop();

        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            logged.add(item.msg);
        }
        // The exact list fixes both the order and the count of the logged entries.
        assertEquals(Arrays.asList("session start: MainActivity", "session start: MainActivity",
                "event BannerTypeEvent {Type=CustomBannerWithBackground}",
                "event InAppPurchaseEvent {Using banner type=DefaultAlert}", "session end: MainActivity"), logged);
    }
}
