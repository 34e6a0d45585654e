/*
 * Fullscreen banner screen that shows the text from the "customText" extra in a bundled font. It
 * returns RESULT_OK either way: buyEvent set to true when the layout's onClick handler fires, or
 * no extra when the close button is pressed. The base activity's request-code 2001 handler reads
 * exactly this extra to decide between starting a purchase and showing an ad.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import teldanex.dnt_lab.com.tiger_algebra_android.R;

public class CustomFullscreenBannerActivity extends Activity {

    boolean isCustomBannerWithBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_fullscreen_banner);
        String customAlertDescription = getIntent().getStringExtra("customText");
        setupCloseButton();
        // An empty string leaves the layout's own text in place.
        if(customAlertDescription.length() != 0) {
            setTextViewText(customAlertDescription);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_custom_fullscreen_banner, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closing finishes with no buyEvent extra, which the receiver reads as false.
     */
    private void setupCloseButton() {
        ImageButton close = (ImageButton) findViewById(R.id.closeButton);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void setTextViewText(String text) {
        TextView tv = (TextView) findViewById(R.id.textView);
        tv.setText(text);
        try {
            // If the asset font cannot be loaded, the text falls back to the default font in bold,
            // and the error is logged instead of crashing the screen.
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/sourcesanspro.otf");
            tv.setTypeface(myTypeface);
        } catch (Exception e) {
            tv.setTypeface(null, Typeface.BOLD);
            Log.e("Typefaces", "Could not get typeface, because " + e.getMessage());
        }
    }

    /**
     * Setting buyEvent to true is the only way this screen asks its caller to start the purchase.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("buyEvent", true);
        setResult(RESULT_OK, intent);
        finish();
    }

}
