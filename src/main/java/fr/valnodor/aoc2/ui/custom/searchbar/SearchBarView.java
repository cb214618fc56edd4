/*
 * Inflates its layout into itself and routes the buttons, the field's focus, the keyboard action
 * and a text watcher to one listener, each callback passing this view. Each typed change is
 * reported at once and also schedules a delayed report on a main-thread handler; a newer change
 * cancels the pending one, so onTextTimeout fires only after typing pauses. Text written through
 * setText or reset still updates the clear button but reaches neither report. Validity is
 * recomputed for each report from the trimmed text.
 */
package fr.valnodor.aoc2.ui.custom.searchbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.valnodor.aoc2.R;

/**
 * A search field with a start button, a clear button and an end button (the device's position). It
 * tells its listener of each change of the text, of the text once typing has paused, of the
 * keyboard's search key, and of the field taking or losing the focus. A text is valid from
 * MIN_LENGTH characters.
 */
public class SearchBarView extends LinearLayout {

    /**
     * Counted after trimming, so " ab " is invalid with 2 characters and "abc" is valid.
     */
    private static final int MIN_LENGTH = 3;
    /**
     * Milliseconds between the last typed change and onTextTimeout.
     */
    private static final long TIMEOUT_MS = 500;

    /**
     * Bound to the main looper, so the delayed report runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditText editText;
    private View clearButton;
    private SearchBarListener searchBarListener;
    /** Set while setText writes the text, so that it is not reported as typed. */
    private boolean settingText;
    /**
     * The single pending delayed report, kept so that the next change can cancel it.
     */
    private Runnable timeout;

    public SearchBarView(Context context) {
        super(context);
        init(context);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_search_bar_view, this, true);
        editText = findViewById(R.id.et_search_bar);
        clearButton = findViewById(R.id.iv_search_bar_clear);
        findViewById(R.id.iv_search_bar_start).setOnClickListener(v -> {
            if (searchBarListener != null) searchBarListener.onClickOnStartButton(this);
        });
        findViewById(R.id.iv_search_bar_end).setOnClickListener(v -> {
            if (searchBarListener != null) searchBarListener.onClickOnEndButton(this);
        });
        clearButton.setOnClickListener(v -> {
            // This goes through the text watcher without the settingText flag, so the listener
            // first gets onTextChanged with an empty, invalid text and a delayed report is queued,
            // then onTextCleared.
            editText.setText("");
            if (searchBarListener != null) searchBarListener.onTextCleared(this);
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (searchBarListener != null) searchBarListener.onSearching(this, hasFocus);
        });
        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the search action is consumed; any other action returns false and gets the
            // field's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && searchBarListener != null) {
                String text = getText();
                searchBarListener.onImeSearchButtonClicked(this, text, isValid(text));
                return true;
            }
            return false;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs before the early return, so the clear button also follows text written by
                // setText.
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (settingText || searchBarListener == null) {
                    return;
                }
                String text = s.toString();
                searchBarListener.onTextChanged(SearchBarView.this, text, isValid(text));
                // Drops the report queued by the previous keystroke: typing "lip" quickly queues
                // three reports, but only the one for "lip" runs, TIMEOUT_MS after the last key.
                if (timeout != null) handler.removeCallbacks(timeout);
                // The lambda captures this change's text, and checks the listener again because it
                // may have been removed during the delay.
                timeout = () -> {
                    if (searchBarListener != null) {
                        searchBarListener.onTextTimeout(SearchBarView.this, text, isValid(text));
                    }
                };
                handler.postDelayed(timeout, TIMEOUT_MS);
            }
        });
    }

    public void setSearchBarListener(SearchBarListener searchBarListener) {
        this.searchBarListener = searchBarListener;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /** Shows a text without reporting it as typed. */
    public void setText(String text) {
        // editText.setText calls afterTextChanged before it returns, so the flag is seen there and
        // the text is not reported.
        settingText = true;
        editText.setText(text);
        settingText = false;
    }

    /** Gives the field the focus, or takes it away. */
    public void focus(boolean focused) {
        if (focused) editText.requestFocus();
        else editText.clearFocus();
    }

    /** Hides the end button, or shows it again. */
    public void hideEndImage(boolean hide) {
        findViewById(R.id.iv_search_bar_end).setVisibility(hide ? GONE : VISIBLE);
    }

    /** Empties the field, without reporting it as typed. */
    public void reset() {
        setText("");
    }

    private static boolean isValid(String text) {
        // Null gives false rather than failing.
        return text != null && text.trim().length() >= MIN_LENGTH;
    }

    public interface SearchBarListener {

        void onClickOnStartButton(SearchBarView searchBarView);

        void onClickOnEndButton(SearchBarView searchBarView);

        void onTextChanged(SearchBarView searchBarView, String text, boolean valid);

        void onTextTimeout(SearchBarView searchBarView, String text, boolean valid);

        void onTextCleared(SearchBarView searchBarView);

        void onImeSearchButtonClicked(SearchBarView searchBarView, String text, boolean valid);

        void onSearching(SearchBarView searchBarView, boolean searching);
    }
}
