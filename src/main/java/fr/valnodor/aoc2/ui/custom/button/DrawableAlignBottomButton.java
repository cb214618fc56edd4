/*
 * Material button that can paint an extra image flush with its bottom-left corner, on top of the
 * normal button drawing. The image comes from a drawable resource, read from XML in init or set
 * later through setBottomDrawable, and drawableToBitmap turns it into a bitmap once. onDraw paints
 * the bitmap only while the show flag is true and a bitmap exists.
 */
package fr.valnodor.aoc2.ui.custom.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import fr.valnodor.aoc2.R;

public class DrawableAlignBottomButton extends MaterialButton {


    /**
     * Bitmap painted by onDraw; null means nothing extra is drawn whatever the show flag says.
     */
    private Bitmap mBottomImage;
    private boolean show;
    private int iconSideMargin = 0;


    public DrawableAlignBottomButton(Context context) {
        super(context);
        show = false;
        init(context, null);

    }

    public DrawableAlignBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        show = false;
        init(context, attrs);
    }

    public DrawableAlignBottomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        show = false;
        init(context, attrs);
    }

    /**
     * Returns the drawable's own bitmap for a BitmapDrawable, otherwise renders it into a new
     * ARGB_8888 bitmap at its intrinsic size; a drawable without an intrinsic size reports -1 and
     * createBitmap throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

    }

    /**
     * A resource id of 0 clears the image; no redraw is requested here, so the change appears at
     * the next invalidate.
     */
    public void setBottomDrawable(int drawableRes) {
        if (drawableRes != 0) {

            Drawable d = getResources().getDrawable(drawableRes);
            mBottomImage = drawableToBitmap(d);

        } else
            mBottomImage = null;

    }

    public void showBottomDrawable(boolean show) {
        this.show = show;
        // Redraw so onDraw sees the new flag.
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (show && mBottomImage != null) {
            super.onDraw(canvas);
            int imageHeight = mBottomImage.getHeight();
            float yOrigin = this.getHeight();

            // Top edge that makes the image's bottom meet the button's bottom: a 120 px tall
            // button with a 40 px image draws it at x 0, y 80.
            yOrigin = yOrigin - imageHeight;
            canvas.drawBitmap(mBottomImage, 0, yOrigin, null);


        } else {
            super.onDraw(canvas);
        }

    }


    private void init(Context context, AttributeSet attrs) {
        int bottomImageResourceId = 0;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DrawableAlignBottomButton, 0, 0);

        try {
            // Styleable entries are read by index; missing attributes give a 0 margin, a hidden
            // image and no resource.
            iconSideMargin = a.getDimensionPixelSize(1, 0);
            show = a.getBoolean(2, false);
            bottomImageResourceId = a.getResourceId(0, 0);


        } finally {
            a.recycle();
        }

        if (bottomImageResourceId == 0) {
            mBottomImage = null;
        } else {
            Drawable bottomDrawable = getResources().getDrawable(bottomImageResourceId);
            mBottomImage = drawableToBitmap(bottomDrawable);
        }

    }


}
