/*
 * Shows one unavailable product as a row. The constructor inflates the row layout into this
 * LinearLayout and keeps its three child views, and setData fills them from a
 * StoreClickAndCollectUnavailableProducts.
 */
package fr.valnodor.aoc2.ui.checkout.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.checkout.custommodels.StoreClickAndCollectUnavailableProducts;

/**
 * One basket product that a click and collect store can't supply: its picture, name and quantity.
 */
public class CustomStoreUnavailableProductView extends LinearLayout {

    private final ImageView ivProductImage;
    private final TextView tvProductName;
    private final TextView tvProductQuantity;

    public CustomStoreUnavailableProductView(Context context) {
        super(context);
        // With attachToRoot set to true, this LinearLayout becomes the parent of the inflated
        // children. That is why the findViewById calls below find them, and they must come after
        // the inflate.
        LayoutInflater.from(context).inflate(R.layout.custom_store_unavailable_product_view, this, true);
        ivProductImage = findViewById(R.id.iv_unavailable_product_image);
        tvProductName = findViewById(R.id.tv_unavailable_product_name);
        tvProductQuantity = findViewById(R.id.tv_unavailable_product_quantity);
    }

    public void setData(StoreClickAndCollectUnavailableProducts product) {
        tvProductName.setText(product.getName());
        // String.valueOf turns the quantity into its text, so a quantity of 3 is shown as "3".
        tvProductQuantity.setText(String.valueOf(product.getQuantity()));
        // With no image url, Glide is not called and the image view keeps whatever it showed
        // before.
        if (product.getImageUrl() != null) {
            Glide.with(getContext()).load(product.getImageUrl()).into(ivProductImage);
        }
    }
}
