/*
 * Shows a list of coupons, each row with the coupon code and a delete icon, and reports a tap on
 * that icon to the listener given at construction. The adapter itself is the click listener for
 * every row's icon. Each bind stores the row's CouponItem as the icon's tag, and onClick reads
 * that tag back to learn which coupon to delete.
 */
package fr.valnodor.aoc2.ui.basket.main.filled;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.basket.remote.CouponItem;

import java.util.List;

/**
 * Adapter used in RecyclerView for Coupon coupons.
 *
 */
public class BasketCouponsAdapter extends RecyclerView.Adapter<BasketCouponsAdapter.CouponViewHolder> implements View.OnClickListener{


    /**
     * Null until setItems is first called; getItemCount treats null as an empty list, so no row is
     * bound before then.
     */
    private List<CouponItem> coupons;

    private OnCouponItemClickListener onCouponItemClickListener;

     /**
      * Package-private, so only code in this package creates it; the listener receives every
      * delete tap.
      */
     BasketCouponsAdapter(OnCouponItemClickListener couponItemClickListener) {

       this.onCouponItemClickListener = couponItemClickListener;
    }

    public void setItems(List<CouponItem> coupons) {

        this.coupons = coupons;
    }

    @Override
    public void onClick(View v) {

        // The tag is the CouponItem stored by the latest bind of this row, so a recycled view
        // reports the coupon it currently shows.
        CouponItem couponItem = (CouponItem) v.getTag();
        onCouponItemClickListener.onCouponDelete(couponItem);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon,
                parent, false);

        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CouponViewHolder holder, final int position) {

        holder.bind(position);
    }

    @Override
    public int getItemCount() {

        return coupons != null ? coupons.size() : 0 ;
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {

        private TextView couponItem;
        private ImageView currentCouponDelete;

        private CouponViewHolder(View itemView) {
            super(itemView);

            couponItem = itemView.findViewById(R.id.tv_coupon_text);
            currentCouponDelete = itemView.findViewById(R.id.iv_coupon_delete);
            // One listener, the adapter itself, serves all rows; which coupon was tapped travels
            // in the view tag, not in a listener per row.
            currentCouponDelete.setOnClickListener(BasketCouponsAdapter.this);
        }

        public void bind(final int position) {

            // Reads the adapter's current list at bind time, so position must lie within the size
            // getItemCount last reported.
            couponItem.setText(coupons.get(position).getCode());
            currentCouponDelete.setTag(coupons.get(position));

        }
    }

}
