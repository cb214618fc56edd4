/*
 * Lists the order-level price adjustments of a local basket, one row per adjustment, showing its
 * label and either a formatted amount or a negative percentage. setItems takes both the adjustment
 * list and the currency code from the same basket, so every amount is formatted in that basket's
 * currency. Each row is bound by position from the adapter's list.
 */
package fr.valnodor.aoc2.ui.basket.main.filled;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.basket.local.LocalBasket;
import fr.valnodor.aoc2.data.basket.remote.PriceAdjustment;
import fr.valnodor.aoc2.utils.CurrencyUtils;

import java.util.List;

/**
 * Adapter used in RecyclerView for Order price adjustment details.
 */
public class BasketPriceAdjustmentAdapter extends RecyclerView.Adapter<BasketPriceAdjustmentAdapter.PriceAdjustmentViewHolder> {


    /**
     * Both fields are replaced together by setItems; a null list gives zero rows.
     */
    private List<PriceAdjustment> orderPriceAdjustments;
    private String currency;

    public void setItems(LocalBasket bsk) {

        // The list is kept as the basket returns it, with no copy made here, so the next bind
        // reads whatever that list then holds.
        this.orderPriceAdjustments = bsk.getOrderPriceAdjustments();
        this.currency = bsk.getCurrency();

    }


    public class PriceAdjustmentViewHolder extends RecyclerView.ViewHolder  {

        private final TextView priceAdjustmentLabel;
        private final TextView priceAdjustmentValue;


        private PriceAdjustmentViewHolder(View itemView) {
            super(itemView);

            priceAdjustmentLabel = itemView.findViewById(R.id.tv_price_adjustment_label);
            priceAdjustmentValue = itemView.findViewById((R.id.tv_price_adjustment_value));
        }

        public void bind(final int position) {
            PriceAdjustment priceAdjustment = orderPriceAdjustments.get(position);
            // A null entry skips binding. If there is neither a price nor a percentage, the value
            // text is cleared.
            if (priceAdjustment != null) {
                priceAdjustmentLabel.setText(orderPriceAdjustments.get(position).getItem_text());
                // Show the price when present, otherwise the applied discount percentage.
                if (priceAdjustment.getPrice() != null) {
                    // Formatting uses the currency code saved by setItems together with the
                    // adjustment's own price.
                    priceAdjustmentValue.setText(CurrencyUtils.getPriceDecimalFormatAndCurrencyFromCurrencyCode(currency,orderPriceAdjustments.get(position).getPrice()));
                }
                else if (priceAdjustment.getApplied_discount()!= null && priceAdjustment.getApplied_discount().getPercentage() != null) {

                    // The minus sign is always prepended, so a stored percentage of 10 is shown as
                    // -10%.
                    priceAdjustmentValue.setText("-"+priceAdjustment.getApplied_discount().getPercentage().toString()+"%");
                } else {
                    // The view holder is recycled, so without this reset a row would keep the
                    // value text of an adjustment it showed earlier.
                    priceAdjustmentValue.setText("");
                }
            }
        }
    }

    @Override
    public PriceAdjustmentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_price_adjustment,
                parent, false);

        return new PriceAdjustmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PriceAdjustmentViewHolder holder, final int position) {

        holder.bind(position);
    }

    @Override
    public int getItemCount() {

        // Null until setItems runs, which gives an empty list with no binds.
        return orderPriceAdjustments != null ? orderPriceAdjustments.size() : 0 ;
    }


}
