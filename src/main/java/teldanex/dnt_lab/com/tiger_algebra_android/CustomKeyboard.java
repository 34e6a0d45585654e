/*
 * Connects a CustomKeyboardView to one EditText of MainActivity. Key events from the view edit
 * that field at its selection, and the solve or enter key stores the encoded field text as the
 * host's mCurrentURL and asks the host to reload. registerTextView must run before any key is
 * pressed, because onKey looks the field up by the stored id on every key. Focus or a tap on the
 * field calls popupKeyboard, which lets the host pick the board for the current orientation, shows
 * the keyboard area, sets the host's isKeyBoardVisible flag to match and closes the system input
 * method.
 */
package teldanex.dnt_lab.com.tiger_algebra_android;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import teldanex.dnt_lab.com.tiger_algebra_android.activities.MainActivity;

/**
 * Types into the registered input field from a CustomKeyboardView and shows or hides the keyboard
 * area (ll_keyboards) of the host.
 */
public class CustomKeyboard implements KeyboardView.OnKeyboardActionListener {

    private static final String SOLVE_URL = "http://help-site.example/apps/solve.aspx?expression=";
    private static final String NO_CONNECTION_MESSAGE = "No internet connection.";
    /**
     * These are the codes of the special keys; every other code is typed as the label of the key
     * that carries it. Enter (10, the newline character) solves just as the solve key does.
     */
    static final int CODE_DELETE = -12;
    static final int CODE_SOLVE = -11;
    static final int CODE_ENTER = 10;

    private MainActivity mHostActivity;
    private CustomKeyboardView mKeyboardView;
    /**
     * This is the id of the field that keys edit. registerTextView sets it and onKey looks it up
     * again on each key, so the field must be registered first.
     */
    private int mTextViewId;

    public CustomKeyboard(Activity host, CustomKeyboardView view) {
        // The cast makes construction fail with a ClassCastException for any host other than
        // MainActivity, whose fields and methods this class drives.
        mHostActivity = (MainActivity) host;
        mKeyboardView = view;
        // the view highlights the pressed key itself
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(this);
    }

    public void setKeyboardType(MainActivity.KeyboardType type) {
        int keyboardXml;
        // The default branch serves KEYBOARD_LANDSCAPE_TABLET and any other type not listed above.
        switch (type) {
            case KEYBOARD_123:
                keyboardXml = R.xml.keyboard_123;
                break;
            case KEYBOARD_123_TABLET:
                keyboardXml = R.xml.keyboard_123_tbl;
                break;
            case KEYBOARD_ABC:
                keyboardXml = R.xml.keyboard_abc;
                break;
            case KEYBOARD_ABC_TABLET:
                keyboardXml = R.xml.keyboard_abc_tbl;
                break;
            case KEYBOARD_LANDSCAPE:
                keyboardXml = R.xml.keyboard_landcape;
                break;
            default:
                keyboardXml = R.xml.keyboard_landcape_tbl;
        }
        // A new Keyboard is parsed from the XML on every call. Recording the type on the view lets
        // other code tell which board a view is showing.
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, keyboardXml));
        mKeyboardView.mKeyboardCurrentType = type;
    }

    public void registerTextView(int resid) {
        mTextViewId = resid;
        EditText edittext = (EditText) mHostActivity.findViewById(resid);
        // the field keeps its cursor, but the system soft keyboard never opens for it
        edittext.setShowSoftInputOnFocus(false);
        // Focus covers the first tap, which in touch mode gives the field focus without a click.
        // The click listener covers later taps on a field that already has focus.
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    popupKeyboard(v);
                }
            }
        });
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupKeyboard(v);
            }
        });
    }

    public void showCustomKeyboard(View v) {
        mHostActivity.findViewById(R.id.ll_keyboards).setVisibility(View.VISIBLE);
        mHostActivity.isKeyBoardVisible = true;
        // With a null view only the custom area is shown. The system input method is closed only
        // when a window token can be taken from v.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void popupKeyboard(View v) {
        // The host chooses the board for the current orientation before the area is made visible.
        mHostActivity.switchKeyboardByOrientation();
        showCustomKeyboard(v);
    }

    public void hideCustomKeyboard() {
        mHostActivity.findViewById(R.id.ll_keyboards).setVisibility(View.GONE);
        mHostActivity.isKeyBoardVisible = false;
    }

    /**
     * This reads the area's actual visibility rather than the host's isKeyBoardVisible flag.
     */
    public boolean isCustomKeyboardVisible() {
        return mHostActivity.findViewById(R.id.ll_keyboards).getVisibility() == View.VISIBLE;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        EditText edittext = (EditText) mHostActivity.findViewById(mTextViewId);
        Editable editable = edittext.getText();
        // A selection dragged backwards has its start after its end, so both ends are ordered
        // before any edit.
        int start = Math.min(edittext.getSelectionStart(), edittext.getSelectionEnd());
        int end = Math.max(edittext.getSelectionStart(), edittext.getSelectionEnd());
        if (primaryCode == CODE_DELETE) {
            // Only the character before the selection start is removed, even when a range is
            // selected, and at position 0 nothing happens. Example: "2ay+3" with the cursor at 1
            // becomes "ay+3".
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == CODE_SOLVE || primaryCode == CODE_ENTER) {
            solve(editable.toString());
        } else {
            // The code is mapped back to the first key on the current board whose first code
            // matches and that has a label. That label replaces the selection, or is inserted at
            // an empty one: "2x+3" with the x selected and y pressed becomes "2y+3". A code with
            // no labelled key types nothing.
            for (Keyboard.Key key : mKeyboardView.getKeyboard().getKeys()) {
                if (key.codes[0] == primaryCode && key.label != null) {
                    editable.replace(start, end, key.label);
                    return;
                }
            }
        }
    }

    private void solve(String expression) {
        // The connection is checked before the length, so an empty field still gets the toast when
        // offline. Neither case changes the URL or the counters.
        if (!mHostActivity.hasConnection()) {
            Toast.makeText(mHostActivity, NO_CONNECTION_MESSAGE, Toast.LENGTH_SHORT).show();
            return;
        }
        if (expression.length() == 0) {
            return;
        }
        // Uri.encode escapes the operators, so "2x+3=7" is sent as "2x%2B3%3D7".
        mHostActivity.mCurrentURL = SOLVE_URL + Uri.encode(expression);
        mHostActivity.reloadWebView();
        // The counter is raised before showBannerIfNeeded, which decides whether this solve brings
        // an ad or the offer.
        mHostActivity.increaseCounters();
        mHostActivity.showBannerIfNeeded();
    }

    @Override
    public void onPress(int primaryCode) {
        // Highlighting is done by the view, since the system key preview is turned off in the
        // constructor.
        mKeyboardView.highlightPressedKey(primaryCode);
    }

    @Override
    public void onRelease(int primaryCode) {
        mKeyboardView.unhighlightPressedKey(primaryCode);
    }

    /**
     * Text from keys and swipes is not handled; all editing goes through onKey.
     */
    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
