/*
 * Makes binding to the store's billing service, by its action and package, return a given binder
 * under Robolectric, so activities that bind during creation talk to a test billing object. Tests
 * call register before building the activity. Paid answers that the remove-ads product is already
 * owned and hands out a buy intent, which lets tests reach the no-ads mode and the purchase flow.
 */
package teldanex.dnt_lab.com.tiger_algebra_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.UnpaidBillingService;

import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

/** The host's part: the store's billing service that AbstractActivity binds to. */
public class Billing {
    /**
     * This is purchase data in the JSON form the activity reads; its product id matches the owned
     * item list below.
     */
    public static final String PURCHASE = "{\"productId\":\"support_tiger_and_remove_ads\"}";

    public static void register(IBinder service) {
        // Robolectric resolves the binding by this action and package, so both must match the
        // intent the activity binds with.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billing.setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                billing, new ComponentName("com.android.vending", "BillingService"), service);
    }

    /** The billing stand-in set to paid: the no-ads mode is owned, and a purchase can start. */
    public static class Paid extends UnpaidBillingService {
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle owned = response(0);
            // The item list and the data list are parallel: one owned product and its purchase
            // data sit at the same index.
            owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(
                    Collections.singletonList("support_tiger_and_remove_ads")));
            owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(
                    Collections.singletonList(PURCHASE)));
            return owned;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            Bundle buy = response(0);
            // An empty intent is enough for the activity to start the purchase as an intent
            // sender; tests check only its request code.
            buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(
                    RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
            return buy;
        }
    }
}
