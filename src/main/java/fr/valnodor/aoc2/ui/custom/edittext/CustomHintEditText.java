/*
 * Material edit text that shows its hint only while it has focus, and opens or closes the soft
 * keyboard as focus changes. init reads the hint from XML and installs the focus listener that
 * applies it; setCustomHint replaces the stored hint.
 */
package fr.valnodor.aoc2.ui.custom.edittext;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import fr.valnodor.aoc2.R;

/**
 * EditText which manages by itself its own hint
 */
public class CustomHintEditText extends TextInputEditText {

    /**
     * Hint applied on each focus gain; null when the XML attribute is absent.
     */
    protected String customHint;

    public CustomHintEditText(Context context) {
        super(context);
        init(context, null);
    }

    public CustomHintEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomHintEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Takes effect the next time the field gains focus, not at once.
     */
    public void setCustomHint(String customHint) {
        this.customHint = customHint;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomHintEditText, 0, 0);
        try {
            customHint = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }

        // This is the only focus listener a view holds, so a later setOnFocusChangeListener call
        // replaces the hint and keyboard handling.
        setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ((TextInputEditText) view).setHint(customHint);
                showKeyBoard(context, true);
            } else {
                ((TextInputEditText) view).setHint(null);
                showKeyBoard(context, false);
            }
        });
    }

    private void showKeyBoard(Context context, boolean show) {
        if (show) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it; the null check skips the
            // request when the service is unavailable.
            InputMethodManager imm = (InputMethodManager) (context).getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // Hides the keyboard attached to this view's window when focus leaves.
            InputMethodManager imm = (InputMethodManager) (context).getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }
}
