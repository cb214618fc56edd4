/*
 * Text input layout whose end icon clears the text of a CustomHintEditText child and then hides
 * the icon. The click handler is installed in init from every constructor, and the child is looked
 * up at click time.
 */
package fr.valnodor.aoc2.ui.custom.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dynatrace.android.callback.Callback;
import com.google.android.material.textfield.TextInputLayout;

public class CustomDeletableTextInputLayout extends TextInputLayout {

    public CustomHintEditText customHintEditText;

    public CustomDeletableTextInputLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CustomDeletableTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomDeletableTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Replaces the layout's default end-icon click behaviour; the Callback enter and exit
        // calls bracket the handler, and finally makes sure the exit call runs.
        this.setEndIconOnClickListener(view -> {
            Callback.onClick_ENTER(view);
            try {
                EditText editText = getEditText();
                // Any other kind of edit text is left untouched. The public field is filled only
                // from this branch, so it stays null until the icon has been clicked once.
                if (editText instanceof CustomHintEditText) {
                    this.customHintEditText = ((CustomHintEditText) editText);
                    this.customHintEditText.setText(null);
                    setEndIconVisible(false);
                }
            } finally {
                Callback.onClick_EXIT();
            }
        });
    }
}
