/*
 * A compound button built on ConstraintLayout: init inflates a layout holding a Button and a
 * ProgressBar, then applies the layout, text and enabled state read from XML attributes.
 * showSpinner swaps the button text for a visible progress bar and back, keeping the last
 * non-empty text in lastButtonText. Click listeners set on this view go to the inner button.
 */
package fr.valnodor.aoc2.ui.custom.spinnertextbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.valnodor.aoc2.R;

public class CustomSpinnerTextButton extends ConstraintLayout implements View.OnClickListener {

    private static final String TAG = "CustomSpinnerTextButton";
    private Button button;
    private ProgressBar progressBar;
    private String lastButtonText;


    public CustomSpinnerTextButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CustomSpinnerTextButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomSpinnerTextButton(@NonNull Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {


        TypedArray custom_attrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomSpinnerTextButton, 0, 0);

        int layoutId;

        int textId;


        boolean isEnable;
        try {
            // Indices within R.styleable.CustomSpinnerTextButton: layout, text, enabled state
            layoutId = custom_attrs.getResourceId(1, R.layout.custom_text_spinner_black_button);

            // A missing text attribute yields 0, which init turns into an empty label instead of
            // resolving a resource.
            textId = custom_attrs.getResourceId(0, 0);

            isEnable = custom_attrs.getBoolean(2, true);
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws.
            custom_attrs.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated views to this view, so v.findViewById finds
        // the button and spinner.
        View v = inflater.inflate(layoutId, this);

        button = (Button) v.findViewById(R.id.btn_main_button);
       progressBar = (ProgressBar) v.findViewById(R.id.pr_spinner);

        button.setEnabled(isEnable);
        lastButtonText = textId != 0 ? getResources().getString(textId) : "";
        setButtonText(lastButtonText);
        progressBar.setVisibility(GONE);
        progressBar.setOnClickListener(this);


    }

    public void setButtonText(String buttonText) {
         button.setText(buttonText);
    }

    public void enable(boolean isActivated) {
         button.setEnabled(isActivated);
    }

    /**
     * Calling showSpinner(true) twice is harmless: the second call reads the null text as empty
     * and keeps the saved label, so showSpinner(false) still restores it.
     */
    public void showSpinner(boolean showSpinner) {
        if (showSpinner) {
            progressBar.setVisibility(View.VISIBLE);
            String text = button.getText().toString();
            if (!text.isEmpty()) {
                lastButtonText = text;
            }
            // Making the button unclickable keeps its listener from firing while the spinner
            // shows.
            button.setClickable(false);
            button.setText(null);
        } else {
            progressBar.setVisibility(View.GONE);
            button.setText(lastButtonText);
            button.setClickable(true);

        }
    }

    /**
     * colorID is a color resource id, which is resolved to a color before use.
     */
    public void setButtonColor(int colorID) {
         button.setBackgroundColor(getResources().getColor(colorID));
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
         button.setOnClickListener(l);
    }

    @Override
    public void onClick(View view) {

    }

}
