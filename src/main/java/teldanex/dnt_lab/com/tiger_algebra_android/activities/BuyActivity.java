/*
 * Fullscreen purchase screen that shows the text passed in the "customText" extra. Because it
 * extends the billing base activity, it binds its own billing service and handles its own purchase
 * result. Leaving the screen, by button or by the back key, always returns RESULT_OK without a
 * buyEvent extra.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import teldanex.dnt_lab.com.tiger_algebra_android.R;

public class BuyActivity extends AbstractActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy);


        String bannerText = getIntent().getStringExtra("customText");
        TextView tv = (TextView) findViewById(R.id.tv_buy_text);
        tv.setText(bannerText);

    }

    public void clickBuy(View v) {
        // 1001 is the default-alert request code, so the inherited onActivityResult records and
        // reports the purchase here.
        buyNoAdsModeWithBannerType(1001);
    }


    public void clickBack(View v) {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Releases the service binding made by the inherited onCreate.
     */
    public void onDestroy() {
        super.onDestroy();
        if (mServiceConn != null) {
            unbindService(mServiceConn);
        }
    }

    public void clickContinueWithAds(View view) {
        clickBack(view);
    }
    @Override
    public void onBackPressed() {
        clickBack(null);
    }
}
