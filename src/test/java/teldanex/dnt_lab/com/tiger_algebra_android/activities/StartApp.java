/*
 * Runs MainActivity under Robolectric with a billing service registered that owns nothing. It
 * types an equation on the app's keyboard and presses Solve. It then prints the input text and the
 * result view's last URL, and saves the drawn window as a PNG.
 */
package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.vending.billing.UnpaidBillingService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import teldanex.dnt_lab.com.tiger_algebra_android.Billing;
import teldanex.dnt_lab.com.tiger_algebra_android.Keys;
import teldanex.dnt_lab.com.tiger_algebra_android.R;

/**
 * Starts the app (the start example of the README, not one of the tests): the host's part, then the
 * keys of -Dkeys and Solve, pressed on the app's keyboard.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Billing.register(new UnpaidBillingService());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without -Dkeys on the JVM, the equation 2x+3=7 is typed.
        Keys.type(activity, System.getProperty("keys", "2x+3=7"));
        Keys.press(activity, Keys.SOLVE);

        EditText input = (EditText) activity.findViewById(R.id.inputEitText);
        WebView result = (WebView) activity.findViewById(R.id.resultWebView);
        System.out.println("input: " + input.getText());
        // The shadow holds the URL of the last loadUrl call, or null if none was made.
        System.out.println("loaded: " + shadowOf(result).getLastLoadedUrl());

        View screen = activity.getWindow().getDecorView();
        // setup() has laid out the decor view, which gives it a nonzero size, and native graphics
        // mode lets drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a missing target folder makes the
        // stream throw.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
