/*
 * Runs the main solving screen: an input field typed through a custom keyboard, a WebView that
 * shows the page at mCurrentURL, and interstitial and in-app purchase banners driven by a click
 * counter. switchKeyboardByOrientation shows a two-page keyboard pager with page dots in portrait,
 * or one full-width keyboard view in landscape. A layout listener closes the system soft keyboard
 * so that typing goes through the custom one. When the activity is recreated, the WebView state,
 * keyboard visibility, URL and banner counters pass through the saved-state bundle under string
 * keys that must match between save and restore.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.InterstitialAd;

import teldanex.dnt_lab.com.tiger_algebra_android.CustomKeyboard;
import teldanex.dnt_lab.com.tiger_algebra_android.CustomKeyboardView;
import teldanex.dnt_lab.com.tiger_algebra_android.Helpers;
import teldanex.dnt_lab.com.tiger_algebra_android.R;
import teldanex.dnt_lab.com.tiger_algebra_android.adapters.KeyBoardVIewPagerAdapter;
import teldanex.dnt_lab.com.tiger_algebra_android.libs.WrapContentHeightViewPager;

public class MainActivity extends AbstractActivity implements ViewPager.OnPageChangeListener {

    CustomKeyboard mCustomKeyboard;
    /**
     * Set to true by switchKeyboardByOrientation; onConfigurationChanged re-lays out the keyboard
     * only while this is true.
     */
    public boolean isKeyBoardVisible;
    Context mContext;
    private View v_first_page, v_second_page;
    private CustomKeyboardView board;
    private WrapContentHeightViewPager vp_kayboard;
    /**
     * The page the result WebView reloads after a restore; while it is null, reloadWebView does
     * nothing.
     */
    public String mCurrentURL;
    /**
     * Drives showBannerIfNeeded; it runs 1 to 4 and showBannerIfNeeded sets it back to 1, so the
     * banners repeat in a cycle.
     */
    public int mSolveClicksCounter;

    /**
     * Of these values, this file chooses only the two landscape ones, through
     * getLandscapeKeyboardType.
     */
    public enum KeyboardType {
        KEYBOARD_ABC,
        KEYBOARD_123,
        KEYBOARD_LANDSCAPE,
        KEYBOARD_ABC_TABLET,
        KEYBOARD_123_TABLET,
        KEYBOARD_LANDSCAPE_TABLET,
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads the AsyncTask class on the calling thread before anything else uses it; any
        // failure is ignored.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

        setContentView(R.layout.activity_main);

        mContext = this;

        //keyboard pager
        v_first_page = findViewById(R.id.v_first_page);
        v_second_page = findViewById(R.id.v_second_page);

        vp_kayboard = (WrapContentHeightViewPager) findViewById(R.id.vp_kayboard);
        KeyBoardVIewPagerAdapter adapter = new KeyBoardVIewPagerAdapter(
                getSupportFragmentManager(), MainActivity.this);
        vp_kayboard.setAdapter(adapter);
        // Registers this activity so onPageSelected can recolour the two page dots when the
        // keyboard pager is swiped.
        vp_kayboard.setOnPageChangeListener(this);

        //result area

        WebView web = (WebView) findViewById(R.id.resultWebView);

        // Stops the result view from taking focus, so focus stays available for the input field.
        web.setFocusable(false);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);

        //keyboard

        board = (CustomKeyboardView) findViewById(R.id.customKBView);
        mCustomKeyboard = new CustomKeyboard(this, board);
        mCustomKeyboard.registerTextView(R.id.inputEitText);
        // Sets a type before the layout switch; in landscape, switchKeyboardByOrientation sets the
        // same type again.
        mCustomKeyboard.setKeyboardType(getLandscapeKeyboardType());
        switchKeyboardByOrientation();

        setKeyboardAppearenceListener();

        // The interstitial field comes from AbstractActivity; showBannerIfNeeded checks isLoaded
        // before it shows the ad.
        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

        setupAdBanner();

        setupClearButton();
    }

    /**
     * Tablets get the tablet landscape layout, other devices the phone one.
     */
    private KeyboardType getLandscapeKeyboardType() {
        return Helpers.isTablet(this) ? KeyboardType.KEYBOARD_LANDSCAPE_TABLET : KeyboardType.KEYBOARD_LANDSCAPE;
    }

    public void setKeyboardAppearenceListener() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // This runs on every layout pass. A root-height gap over 100 dp is taken as the system
        // soft keyboard being open. It is closed and the input loses focus, so only the custom
        // keyboard is used for typing.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Example: at density 2.0 the threshold is 200 px, so a root view 1920 px tall
                // above 1500 px of content (gap 420) counts as a soft keyboard.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 100 * getResources().getDisplayMetrics().density) { // if more than 100 dp, its probably a keyboard...
                    EditText m_sourceTextView = (EditText) findViewById(R.id.inputEitText);
                    m_sourceTextView.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    if (imm != null) {
                        imm.hideSoftInputFromWindow(m_sourceTextView.getWindowToken(), 0);
                    }
                }
            }
        });
    }

    public void reloadWebView() {
        // Before any URL is saved or restored there is nothing to reload.
        if (mCurrentURL != null) {
            WebView web = (WebView) findViewById(R.id.resultWebView);
            web.loadUrl(mCurrentURL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unbinds only when AbstractActivity holds a service connection, so unbindService is never
        // called with null.
        if (mServiceConn != null) {
            unbindService(mServiceConn);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // A NullPointerException thrown during dispatch is printed and swallowed; the method
            // then returns false, so the event counts as not consumed.
            result = super.dispatchTouchEvent(ev);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);

        WebView web = (WebView) findViewById(R.id.resultWebView);
        web.saveState(icicle);
        // Each key written here is read back under the same name in onRestoreInstanceState;
        // renaming one side alone would silently restore defaults.
        icicle.putBoolean("keyboardWasShown", mCustomKeyboard.isCustomKeyboardVisible());
        icicle.putInt("bannerTypeKey", mInAppPurchaseBannerType);
        icicle.putInt("solveClicksCounterKey", mSolveClicksCounter);
        icicle.putInt("inAppBannerCounterKey", mAdDisplayingCounter);
        icicle.putString("currentURL", mCurrentURL);
        icicle.putBoolean("withoutAds", mIsNoAdsMode);
        icicle.putString("price", mPrice);
    }

    @Override
    protected void onRestoreInstanceState(Bundle icicle) {
        super.onRestoreInstanceState(icicle);

        WebView web = (WebView) findViewById(R.id.resultWebView);

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);

        // Marks the screen as recreated for AbstractActivity; set before the WebView state is
        // restored.
        mIsRotated = true;
        web.restoreState(icicle);
        // The restored history is kept, but the cache, the WebView databases and all cookies are
        // cleared before reloadWebView loads mCurrentURL again.
        web.clearCache(true);
        mContext.deleteDatabase("webview.db");
        mContext.deleteDatabase("webviewCache.db");
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        // Brings back the custom keyboard exactly as it was at save time, shown or hidden.
        if (icicle.getBoolean("keyboardWasShown")) {
            mCustomKeyboard.popupKeyboard(findViewById(R.id.inputEitText));
        } else {
            mCustomKeyboard.hideCustomKeyboard();
        }

        mCurrentURL = icicle.getString("currentURL");

        reloadWebView();

        // Missing keys fall back to 0 or false, so an older or partial bundle starts the ad cycle
        // from zero; price may come back null.
        mInAppPurchaseBannerType = icicle.getInt("bannerTypeKey", 0);
        mSolveClicksCounter = icicle.getInt("solveClicksCounterKey", 0);
        mAdDisplayingCounter = icicle.getInt("inAppBannerCounterKey", 0);
        mIsNoAdsMode = icicle.getBoolean("withoutAds", false);
        mPrice = icicle.getString("price");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The first Back press only hides a visible custom keyboard; the activity finishes only
        // when the keyboard is already hidden.
        if (mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (isKeyBoardVisible) {
            // The keyboard is switched before the superclass handles the new configuration, and
            // only while it is marked visible.
            switchKeyboardByOrientation();
        }
        super.onConfigurationChanged(newConfig);

    }

    private void setupClearButton() {

        ImageView clear = (ImageView) findViewById(R.id.clearButton);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EditText input = (EditText) findViewById(R.id.inputEitText);

                // Opens the keyboard on the input before clearing it; setSelection(0) puts the
                // cursor at the start of the now-empty text.
                mCustomKeyboard.popupKeyboard(input);

                input.setText("");
                input.setSelection(0);
            }
        });
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
     * is connected; if all are null or disconnected it returns false.
     */
    public boolean hasConnection() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            result = true;

        } else {

            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetwork != null && mobileNetwork.isConnected()) {
                result = true;

            } else {

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Example: 1 to 2 also bumps mAdDisplayingCounter; after showBannerIfNeeded sets the counter
     * back to 1, the next call reaches 2 again and bumps it once more.
     */
    public void increaseCounters() {

        mSolveClicksCounter++;

        if (mSolveClicksCounter == 2) {

            mAdDisplayingCounter++;
        }
    }

    /**
     * Trace with ads enabled: at counts 1 and 2 the interstitial shows if loaded; at 3 the in-app
     * purchase banner shows; at 4 the interstitial shows if loaded and the counter returns to 1.
     * In no-ads mode nothing is shown and the counter is left as it is.
     */
    public void showBannerIfNeeded() {

        if (!mIsNoAdsMode) {

            if (mSolveClicksCounter <= 2) {

                Log.e("AdsDebug", interstitial.isLoaded() + "  -1-");

                if (interstitial.isLoaded()) {

                    interstitial.show();
                }

            } else if (mSolveClicksCounter <= 3) {

                Log.e("AdsDebug", interstitial.isLoaded() + "  -IAP-");

                showInAppPurchaseBanner();

            } else {

                Log.e("AdsDebug", interstitial.isLoaded() + "  -2-");

                if (interstitial.isLoaded()) {

                    interstitial.show();
                }

                mSolveClicksCounter = 1;

            }
        }
    }

    public void switchKeyboardByOrientation() {

        isKeyBoardVisible = true;

        // Any orientation other than portrait, including undefined, takes the landscape branch.
        boolean isPortraitMode = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (isPortraitMode) {

            board.setVisibility(View.GONE);
            vp_kayboard.setVisibility(View.VISIBLE);
            v_first_page.setVisibility(View.VISIBLE);
            v_second_page.setVisibility(View.VISIBLE);

        } else {

            vp_kayboard.setVisibility(View.GONE);
            v_first_page.setVisibility(View.GONE);
            v_second_page.setVisibility(View.GONE);

            // The landscape type is set before the board is made visible, so the keyboard appears
            // already in that layout.
            mCustomKeyboard.setKeyboardType(getLandscapeKeyboardType());

            board.setVisibility(View.VISIBLE);
            // Stretches the single landscape keyboard to the full screen width in pixels.
            board.getLayoutParams().width = Helpers.getScreenWidth(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int selectedPageBackground = R.drawable.round_yellow;
        int unselectedPageBackground = R.drawable.round_dark_grey;

        // Position 0 lights the first dot and 1 lights the second; any other position leaves both
        // dark grey.
        int firstPageColor = position == 0 ? selectedPageBackground : unselectedPageBackground;
        int secondPageColor = position == 1 ? selectedPageBackground : unselectedPageBackground;

        v_first_page.setBackgroundResource(firstPageColor);
        v_second_page.setBackgroundResource(secondPageColor);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Click handler named by the layout; it opens the help screen on top of this one.
     */
    public void clickHelp(View view) {

        Intent intent = new Intent(MainActivity.this, HelpActivity.class);
        startActivity(intent);
    }

    public void clickExclamation(View view) {

        openBuyActivity();
    }

    public void openBuyActivity() {

        // Users in no-ads mode get no purchase banner from this button.
        if (!mIsNoAdsMode) {

            showInAppPurchaseBanner();
        }
    }
}
