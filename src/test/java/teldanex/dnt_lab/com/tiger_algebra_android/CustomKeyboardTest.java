/*
 * Robolectric tests of the app keyboard driving the input field of a fully set-up MainActivity.
 * They cover typing and deleting at the cursor, key highlight and redraw, opening the app keyboard
 * instead of the system one, the board loaded for each keyboard type, and solving with no
 * connection or an empty input. Keys are pressed through touch events on the board that holds
 * them, so the pager and the key layout take part in every test.
 */
package teldanex.dnt_lab.com.tiger_algebra_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import teldanex.dnt_lab.com.tiger_algebra_android.activities.MainActivity;
import teldanex.dnt_lab.com.tiger_algebra_android.activities.MainActivity.KeyboardType;

@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardTest {
    private MainActivity activity;
    private EditText input;

    @Before
    public void start() {
        // The billing binding must exist before setup, since the activity binds during creation.
        Billing.register(new UnpaidBillingService());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        input = (EditText) activity.findViewById(R.id.inputEitText);
    }

    private String text() {
        return input.getText().toString();
    }

    @Test
    public void keysTypeAtTheCursorAndDeleteRemovesTheCharacterBeforeIt() {
        Keys.type(activity, "2x+3");
        assertEquals("2x+3", text());

        // This puts the cursor after the "2", so the next key is inserted there.
        input.setSelection(1);
        Keys.type(activity, "a");
        assertEquals("2ax+3", text());
        // This selects the "x", which the typed key replaces.
        input.setSelection(2, 3);
        Keys.type(activity, "y");
        assertEquals("2ay+3", text());

        input.setSelection(1);
        // This deletes the character before the cursor, the leading "2".
        Keys.press(activity, Keys.DELETE);
        assertEquals("ay+3", text());
        // at the start of the input there is nothing to delete
        Keys.press(activity, Keys.DELETE);
        assertEquals("ay+3", text());
    }

    @Test
    public void pressedKeyIsHighlightedUntilReleased() {
        CustomKeyboardView page = Keys.boardWith(activity, '7');
        Keyboard.Key seven = Keys.key(page, '7');

        Keys.touch(page, seven, MotionEvent.ACTION_DOWN);
        // The view records the pressed code on touch down and clears it to 0 on touch up.
        assertEquals('7', page.pressedCode);
        Keys.touch(page, seven, MotionEvent.ACTION_UP);
        assertEquals(0, page.pressedCode);

        // the key is redrawn whenever its highlight changes, though its code is not its place
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        page.draw(canvas);
        // A finished draw leaves the view clean, so any dirtiness after this can come only from
        // the highlight change.
        assertFalse(page.isDirty());
        page.highlightPressedKey('7');
        assertTrue(page.isDirty());
        page.draw(canvas);
        page.unhighlightPressedKey('7');
        assertTrue(page.isDirty());
    }

    @Test
    public void touchingTheInputOpensTheAppKeyboardAndNotTheSystemOne() {
        // Back hides the app keyboard first, so the touch has to open it again.
        activity.onBackPressed();
        Keys.touch(input, 10, 10, MotionEvent.ACTION_DOWN);
        Keys.touch(input, 10, 10, MotionEvent.ACTION_UP);

        assertTrue(activity.isKeyBoardVisible);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field never brings up the system input method.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void eachKeyboardTypeLoadsItsKeyboard() {
        CustomKeyboardView board = Keys.boardWith(activity, '7');
        // A second listener on the same board is enough here, since setKeyboardType works only on
        // the board it was given.
        CustomKeyboard keyboard = new CustomKeyboard(activity, board);
        // For each type the table gives the expected first key label and its height; tablet boards
        // have taller keys than phone boards.
        Object[][] firstKeyAndHeight = {
                {KeyboardType.KEYBOARD_123, "7", 50}, {KeyboardType.KEYBOARD_123_TABLET, "7", 80},
                {KeyboardType.KEYBOARD_ABC, "a", 50}, {KeyboardType.KEYBOARD_ABC_TABLET, "a", 80},
                {KeyboardType.KEYBOARD_LANDSCAPE, "1", 50}, {KeyboardType.KEYBOARD_LANDSCAPE_TABLET, "1", 80},
        };
        for (Object[] expected : firstKeyAndHeight) {
            keyboard.setKeyboardType((KeyboardType) expected[0]);
            Keyboard.Key first = board.getKeyboard().getKeys().get(0);
            assertEquals(expected[0], board.mKeyboardCurrentType);
            assertEquals(expected[1], first.label.toString());
            assertEquals(expected[2], first.height);
        }
    }

    @Test
    public void solvingLoadsNothingWithoutAConnectionOrWithAnEmptyInput() {
        WebView result = (WebView) activity.findViewById(R.id.resultWebView);
        // With an empty input nothing is loaded and nothing is counted.
        Keys.press(activity, Keys.SOLVE);
        assertNull(shadowOf(result).getLastLoadedUrl());
        assertEquals(0, activity.mSolveClicksCounter);

        Keys.type(activity, "x=1");
        ShadowConnectivityManager connectivity = shadowOf(
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Removing all network info makes the activity see no connection, so a non-empty input is
        // also refused, with the toast.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setActiveNetworkInfo(null);
        Keys.press(activity, Keys.SOLVE);
        assertNull(shadowOf(result).getLastLoadedUrl());
        assertNull(activity.mCurrentURL);
        assertEquals(0, activity.mSolveClicksCounter);
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
    }
}
