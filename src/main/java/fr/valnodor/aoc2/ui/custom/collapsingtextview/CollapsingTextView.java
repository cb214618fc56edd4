/*
 * Layout that shows a text in a container of fixed height and animates that container open and
 * shut. init inflates the child views, wires the toggle label's click and reads duration, initial
 * height, text size and string keys from XML. On the first measure pass with a width, once
 * setTextArea has supplied text, a StaticLayout works out the full text height; the toggle label
 * and overlay are shown only when that height exceeds the initial height. Clicks on the label go
 * through onClick to toggle, which flips viewState and animates the container's height between the
 * initial and measured heights.
 */
package fr.valnodor.aoc2.ui.custom.collapsingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.dynatrace.android.callback.Callback;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.utils.PixelUtilsKt;
import fr.valnodor.aoc2.utils.SystemUtils;

/**
 * The {@link CollapsingTextView} provides a fixed height for a text area
 * and the ability to collapse it by an animation.
 */
public class CollapsingTextView extends ConstraintLayout implements View.OnClickListener {

    private static final int DEFAULT_DURATION = 750;
    private static final int DEFAULT_INITIAL_HEIGHT_DP = 200;
    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final float EXTRA_DESCRIPTION_SPACE = 0f;
    private final int parentRenderedWidth = 0;
    private int duration;
    private int initialHeight;
    /**
     * Full container height from the last layout pass; it stays 0 until the text is first
     * rendered.
     */
    private int simulatedExpendedTextContainerHeight;
    private float customTextSize;
    private String text;
    /**
     * Guards the one-time layout pass in onMeasure; text set after it has run is not laid out
     * again.
     */
    private boolean isTextAlreadyRendered = false;
    private String expendText;
    private String collapseText;
    private String initialExpendTextKey;
    private View blurryVale;
    private String textKey;
    private ViewState viewState;

    TextView textArea;
    TextView textExpendCollapse;
    ConstraintLayout textAreaContainer;

