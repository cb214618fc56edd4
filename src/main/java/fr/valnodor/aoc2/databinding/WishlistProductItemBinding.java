/*
 * Binds R.layout.wishlist_product_item, whose LinearLayout root holds eighteen required children:
 * three Material buttons, a check box, a SquareImageView and an ImageView, a LinearLayout of
 * prices and eleven text views. inflate builds the tree and passes it to bind, which resolves the
 * children one at a time in a fixed order and gives up at the first absent id. Only when all
 * eighteen are found is the root cast and the binding constructed, so an instance never holds a
 * null view. Ids come from two R classes, and the layout must supply each under the constant bind
 * reads.
 */
package fr.valnodor.aoc2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.custom.squareimage.SquareImageView;

public final class WishlistProductItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnAddToBasket;

    @NonNull
    public final MaterialButton btnNotAvailable;

    @NonNull
    public final MaterialButton btnNotifyMe;

    @NonNull
    public final CheckBox cbSelect;

    /**
     * Typed as the custom SquareImageView, so the layout must declare that class or a subclass
     * under iv_tile_image, or bind throws ClassCastException.
     */
    @NonNull
    public final SquareImageView ivTileImage;

    @NonNull
    public final ImageView ivTileMoreItem;

    @NonNull
    public final LinearLayout llProductPrices;

    @NonNull
    public final TextView tvActualPrice;

    @NonNull
    public final TextView tvLegalMention;

    @NonNull
    public final TextView tvOldVariantPrice;

    @NonNull
    public final TextView tvPricePerUnit;

    @NonNull
    public final TextView tvProductTag;

    @NonNull
    public final TextView tvRealValue;

    @NonNull
    public final TextView tvTileBrand;

    @NonNull
    public final TextView tvTileFlag;

    @NonNull
    public final TextView tvTileName;

    @NonNull
    public final TextView tvTileSkuname;

    @NonNull
    public final TextView tvWishlistOriginalPrice;

    /**
     * Private, so bind is the only path to an instance and every argument has already passed its
     * null check. Many parameters share the TextView type, so reordering the call at the end of
     * bind would still compile yet assign views to the wrong fields.
     */
    private WishlistProductItemBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnAddToBasket,
            @NonNull MaterialButton btnNotAvailable,
            @NonNull MaterialButton btnNotifyMe,
            @NonNull CheckBox cbSelect,
            @NonNull SquareImageView ivTileImage,
            @NonNull ImageView ivTileMoreItem,
            @NonNull LinearLayout llProductPrices,
            @NonNull TextView tvActualPrice,
            @NonNull TextView tvLegalMention,
            @NonNull TextView tvOldVariantPrice,
            @NonNull TextView tvPricePerUnit,
            @NonNull TextView tvProductTag,
            @NonNull TextView tvRealValue,
            @NonNull TextView tvTileBrand,
            @NonNull TextView tvTileFlag,
            @NonNull TextView tvTileName,
            @NonNull TextView tvTileSkuname,
            @NonNull TextView tvWishlistOriginalPrice) {
        this.rootView = rootView;
        this.btnAddToBasket = btnAddToBasket;
        this.btnNotAvailable = btnNotAvailable;
        this.btnNotifyMe = btnNotifyMe;
        this.cbSelect = cbSelect;
        this.ivTileImage = ivTileImage;
        this.ivTileMoreItem = ivTileMoreItem;
        this.llProductPrices = llProductPrices;
        this.tvActualPrice = tvActualPrice;
        this.tvLegalMention = tvLegalMention;
        this.tvOldVariantPrice = tvOldVariantPrice;
        this.tvPricePerUnit = tvPricePerUnit;
        this.tvProductTag = tvProductTag;
        this.tvRealValue = tvRealValue;
        this.tvTileBrand = tvTileBrand;
        this.tvTileFlag = tvTileFlag;
        this.tvTileName = tvTileName;
        this.tvTileSkuname = tvTileSkuname;
        this.tvWishlistOriginalPrice = tvWishlistOriginalPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WishlistProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_* attributes produce no LayoutParams, so a tile
        // inflated this way takes default params from whatever container later adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WishlistProductItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams for the root. With attachToParent false, the
        // caller is responsible for adding the returned root to a container.
        View root = inflater.inflate(R.layout.wishlist_product_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WishlistProductItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The labelled block lets every failed lookup jump to the single reporting code after it,
        // while full success returns from inside the block and never reaches the throw.
        missingId: {
            // Most ids here are read from sa.valnodor.sephorasa.R. ll_product_prices and
            // tv_tile_skuname use fr.valnodor.aoc2.R. Each lookup matches only a view whose id
            // equals that class's constant.
            id = sa.valnodor.sephorasa.R.id.btn_add_to_basket;
            // The returned view is cast to the assigned type, so a view with this id but of a
            // different class throws ClassCastException here rather than reaching the null check.
            MaterialButton btnAddToBasket = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToBasket == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.btn_not_available;
            MaterialButton btnNotAvailable = ViewBindings.findChildViewById(rootView, id);
            if (btnNotAvailable == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.btn_notify_me;
            MaterialButton btnNotifyMe = ViewBindings.findChildViewById(rootView, id);
            if (btnNotifyMe == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.cb_select;
            CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.iv_tile_image;
            SquareImageView ivTileImage = ViewBindings.findChildViewById(rootView, id);
            if (ivTileImage == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.iv_tile_more_item;
            ImageView ivTileMoreItem = ViewBindings.findChildViewById(rootView, id);
            if (ivTileMoreItem == null) {
                break missingId;
            }

            id = R.id.ll_product_prices;
            LinearLayout llProductPrices = ViewBindings.findChildViewById(rootView, id);
            if (llProductPrices == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_actual_price;
            TextView tvActualPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvActualPrice == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_legal_mention;
            TextView tvLegalMention = ViewBindings.findChildViewById(rootView, id);
            if (tvLegalMention == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_old_variant_price;
            TextView tvOldVariantPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOldVariantPrice == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_price_per_unit;
            TextView tvPricePerUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvPricePerUnit == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_product_tag;
            TextView tvProductTag = ViewBindings.findChildViewById(rootView, id);
            if (tvProductTag == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_real_value;
            TextView tvRealValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRealValue == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_tile_brand;
            TextView tvTileBrand = ViewBindings.findChildViewById(rootView, id);
            if (tvTileBrand == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_tile_flag;
            TextView tvTileFlag = ViewBindings.findChildViewById(rootView, id);
            if (tvTileFlag == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_tile_name;
            TextView tvTileName = ViewBindings.findChildViewById(rootView, id);
            if (tvTileName == null) {
                break missingId;
            }

            // Position in the sequence decides what is reported. With tv_tile_name present and
            // this view absent, id holds R.id.tv_tile_skuname at the break, and the lookup for the
            // original price is never attempted.
            id = R.id.tv_tile_skuname;
            TextView tvTileSkuname = ViewBindings.findChildViewById(rootView, id);
            if (tvTileSkuname == null) {
                break missingId;
            }

            id = sa.valnodor.sephorasa.R.id.tv_wishlist_original_price;
            TextView tvWishlistOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvWishlistOriginalPrice == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all eighteen lookups, so a root of
            // the wrong type surfaces as ClassCastException only once every child has been found.
            return new WishlistProductItemBinding((LinearLayout) rootView, btnAddToBasket,
                    btnNotAvailable, btnNotifyMe, cbSelect, ivTileImage, ivTileMoreItem,
                    llProductPrices, tvActualPrice, tvLegalMention, tvOldVariantPrice,
                    tvPricePerUnit, tvProductTag, tvRealValue, tvTileBrand, tvTileFlag, tvTileName,
                    tvTileSkuname, tvWishlistOriginalPrice);
        }
        // Example: with the three buttons and cb_select present but iv_tile_image absent, id still
        // holds the iv_tile_image constant. The message is then "Missing required view with ID: "
        // plus that id's resource name, and the thirteen later lookups are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
