// Stand-in for Capgemini's DeletableEditText (an integrator library with no public artifact): an
// edit text that tells its listener when its text has been cleared.
package com.capgemini.deletableedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class DeletableEditText extends AppCompatEditText {

    public interface ClearTextListener {
        void onTextCleared(DeletableEditText view);
    }

    public DeletableEditText(Context context) {
        super(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
