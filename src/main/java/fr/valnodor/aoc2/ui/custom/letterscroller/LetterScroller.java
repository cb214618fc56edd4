package fr.valnodor.aoc2.ui.custom.letterscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical strip of the letters of a list: touching a letter scrolls the list to its first row of that letter.
 * The list's adapter tells each row's letter (LetterScrollerMapper).
 */
public class LetterScroller extends LinearLayout {

    /** Implemented by the adapter of the list: the letter that the row at a position belongs to ("" for none). */
    public interface LetterScrollerMapper {
        String getStringForPosition(int position);
    }

    private RecyclerView recyclerView;
    private final List<String> letters = new ArrayList<>();

    public LetterScroller(Context context) {
        this(context, null);
    }

    public LetterScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The list to scroll; the strip shows its adapter's letters, in their order, each once. */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        removeAllViews();
        letters.clear();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof LetterScrollerMapper)) {
            return;
        }
        LetterScrollerMapper mapper = (LetterScrollerMapper) adapter;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            String letter = mapper.getStringForPosition(position);
            if (letter != null && !letter.isEmpty() && !letters.contains(letter)) {
                letters.add(letter);
                TextView letterView = new TextView(getContext());
                letterView.setText(letter);
                letterView.setGravity(Gravity.CENTER);
                addView(letterView, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || letters.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int index = Math.max(0, Math.min(letters.size() - 1, (int) (event.getY() * letters.size() / getHeight())));
        scrollToLetter(letters.get(index));
        return true;
    }

    private void scrollToLetter(String letter) {
        LetterScrollerMapper mapper = (LetterScrollerMapper) recyclerView.getAdapter();
        for (int position = 0; position < recyclerView.getAdapter().getItemCount(); position++) {
            if (letter.equals(mapper.getStringForPosition(position))) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                return;
            }
        }
    }
}
