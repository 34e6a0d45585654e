/*
 * Help screen that loads a remote help page into a WebView with JavaScript enabled and closes when
 * its back control is clicked.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import teldanex.dnt_lab.com.tiger_algebra_android.R;

public class HelpActivity extends Activity {

    private WebView wv_help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);

        setUpViews();
    }

    private void setUpViews() {
        wv_help = (WebView) findViewById(R.id.wv_help);
        // JavaScript is turned on before loading, so scripts on the help page can run.
        wv_help.getSettings().setJavaScriptEnabled(true);

        wv_help.loadUrl("http://help-site.example/apps/help.aspx");
    }

    /**
     * Finishing returns to the previous activity without any result.
     */
    public void clickBack(View v) {
        finish();
    }

}
