/*
 * Draws every key of the keyboard itself, choosing a background drawable and label color from each
 * key's first code. The field pressedCode is shared by onDraw and the three highlight methods:
 * they set it and request a redraw, and onDraw paints the matching key with the tapped background
 * until the code is reset to 0. Delete and enter keys are drawn as centered icons. Every other key
 * gets a background plus a centered text label.
 */
package teldanex.dnt_lab.com.tiger_algebra_android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.List;

import teldanex.dnt_lab.com.tiger_algebra_android.activities.MainActivity;

public class CustomKeyboardView extends KeyboardView {
    public MainActivity.KeyboardType mKeyboardCurrentType;
    Keyboard.Key mClrKey;

    Typeface tf;
    Context mContext;

    /**
     * Code of the key drawn as pressed. 0 means no key is highlighted.
     */
    int pressedCode;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Loaded once per view and used only by drawKey, so labels drawn by drawPressedKey use the
        // default typeface.
        tf = Typeface.createFromAsset(mContext.getAssets(), "segoe_ui_regular.ttf");
        // Needed so that the framework calls onDraw for this view.
        this.setWillNotDraw(false);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Keyboard.Key> keys = this.getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            // Pick the key background and text color by key code
            if (key.codes[0] == CustomKeyboard.CODE_DELETE || key.codes[0] == CustomKeyboard.CODE_ENTER) {
                drawIconKey(key, canvas);
            } else if (key.codes[0] == pressedCode) {
                // A pressed key first gets a full drawKey pass, then drawPressedKey paints the
                // tapped background and the label over it.
                drawKey(key, canvas, mContext.getResources().getDrawable(R.drawable.sym_keyboard_delete_tbl), getResources().getColor(R.color.black));
                drawPressedKey(key, canvas, getResources().getColor(R.color.black));
            } else if (isBetween(key.codes[0], 97, 122) || key.codes[0] == -13) {
                drawKey(key, canvas, mContext.getResources().getDrawable(R.drawable.letter_key_bg), getResources().getColor(R.color.white));
            } else if (isBetween(key.codes[0], 48, 57) || key.codes[0] == 46 || key.codes[0] == -100) {

                drawKey(key, canvas, mContext.getResources().getDrawable(R.drawable.number_key_bg), getResources().getColor(R.color.yell));
            } else if (key.codes[0] == CustomKeyboard.CODE_SOLVE) {

                drawKey(key, canvas, mContext.getResources().getDrawable(R.drawable.solve_button_bg), getResources().getColor(R.color.black));
            }
            else {
                drawKey(key, canvas, mContext.getResources().getDrawable(R.drawable.sign_key_bg), getResources().getColor(R.color.black));
            }


        }
    }

    /**
     * Both ends are inclusive, so isBetween(57, 48, 57) is true.
     */
    public static boolean isBetween(int value, int min, int max) {
        return min <= value && value <= max;
    }

    private void drawPressedKey(Keyboard.Key key, Canvas canvas, int color) {
        Drawable dr = mContext.getResources().getDrawable(R.drawable.tapped_button_bg);
        dr.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        dr.draw(canvas);
        Paint keyForgroundPaint = new Paint();
        keyForgroundPaint.setTextAlign(Paint.Align.CENTER);

        double textSize = 0;

        // Same size rule as drawKey: CODE_SOLVE and -16 get 0.54 of the key height, all other keys
        // 0.6.
        if (key.codes[0] != CustomKeyboard.CODE_SOLVE && key.codes[0] != -16) {
            textSize = 0.6;
        } else {
            textSize = 0.54;
        }

        keyForgroundPaint.setAntiAlias(true);

        // Text size and baseline both scale with key height. For example, a 100 px key gets 60 px
        // text with its baseline 75 px below the key top.
        keyForgroundPaint.setTextSize((int) (key.height * textSize));

        keyForgroundPaint.setColor(Color.WHITE);
        keyForgroundPaint.setColor(color);
        int textYPos = (int) (key.height * 0.75);

        canvas.drawText(key.label.toString(), key.x + (key.width / 2), (key.y) + textYPos, keyForgroundPaint);
    }

    private void drawKey(Keyboard.Key key, Canvas canvas, Drawable dr, int color) {

        dr.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        dr.draw(canvas);
        Paint keyForgroundPaint = new Paint();
        keyForgroundPaint.setTextAlign(Paint.Align.CENTER);

        double textSize = 0;
        if (key.codes[0] != CustomKeyboard.CODE_SOLVE && key.codes[0] != -16) {
            textSize = 0.6;
        } else {
            textSize = 0.54; // smaller text for the -11 and -16 keys
        }

        keyForgroundPaint.setAntiAlias(true);

        keyForgroundPaint.setTextSize((int) (key.height * textSize));
        keyForgroundPaint.setTypeface(tf);
        keyForgroundPaint.setColor(color);
        int textYPos = (int) (key.height * 0.75);

        canvas.drawText(key.label.toString(), key.x + (key.width / 2), (key.y) + textYPos, keyForgroundPaint);
    }

    private void drawIconKey(Keyboard.Key key, Canvas canvas) {
            Drawable dr = mContext.getResources().getDrawable(R.drawable.sign_key_bg);

            dr.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
            dr.draw(canvas);

            // The icon is a square whose side is the key height, centered horizontally. A key 200
            // wide and 80 high gets an icon from x+60 to x+140.
            int left = key.x + ((key.width - key.height) / 2);
            int top = key.y;
            int right = left + key.height;
            int bottom = top + key.height;

            key.icon.setBounds(left, top, right, bottom);

            key.icon.draw(canvas);


    }

    public void highlightPressedKey(final int keyCode) {

        List<Keyboard.Key> keys = this.getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == keyCode) {
                pressedCode = keyCode;
                // Only this key's area is redrawn, and onDraw then paints it with the pressed
                // style.
                this.invalidateKey(keys.indexOf(key));
            }
        }
    }

    public void unhighlightPressedKey(final int keyCode) {
        // pressedCode is cleared before the redraw, so onDraw falls through to the key's normal
        // branch.
        pressedCode = 0;
        List<Keyboard.Key> keys = this.getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == keyCode) {
                this.invalidateKey(keys.indexOf(key));
            }
        }
    }

    /**
     * Briefly flashes the key: it is shown pressed, and after 100 ms pressedCode is reset and the
     * view redrawn. new Handler() binds to the calling thread's Looper, so this must run on a
     * thread that has one, such as the UI thread.
     */
    public void animateKeyPressWithCode(final int keyCode) {
        List<Keyboard.Key> keys = this.getKeyboard().getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == keyCode) {
                pressedCode = keyCode;
                // Redraws the whole view rather than one key, unlike highlightPressedKey.
                this.invalidate();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        pressedCode = 0;
                        CustomKeyboardView.this.invalidate();
                    }
                }, 100);
            }
        }
    }

}
