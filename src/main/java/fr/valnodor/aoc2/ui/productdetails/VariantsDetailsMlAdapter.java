/*
 * Adapter that lists product variants, one row per `VariantsDetails`. Each row shows the variant's
 * name, its image and a price block. Which price fields and tags are visible depends on which
 * prices exist and on the premium and special brand flags. The row at `selectedVariantIndex` gets
 * a check mark and records its id in `currentlySelectedVariantId`. Every row view carries its own
 * variant id as a tag, and the adapter itself is the click listener. A click therefore reports
 * both the current and the tapped id, and the current id is only known once the selected row has
 * been bound.
 */
package fr.valnodor.aoc2.ui.productdetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.productsdetails.local.VariantPriceDetails;
import fr.valnodor.aoc2.data.productsdetails.local.VariantsDetails;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.ProductUtils;

import java.util.List;

public class VariantsDetailsMlAdapter extends RecyclerView.Adapter<VariantsDetailsMlAdapter.VariantsDetailsViewHolder> implements View.OnClickListener {

    private final List<VariantsDetails> variantsDetailsList;
    private final OnVariantItemClickListener onVariantItemClickListener;
    /**
     * This index is fixed for the adapter's life, so the adapter never moves the check mark by
     * itself.
     */
    private final int selectedVariantIndex;
    private final boolean shouldHideCrossedPrice;
    /**
     * Set only while binding the row at `selectedVariantIndex`. It stays null until that row has
     * been bound at least once.
     */
    private String currentlySelectedVariantId;
    private boolean isPremiumBrand;
    private boolean isSpecialBrand;

    VariantsDetailsMlAdapter(List<VariantsDetails> variantsDetailsList, int selectedVariantIndex, boolean shouldHideCrossedPrice, OnVariantItemClickListener onVariantItemClickListener, boolean isPremiumBrand,boolean isSpecialBrand) {
        this.variantsDetailsList = variantsDetailsList;
        this.onVariantItemClickListener = onVariantItemClickListener;
        this.selectedVariantIndex = selectedVariantIndex;
        this.shouldHideCrossedPrice = shouldHideCrossedPrice;
        this.isPremiumBrand = isPremiumBrand;
        this.isSpecialBrand = isSpecialBrand;
    }

    @Override
    public void onClick(View v) {
        // The tag was set in `bind` to the tapped row's variant id.
        String variantId = (String) v.getTag();
        onVariantItemClickListener.onVariantMlItemClicked(currentlySelectedVariantId, variantId);
    }

