package teldanex.dnt_lab.com.tiger_algebra_android;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import teldanex.dnt_lab.com.tiger_algebra_android.activities.MainActivity;

public class KeyBoardFragment extends Fragment {
    private CustomKeyboard mCustomKeyboard;
    private TextView tv_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null. A missing "index" reads as 0 and gives the 123
        // keyboard.
        int index = getArguments().getInt("index"); // index:0 -->>123 keyboard | otherwise -->>abc keyboard

        View mLayout = inflater.inflate(R.layout.fragment_key_board, container, false);

        CustomKeyboardView kv = (CustomKeyboardView) mLayout.findViewById(R.id.customKBView);
        // Create the Keyboard
        mCustomKeyboard = new CustomKeyboard(getActivity(), kv);

        // Register the edittext to open the keyboard at
        mCustomKeyboard.registerTextView(R.id.inputEitText);

        mCustomKeyboard.setKeyboardType(getKeyboardType(index));

        // This is looked up in the activity rather than mLayout, because the input field belongs
        // to the activity's layout.
        EditText mSourceTextView = (EditText) getActivity().findViewById(R.id.inputEitText);

        mCustomKeyboard.showCustomKeyboard (mSourceTextView);

        setKeyboardAppearenceListener();
        return mLayout;
    }

    MainActivity.KeyboardType getKeyboardType(int index) {
        //return different types of keyboards for tablets and phones
        if (index==0){
            return Helpers.isTablet(getActivity())? MainActivity.KeyboardType.KEYBOARD_123_TABLET:MainActivity.KeyboardType.KEYBOARD_123;
        }
        else {
            return Helpers.isTablet(getActivity())? MainActivity.KeyboardType.KEYBOARD_ABC_TABLET:MainActivity.KeyboardType.KEYBOARD_ABC;
        }
    }


    public void setKeyboardAppearenceListener() {


        // ContentView is the root view of the layout of this activity
        final View activityRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // The listener fires on every layout pass of the content view and is never removed.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // hide the system soft keyboard whenever it shows up
                        int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                        // A root view more than 100 dp taller than the content view is
                        // taken to mean the system keyboard is open.
                        if (heightDiff > 100 * activityRootView.getResources().getDisplayMetrics().density) {
                            EditText mSourceTextView = (EditText) getActivity().findViewById(R.id.inputEitText);
                            mSourceTextView.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            // If the service is unavailable, focus is still cleared but the system
                            // keyboard is left as is.
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(mSourceTextView.getWindowToken(), 0);

                            }
                        }
                    }
                });
    }
}
