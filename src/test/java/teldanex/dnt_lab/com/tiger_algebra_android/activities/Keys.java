package teldanex.dnt_lab.com.tiger_algebra_android.activities;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import teldanex.dnt_lab.com.tiger_algebra_android.CustomKeyboardView;
import teldanex.dnt_lab.com.tiger_algebra_android.R;

/** Presses the app's keys as a touch would, on the board that shows them. */
class Keys {
    static final int SOLVE = -11;
    static final int DELETE = -12;

    static void type(MainActivity activity, String text) {
        for (char c : text.toCharArray()) {
            press(activity, c);
        }
    }

    /** Touches the key with this code: down, then up, on the board that holds it. */
    static void press(MainActivity activity, int code) {
        CustomKeyboardView view = boardWith(activity, code);
        Keyboard.Key key = key(view, code);
        float x = view.getPaddingLeft() + key.x + key.width / 2f;
        float y = view.getPaddingTop() + key.y + key.height / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Keyboard.Key key(CustomKeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    /** The landscape board, or the pager's page that holds the key, with the pager moved to it. */
    static CustomKeyboardView boardWith(MainActivity activity, int code) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_kayboard);
        if (pager.getVisibility() != View.VISIBLE) {
            ViewGroup area = (ViewGroup) activity.findViewById(R.id.ll_keyboards);
            return (CustomKeyboardView) area.getChildAt(area.getChildCount() - 1);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            CustomKeyboardView page = (CustomKeyboardView) pager.getChildAt(i);
            if (key(page, code) != null) {
                pager.setCurrentItem(page.mKeyboardCurrentType.name().contains("ABC") ? 1 : 0);
                return page;
            }
        }
        throw new IllegalArgumentException("no key " + code);
    }
}
