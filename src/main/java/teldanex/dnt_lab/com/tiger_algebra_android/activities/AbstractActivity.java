/*
 * Binds the platform in-app billing service, tracks whether the one-time no-ads product is owned,
 * and drives the interstitial ad and the purchase prompts around it. onCreate reads the stored
 * no-ads flag and binds the service. When the connection arrives, the callback fetches the product
 * price, fixes a persisted banner type, re-checks ownership and, if ads still apply, attaches a
 * listener that reloads the interstitial after each close. A purchase starts in
 * buyNoAdsModeWithBannerType, whose request code comes back to onActivityResult; on success that
 * method stores the flag in shared preferences, drops the interstitial and logs Flurry events.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AbstractActivity extends FragmentActivity {
    /**
     * Zero means no banner type has been chosen yet; otherwise it holds 1001 or 1002, read from
     * preferences or picked at random.
     */
    protected int mInAppPurchaseBannerType;
    /**
     * When true, the connection callback does not attach the ad listener, even if ads are still
     * shown.
     */
    protected boolean mIsRotated;
    /**
     * Starts from the stored preference and can be set to true by the ownership query or by a
     * successful purchase; nothing here sets it back to false.
     */
    protected boolean mIsNoAdsMode;
    protected InterstitialAd interstitial;
    /**
     * Increased only when the user declines the purchase alert and an interstitial is then shown.
     */
    public int mAdDisplayingCounter;
    /**
     * Stays null until the price query or a service disconnect sets it; a null value is what
     * triggers the query on connect.
     */
    protected String mPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = this.getSharedPreferences(
                MY_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Reading the cached flag first lets the activity skip ads before the billing service has
        // answered.
        mIsNoAdsMode = preferences.getBoolean(WITHOUT_ADS_KEY, false);
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Binding is asynchronous, so mService stays null until onServiceConnected runs; anything
        // that uses the service before then fails.
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service falls back to the fixed price string; later purchase attempts hit
            // a null mService, and buyNoAdsModeWithBannerType's catch-all then shows the
            // invalid-purchase message.
            mPrice = "1.99€";
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
            // The price is queried once per activity instance, because any non-null value,
            // including the fallback, skips the query.
            if (mPrice == null) {
                getSkuPrice();
            }
            if(mInAppPurchaseBannerType == 0) {
                chooseOrGenerateInAppPurchaseBannerType();
            }
            if(!mIsNoAdsMode) {
                // An ownership check runs only when the cached flag is false, so a stored purchase
                // never triggers a service call.
                mIsNoAdsMode = checkIsNoAdsModePurchased();
            }
            if(!mIsNoAdsMode && !mIsRotated && interstitial != null) {
                // The listener is attached only if a subclass has already assigned interstitial by
                // the time the connection arrives; closing an ad loads the next one.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        setupAdBanner();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
            } else if(mIsNoAdsMode) {
                // Dropping the reference keeps a no-ads user from seeing an already-created
                // interstitial.
                interstitial = null;
            }
        }
    };

    /**
     * Set in onServiceConnected and cleared on disconnect; every billing call in this class goes
     * through it.
     */
    IInAppBillingService mService;

    /**
     * The banner type doubles as the request code, so onActivityResult can tell which prompt led
     * to the purchase. The call uses billing API version 3, the "inapp" product type and an empty
     * developer payload, and any failure, including a null service or bundle, becomes a
     * user-visible message.
     */
    public void buyNoAdsModeWithBannerType(int bannerType) {
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                    NO_ADS_MODE_SKU, "inapp", "");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            startIntentSenderForResult(pendingIntent.getIntentSender(),
                    bannerType, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            showNotificationWithText(INVALID_PURCHASE_MESSAGE);
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1001 and 1002 carry a billing result; 2001 carries the choice made on the
        // fullscreen banner screen.
        if (requestCode == DEFAULT_ALERT_BANNER_TYPE
                || requestCode == CUSTOM_BANNER_TYPE) {
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == RESULT_OK) {
                if (responseCode == 0) {
                    try {
                        // Any product ID that parses still gets the analytics event below, but
                        // only the no-ads SKU turns on no-ads mode.
                        JSONObject jo = new JSONObject(purchaseData);
                        String sku = jo.getString("productId");
                        if(sku.equals(NO_ADS_MODE_SKU)) {
                            mIsNoAdsMode = true;
                            SharedPreferences preferences = getSharedPreferences(
                                    MY_PREFERENCES_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean(WITHOUT_ADS_KEY, true);
                            // The flag is written synchronously, so the next onCreate starts in
                            // no-ads mode even if the process dies right after.
                            editor.commit();
                            interstitial = null;
                            showNotificationWithText(PURCHASE_SUCCESS_MESSAGE);
                        }

                        String purchaseType = "";
                        // For example, a purchase started from the alert's "Yes" button arrives
                        // with request code 1001 and is logged as "DefaultAlert".
                        switch (requestCode) {
                            case DEFAULT_ALERT_BANNER_TYPE:
                                purchaseType = "DefaultAlert";
                                break;
                            case CUSTOM_BANNER_TYPE: purchaseType = "CustomBannerWithBackground";
                                break;
                        };
                        Map<String, String> articleParams = new HashMap<String, String>();
                        articleParams.put("Using banner type", purchaseType);

                        FlurryAgent.logEvent("InAppPurchaseEvent", articleParams);
                    }
                    catch (JSONException e) {
                        showNotificationWithText(PURCHASE_SUCCESS_JSON_EXCEPTION_MESSAGE);
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        showNotificationWithText(PURCHASE_SUCCESS_NULL_POINTER_EXCEPTION_MESSAGE);
                        e.printStackTrace();
                    }
                }
                else if (responseCode == 1) {
                    showNotificationWithText(USER_CANCELLED_REQUEST);
                }
                else if (responseCode == 2) {
                    showNotificationWithText(NETWORK_ERROR);
                }
                else if (responseCode == 3) {
                    showNotificationWithText(BILLING_API_VERSION_NOT_SUPPORTED);
                }
                else if (responseCode == 4) {
                    showNotificationWithText(THIS_PRODUCT_IS_UNAVAILABLE);
                }
                else if (responseCode == 5) {
                    showNotificationWithText(APPLICATION_WASNT_PROPERLY_SET_UP);
                }
                else if (responseCode == 6) {
                    showNotificationWithText(FATAL_ERROR);
                }
                else if (responseCode == 7) {
                    showNotificationWithText(ITEM_ALREADY_OWNED);
                }
            }
            else if (resultCode == RESULT_CANCELED)
                showNotificationWithText(PURCHASE_OPERATION_CANCELED);
        }
        else if(requestCode == CUSTOM_FULLSCREEN_BANNER_TYPE) {
            // The purchase is started only if the banner screen set buyEvent to true; a plain
            // close, or a back press on BuyActivity, leaves it false and shows a loaded
            // interstitial instead.
            boolean buyEvent = data.getBooleanExtra("buyEvent", false);
            if(buyEvent) {
                buyNoAdsModeWithBannerType(CUSTOM_BANNER_TYPE);
            } else if(interstitial.isLoaded()) {
                interstitial.show();
            }
        }
    }

    private static final String WITHOUT_ADS_KEY = "withoutAds";
    private static final String MY_PREFERENCES_NAME = "MyPreferences";
    private static final String NO_ADS_MODE_SKU = "support_tiger_and_remove_ads";

    /**
     * Requests details for the single no-ads SKU. An entry for that SKU stores its localized price
     * string. Any other entry, a nonzero response or an exception stores "1.99€", so mPrice is
     * never left null after this runs.
     */
    private void getSkuPrice() {
        ArrayList<String> skuList = new ArrayList<String> ();
        skuList.add(NO_ADS_MODE_SKU);
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

        Bundle skuDetails = null;
        try {
            skuDetails = mService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
            int response = skuDetails.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> responseList
                        = skuDetails.getStringArrayList("DETAILS_LIST");

                for (String thisResponse : responseList) {
                    JSONObject object = new JSONObject(thisResponse);
                    String sku = object.getString("productId");
                    String price = object.getString("price");
                    if (sku.equals(NO_ADS_MODE_SKU)) {
                        mPrice = price;
                    } else {
                        mPrice = "1.99€";
                    }
                }
            } else {
                mPrice = "1.99€";
            }
        } catch (Exception e) {
            mPrice = "1.99€";
            e.printStackTrace();
        }
    }

    private static final String INVALID_PURCHASE_MESSAGE = "Unable to create view with purchases.";
    private static final int DEFAULT_ALERT_BANNER_TYPE = 1001;
    private static final int CUSTOM_BANNER_TYPE = 1002;
    private static final int CUSTOM_FULLSCREEN_BANNER_TYPE = 2001;
    private static final String PURCHASE_SUCCESS_MESSAGE = "The purchase successfully accomplished!";
    private static final String PURCHASE_SUCCESS_JSON_EXCEPTION_MESSAGE
            = "Purchase was successful, but error occurs while getting the purchase data from response.";
    private static final String PURCHASE_SUCCESS_NULL_POINTER_EXCEPTION_MESSAGE = "Purchase was successful, but purchase data is empty.";
    private static final String USER_CANCELLED_REQUEST = "Request cancelled by user.";
    private static final String NETWORK_ERROR = "The network connection is unreachable.";
    private static final String BILLING_API_VERSION_NOT_SUPPORTED
            = "Billing API version is not supported for the type requested";
    private static final String THIS_PRODUCT_IS_UNAVAILABLE = "This product is unavailable for purchasing.";
    private static final String APPLICATION_WASNT_PROPERLY_SET_UP =
            "Application wasn't properly set up for purchases.";
    private static final String FATAL_ERROR = "Fatal error occurred during the API action.";
    private static final String ITEM_ALREADY_OWNED = "You already owned this product.";
    private static final String PURCHASE_OPERATION_CANCELED = "Purchase operation canceled.";
    private static final String CHOOSEN_IN_APP_BANNER_TYPE_KEY = "choosenInAppBannerType";

    /**
     * Shows a dismiss-only dialog: its button does nothing but close it, and a tap outside also
     * dismisses it.
     */
    private void showNotificationWithText(String text) {
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
                .setCanceledOnTouchOutside(true);
    }

    /**
     * Picks the banner type once per install: a stored nonzero value is reused, and otherwise a
     * random choice is saved, so later launches keep the same type.
     */
    private void chooseOrGenerateInAppPurchaseBannerType() {
        SharedPreferences preferences = getSharedPreferences(
                MY_PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int choosenBannerType = preferences.getInt(CHOOSEN_IN_APP_BANNER_TYPE_KEY, 0);
        if (choosenBannerType != 0) {
            mInAppPurchaseBannerType = choosenBannerType;
        } else {
            randomChooseInAppPurchaseBannerType();
            editor.putInt(CHOOSEN_IN_APP_BANNER_TYPE_KEY, mInAppPurchaseBannerType);
            editor.commit();
        }
    }

    /**
     * The item list and the purchase-data list run in parallel and are matched by index. The
     * method returns true at the first no-ads SKU with non-null data, and returns false for a
     * nonzero response or any exception.
     */
    private boolean checkIsNoAdsModePurchased() {
        boolean isNoAdsModePurchased = false;
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);
                    if (ownedSkus.get(i).equals(NO_ADS_MODE_SKU)) {
                        if(purchaseData != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNoAdsModePurchased;
    }

    private void randomChooseInAppPurchaseBannerType() {
        Random rand = new Random();
        int minValue = DEFAULT_ALERT_BANNER_TYPE;
        int maxValue = CUSTOM_BANNER_TYPE;
        // nextInt(1002 - 1001 + 1) gives 0 or 1, so the result is 1001 or 1002 with equal chance.
        mInAppPurchaseBannerType = rand.nextInt((maxValue - minValue) + 1) + minValue;
    }

    /**
     * For example, with mPrice "1.99€" the screen text reads "Remove the ads for one year:"
     * followed by a new line and "1.99€".
     */
    public void showInAppPurchaseBanner() {
        String defaultDescription = String.format(customAlertDescription, mPrice);
        showCustomBanner(defaultDescription);
        logFlurryBannerTypeEventWithDescription("CustomBannerWithBackground");
    }

    private void logFlurryBannerTypeEventWithDescription(String desctription) {
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Type", desctription);
        FlurryAgent.logEvent("BannerTypeEvent", articleParams);
    }

    /**
     * Started with request code 2001, so this activity's onActivityResult handles the screen's
     * result through the buyEvent extra.
     */
    private void showCustomBanner(String bannerText) {
        Intent intent = new Intent(this, BuyActivity.class);
        intent.putExtra("customText", bannerText);
        startActivityForResult(intent, CUSTOM_FULLSCREEN_BANNER_TYPE);
    }

    private static final String customAlertDescription = "Remove the ads for one year:\n%1$s";

    /**
     * Tapping outside does not dismiss the alert, so the user must pick one of the two buttons.
     * "Yes" starts a purchase with request code 1001, and "Not now" shows the interstitial if one
     * is loaded.
     */
    private void showAlertWithText(String text) {
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buyNoAdsModeWithBannerType(DEFAULT_ALERT_BANNER_TYPE);
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (interstitial.isLoaded()) {
                            ++mAdDisplayingCounter;
                            interstitial.show();
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * Requires interstitial to be non-null. It is also called from the listener's onAdClosed,
     * which keeps the next ad loading after each close.
     */
    public void setupAdBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4c78809659ca2299")
                .build();

        interstitial.loadAd(adRequest);
    }
}
