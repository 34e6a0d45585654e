package teldanex.dnt_lab.com.tiger_algebra_android;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import teldanex.dnt_lab.com.tiger_algebra_android.activities.MainActivity;

/** Presses the app's keys as a touch would, on the board that shows them. */
public class Keys {
    public static final int SOLVE = -11;
    public static final int DELETE = -12;

    public static void type(MainActivity activity, String text) {
        for (char c : text.toCharArray()) {
            press(activity, c);
        }
    }

    /** Touches the key with this code: down, then up, on the board that holds it. */
    public static void press(MainActivity activity, int code) {
        CustomKeyboardView view = boardWith(activity, code);
        touch(view, key(view, code), MotionEvent.ACTION_DOWN);
        touch(view, key(view, code), MotionEvent.ACTION_UP);
    }

    /** Touches the middle of the key. */
    public static void touch(View view, Keyboard.Key key, int action) {
        touch(view, view.getPaddingLeft() + key.x + key.width / 2f, view.getPaddingTop() + key.y + key.height / 2f, action);
    }

    public static void touch(View view, float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Keyboard.Key key(CustomKeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    /** The landscape board, or the pager's page that holds the key, with the pager moved to it. */
    public static CustomKeyboardView boardWith(MainActivity activity, int code) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_kayboard);
        if (pager.getVisibility() != View.VISIBLE) {
            return landscapeBoard(activity);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            CustomKeyboardView page = (CustomKeyboardView) pager.getChildAt(i);
            if (key(page, code) != null) {
                pager.setCurrentItem(page.mKeyboardCurrentType.name().contains("ABC") ? 1 : 0, false);
                return page;
            }
        }
        throw new IllegalArgumentException("no key " + code);
    }

    /** The full-width board of the landscape layout, the last view of the keyboard area. */
    public static CustomKeyboardView landscapeBoard(MainActivity activity) {
        ViewGroup area = (ViewGroup) activity.findViewById(R.id.ll_keyboards);
        return (CustomKeyboardView) area.getChildAt(area.getChildCount() - 1);
    }
}
