/*
 * Shows a list of quantities to pick from, marks the one equal to the current quantity with a
 * check view, and passes the tapped quantity to the listener given at construction. Each row's
 * root view is clickable and carries its quantity as a tag. The adapter, as the one shared click
 * listener, reads that tag back in onClick.
 */
package fr.valnodor.aoc2.ui.basket.main.filled;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;

import java.util.List;

/**
 * Adapter used in RecyclerView for Quantity.
 *
 */
public class BasketQuantityAdapter extends RecyclerView.Adapter<BasketQuantityAdapter.QuantityViewHolder> implements View.OnClickListener{


    private List<Integer> quantities;
    /**
     * Set together with the list by setItems; each row compares its value with it to decide
     * whether to show the check.
     */
    private int currentQuantity = -1;

    private OnQuantityItemClickListener onQuantityItemClickListener;

    BasketQuantityAdapter(OnQuantityItemClickListener quantityClickListener) {

       this.onQuantityItemClickListener = quantityClickListener;
    }

    public void setItems(List<Integer> quantities, int currentQuantity) {

        this.quantities = quantities;
        this.currentQuantity = currentQuantity;
    }

    @Override
    public void onClick(View v) {

        // The tag is the Integer stored by bind, unboxed here to the tapped quantity.
        int item = (int) v.getTag();
        onQuantityItemClickListener.onQuantityItemClickListener(item);
    }

    @Override
    public QuantityViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quantity,
                parent, false);

        return new QuantityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuantityViewHolder holder, final int position) {

        holder.bind(position);
    }

    @Override
    public int getItemCount() {

        return quantities != null ? quantities.size() : 0 ;
    }

    public class QuantityViewHolder extends RecyclerView.ViewHolder {


        private TextView quantityItem;
        private View currentQuantityCheck;
        private View container;

        private QuantityViewHolder(View itemView) {
            super(itemView);

            quantityItem = itemView.findViewById(R.id.tv_quantity_item);
            currentQuantityCheck = itemView.findViewById(R.id.iv_current_quantity_check);
            container = itemView;
            // The whole row is the click target, and the tag is set on this same view in bind.
            itemView.setOnClickListener(BasketQuantityAdapter.this);
        }

        public void bind(final int position) {

            // The displayed text and the tag both come from the same list entry, so a tap always
            // reports the number shown.
            quantityItem.setText(String.valueOf(quantities.get(position)));
            container.setTag(quantities.get(position));
            // The list holds Integer and currentQuantity is an int, so == unboxes and compares
            // values. With quantities [1, 2, 3] and current 2, only the second row shows the
            // check, and the others are set to GONE so recycled rows lose a stale check.
            currentQuantityCheck.setVisibility(quantities.get(position) == currentQuantity ? View.VISIBLE : View.GONE);

        }
    }

}