    public CollapsingTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CollapsingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CollapsingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Toggles the container.
     * Collapses an expanded space or expands a collapsed space.
     */
    public void toggle() {
        final int start;
        final int end;

        // Expanding always starts from the initial height; the state flips before the animation
        // runs, so a second tap while it is playing reverses the direction.
        if (this.viewState.equals(ViewState.COLLAPSED)) {
            start = this.initialHeight;
            end = this.simulatedExpendedTextContainerHeight;

            textExpendCollapse.setText(this.expendText);
            blurryVale.setVisibility(View.INVISIBLE);

            this.viewState = ViewState.EXPANDED;

        } else {
            // Collapsing starts from the current height, so a collapse that interrupts an
            // expansion shrinks from wherever the container has got to.
            start = textAreaContainer.getHeight();
            end = this.initialHeight;

            textExpendCollapse.setText(this.collapseText);
            blurryVale.setVisibility(View.VISIBLE);

            this.viewState = ViewState.COLLAPSED;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        // Each frame writes the animated value into the container's height and asks for a new
        // layout, so the views below move with it.
        valueAnimator.addUpdateListener(animation -> {
            ViewGroup.LayoutParams layoutParams = textAreaContainer.getLayoutParams();
            layoutParams.height = (Integer) animation.getAnimatedValue();
            textAreaContainer.requestLayout();
        });
        valueAnimator.setDuration(this.duration);
        valueAnimator.start();
    }

    /**
     * Sets the text.
     */
    public void setTextArea(String text) {
        this.text = text;
    }

    /**
     * Sets the collapse text from a string resource.
     */
    public void setCollapseText(@StringRes int collapseTextId) {
        this.collapseText = getContext().getResources().getString(collapseTextId);
    }

    /**
     * Sets the expend text from a string resource.
     */
    public void setExpendText(@StringRes int expendTextId) {
        this.expendText = getContext().getResources().getString(expendTextId);
    }

    /**
     * Callback method to be invoked when the textExpendCollapse container is clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The Callback enter and exit calls bracket toggle, and finally makes sure the exit call
        // runs even if toggle throws.
        Callback.onClick_ENTER(v);
        try {
            toggle();
        } finally {
            Callback.onClick_EXIT();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        this.viewState = ViewState.COLLAPSED;

        View view = LayoutInflater.from(context).inflate(R.layout.custom_collapsing_textview, this, true);

        textArea = view.findViewById(R.id.tv_text_area);
        blurryVale = view.findViewById(R.id.v_blurry_vale);
        textExpendCollapse = view.findViewById(R.id.tv_collapse_expend_text);
        textAreaContainer = view.findViewById(R.id.cl_text_area_container);

        // Only the label is clickable; the overlay and the text itself do not toggle.
        textExpendCollapse.setOnClickListener(this);
        textExpendCollapse.setPaintFlags(textExpendCollapse.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CollapsingTextView, 0, 0);
        try {
            duration = typedArray.getInt(0, DEFAULT_DURATION);
            // Default is 200 dp converted to pixels: at density 2.0 that is 400 px.
            initialHeight = typedArray.getDimensionPixelSize(2, Math.round(DEFAULT_INITIAL_HEIGHT_DP * context.getResources().getDisplayMetrics().density));
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            // Stored in sp by dividing out the scaled density: a 21 px attribute at scaled density
            // 1.5 gives 14, and with no attribute the value stays 14.
            customTextSize = typedArray.getDimension(3, DEFAULT_TEXT_SIZE * scaledDensity) / scaledDensity;
            textKey = typedArray.getString(4);
            initialExpendTextKey = typedArray.getString(1);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is set first so getMeasuredWidth already holds the width on which the
        // text layout is based.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        if (!isTextAlreadyRendered && getMeasuredWidth() > 0 && text != null) {
            simulateThenRenderTextWithProperHeight(getMeasuredWidth(), this.text);
        }

        // Passing 0, an UNSPECIFIED spec, as the height lets the children measure at whatever
        // height they need.
        super.onMeasure(widthMeasureSpec, 0);
    }

    private void simulateThenRenderTextWithProperHeight(int measuredWidth, String text) {
        // Lay the text out with a StaticLayout to evaluate its height
        TextPaint paint = new TextPaint();
        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.roboto_family);
        paint.setAntiAlias(true);
        // customTextSize is in sp, so it goes back to pixels to match what the TextView will draw.
        paint.setTextSize(PixelUtilsKt.spToPx(customTextSize, this.getContext()));
        paint.setColor(textArea.getCurrentTextColor());
        paint.setTypeface(typeface);
        paint.density = getResources().getDisplayMetrics().density;

        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        float spacingMultiplier = textArea.getLineSpacingMultiplier();
        float spacingAddition = EXTRA_DESCRIPTION_SPACE;
        boolean includePadding = false;
        // Lines wrap at this view's width less the text view's horizontal padding, so the layout
        // breaks lines as the text view will.
        int width = measuredWidth - (textArea.getPaddingStart() + textArea.getPaddingEnd());
        StaticLayout staticLayout = new StaticLayout(text, paint, width, alignment, spacingMultiplier, spacingAddition, includePadding);

        // Layout height plus vertical padding, but never below the initial height: 620 px of text
        // with 16 px padding above and below gives 652, while 300 px of text gives the 400 px
        // floor.
        this.simulatedExpendedTextContainerHeight = Math.max((staticLayout.getHeight() + textArea.getPaddingTop()) + textArea.getPaddingBottom(), this.initialHeight);

        // Set rendered text with proper height
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textAreaContainer.getLayoutParams();
        // Only text taller than the initial height needs the toggle: the container is held at the
        // initial height with the label and overlay shown. Otherwise both are hidden and the
        // container wraps its content.
        if (this.simulatedExpendedTextContainerHeight > this.initialHeight) {
            layoutParams.height = this.initialHeight;
            textExpendCollapse.setVisibility(View.VISIBLE);
            blurryVale.setVisibility(View.VISIBLE);

            // The label text is looked up by resource name when the key was given in XML;
            // otherwise the read_more string is used.
            if (this.initialExpendTextKey != null) {
                textExpendCollapse.setText(SystemUtils.getStringByName(this.getContext(), this.initialExpendTextKey));
            } else {
                textExpendCollapse.setText(getContext().getResources().getString(R.string.read_more));
            }

        } else {
            textExpendCollapse.setVisibility(View.GONE);
            blurryVale.setVisibility(View.GONE);
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }

        textAreaContainer.setLayoutParams(layoutParams);
        // The shown string comes from textKey when it was given, while the height above was
        // measured from the text passed to setTextArea.
        if (this.textKey != null) {
            textArea.setText(SystemUtils.getStringByName(this.getContext(), this.textKey));
        } else {
            textArea.setText(this.text);
        }
        textArea.setTextSize(customTextSize);

        // Marks the pass as done so later measure passes skip it.
        isTextAlreadyRendered = true;
    }

    public enum ViewState {
        EXPANDED, COLLAPSED
    }
}
