/*
 * Shows a category tile made of an image and an upper-case label. At construction, init inflates
 * the layout and reads three styled attributes. It sets the label from a string resource whose
 * name comes from the second attribute, or from the third attribute when the second is absent. It
 * then loads the first attribute as an image URL through Glide, skipping the memory cache. setData
 * later overwrites both the label and the image from a LocalCategory.
 */
package fr.valnodor.aoc2.ui.custom.tiles;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.categories.local.LocalCategory;
import fr.valnodor.aoc2.utils.SystemUtils;

public class CategoryTileView extends ConstraintLayout {

    private static final String TAG = "CategoryTileView";

    private ImageView imageView;
    private TextView textView;

    public CategoryTileView(Context context) {
        super(context);
        init(context, null);
    }

    public CategoryTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CategoryTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setCategoryName(String text) {
        if ( text != null) {
            // The label is upper-cased with the locale of the current configuration. A null name
            // leaves the previous text in place.
            textView.setText(text.toUpperCase(getResources().getConfiguration().locale));
        }
    }

    public void setCategoryImageUrl(String url) {
        // Glide.with(this) ties the request to this view. Unlike the load in init, this one uses
        // the memory cache.
        Glide.with(this).load(url).into((imageView));
    }

    private void init(Context context, AttributeSet attrs) {

        // Initialize Layout View
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_category_tile_view, this, true);

        // Retrieve Views
        imageView = view.findViewById(R.id.iv_category_image);
        textView = view.findViewById(R.id.tv_category_text);

        // Retrieve Params
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CategoryTileView,
                0,
                0);

        // Get image URL and text attributes
        String imageUrl;
        String completeString;
        String micrositeCode;

        try {
            // These indexes are positions in the R.styleable.CategoryTileView array, so they must
            // follow the order in which its attributes are declared.
            imageUrl = typedArray.getString(0);
            completeString = typedArray.getString(1);
            micrositeCode= typedArray.getString(2);
        } finally {
            // recycle runs in finally, so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle();
        }

        // Look up the string resource whose name is given by the attribute
        if (completeString != null){
            textView.setText(SystemUtils.getStringByName(context, completeString));
        } else {
            // When the code attribute is also absent, setText(null) leaves the label empty.
            textView.setText(micrositeCode);
        }

        Glide.with(this)
                .load(imageUrl)
                .skipMemoryCache(true)
                .into((imageView));
    }

    /**
     * The category must not be null, because its getters are called without a check.
     */
    public void setData(LocalCategory category) {
        setCategoryName(category.getName());
        setCategoryImageUrl(category.getCategoryImageUrl());
    }
}