    @Override
    public VariantsDetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_variant_details_ml, viewGroup, false);
        return new VariantsDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VariantsDetailsViewHolder variantsDetailsViewHolder, int i) {
        variantsDetailsViewHolder.bind(i);
    }


    @Override
    public int getItemCount() {
        return variantsDetailsList.size();
    }

    /**
     * Holds the row views looked up once per inflated row. Since rows are recycled, `bind` must
     * set or reset every view's text, colour and visibility.
     */
    public class VariantsDetailsViewHolder extends RecyclerView.ViewHolder {
        private final TextView variantName;
        private final TextView variantActualPrice;
        private final TextView variantOldPrice;
        private final ImageView variantImage;
        private final ImageView variantCheck;
        private final View variantDetailsItem;
        private final TextView variantReferencePrice;
        private final TextView tvOriginalPrice;
        private final TextView tvDiscountTag;
        private final TextView tvLastPrice;

        private VariantsDetailsViewHolder(View view) {
            super(view);
            this.variantDetailsItem = view;
            variantName = view.findViewById(R.id.tv_variant_name);
            variantActualPrice = view.findViewById(R.id.tv_variant_actual_price);
            variantOldPrice = view.findViewById(R.id.tv_variant_old_price);
            variantImage = view.findViewById(R.id.iv_variant_image);
            variantCheck = view.findViewById(R.id.iv_variant_check);
            variantReferencePrice = view.findViewById(R.id.tv_variant_reference_price);
            tvOriginalPrice = view.findViewById(R.id.tv_original_price);
            tvDiscountTag = view.findViewById(R.id.tv_discount_tag);
            tvLastPrice = view.findViewById(R.id.tv_last_price);
            // All rows share the adapter as one listener and are told apart by their view tag.
            view.setOnClickListener(VariantsDetailsMlAdapter.this);
        }

        public void bind(int i) {
            variantName.setText(variantsDetailsList.get(i).getVariantName());
            VariantPriceDetails variantPriceDetails = variantsDetailsList.get(i).getVariantPriceDetails();

            // With both prices present, the sale price becomes the main price and the actual price
            // is shown as the old price.
            if (variantPriceDetails.getActualPrice() != null && variantPriceDetails.getSalesPrice() != null) {
                variantOldPrice.setVisibility(View.VISIBLE);
                variantOldPrice.setText(variantPriceDetails.getActualPrice());
                // Premium brands get a red sale price and special brands a dark one; neither shows
                // a discount tag. If a brand is both, the premium branch wins because it is tested
                // first.
                if (isPremiumBrand) {
                    variantActualPrice.setTextColor(variantDetailsItem.getContext().getResources().getColor(R.color.colorRed));
                    tvDiscountTag.setVisibility(View.GONE);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                }else if (isSpecialBrand) {
                    variantActualPrice.setTextColor(variantDetailsItem.getContext().getResources().getColor(R.color.colorPrimaryDark));
                    tvDiscountTag.setVisibility(View.GONE);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                }
                else {
                    variantActualPrice.setTextColor(variantDetailsItem.getContext().getResources().getColor(R.color.colorRed));
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvDiscountTag.setVisibility(View.VISIBLE);

                    // A discount value from the data is shown as is. Otherwise `ProductUtils`
                    // computes it from `cPrice` and `cSalesPrice`.
                    if (variantPriceDetails.getDiscountValue() != null) {
                        tvDiscountTag.setText(variantPriceDetails.getDiscountValue());
                    } else {
                        tvDiscountTag.setText(ProductUtils.calculateActualDiscount(variantPriceDetails.getcPrice(), variantPriceDetails.getcSalesPrice()));
                    }
                }
                variantActualPrice.setText(variantPriceDetails.getSalesPrice());
                tvLastPrice.setVisibility(View.VISIBLE);
            } else if (variantPriceDetails.getActualPrice() != null && variantPriceDetails.getSalesPrice() == null) {
                variantOldPrice.setVisibility(View.GONE);
                variantActualPrice.setText(variantPriceDetails.getActualPrice());
                tvLastPrice.setVisibility(View.GONE);
                tvOriginalPrice.setVisibility(View.GONE);
                tvDiscountTag.setVisibility(View.GONE);

                variantActualPrice.setTextColor(variantDetailsItem.getContext().getResources().getColor(R.color.colorPrimaryDark));

            } else if (variantPriceDetails.getActualPrice() == null) {
                variantActualPrice.setText(null);
                variantActualPrice.setTextColor(variantDetailsItem.getContext().getResources().getColor(R.color.colorPrimaryDark));
                tvOriginalPrice.setVisibility(View.GONE);
                tvDiscountTag.setVisibility(View.GONE);
                variantOldPrice.setVisibility(View.GONE);
                tvLastPrice.setVisibility(View.GONE);
            }

            if (CollectionUtils.isNotEmpty(variantsDetailsList.get(i).getVariantImageUrl())) {
                Glide.with(itemView.getContext())
                        .load(variantsDetailsList.get(i).getVariantImageUrl())
                        .into(variantImage);
            } else {
                // The image is cleared when there is no URL, so a recycled row does not keep the
                // previous variant's picture.
                Glide.with(itemView.getContext()).clear(variantImage);
            }

            if (i == selectedVariantIndex) {
                currentlySelectedVariantId = variantsDetailsList.get(i).getVariantId();
                variantCheck.setImageResource(R.drawable.ic_check);
            } else {
                // Passing resource 0 removes the check mark from a recycled row that was once the
                // selected one.
                variantCheck.setImageResource(0);
            }

            variantDetailsItem.setTag(variantsDetailsList.get(i).getVariantId());
            // In the DE market an asterisk is appended to the already set texts. For example,
            // "12,99 €" becomes "12,99 €*".
            if (MarketConfig.isDEMarket()) {
                variantOldPrice.setText(variantOldPrice.getText() + "*");
                variantActualPrice.setText(variantActualPrice.getText() + "*");
            }

            // The reference price is shown only for DE and Middle East markets and is never hidden
            // again here.
            if (MarketConfig.isDEMarket() || MarketConfig.isMiddleEastMarket()) {
                variantReferencePrice.setText(variantsDetailsList.get(i).getFormattedReferencePrice());
                variantReferencePrice.setVisibility(View.VISIBLE);
            }
        }
    }
}
