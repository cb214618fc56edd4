/*
 * Inflates the shared service thumbnail layout and fills it from the detail given to
 * setServiceDetail, which also keeps that detail for the button. The button's label follows
 * getBookable, and a click hands the kept detail to the listener; until both a detail and a
 * listener are set, a click does nothing.
 */
package fr.valnodor.aoc2.ui.custom.services.thumbnailservice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.stores.remote.CServiceDetail;

/**
 * A service of a store: its name, its description and its button (book it, or discover it when it
 * cannot be booked).
 */
public class ServiceThumbnailView extends LinearLayout {

    private TextView tvName;
    private TextView tvDescription;
    private Button button;
    private CServiceDetail serviceDetail;
    private ServiceThumbnailListener serviceThumbnailListener;

    public ServiceThumbnailView(Context context) {
        super(context);
        init(context);
    }

    public ServiceThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.custom_service_thumbnail_view, this, true);
        tvName = findViewById(R.id.tv_service_name);
        tvDescription = findViewById(R.id.tv_service_description);
        button = findViewById(R.id.bt_service);
        button.setOnClickListener(v -> {
            // The click handler is installed in init, before a detail or a listener can be set,
            // hence both checks.
            if (serviceThumbnailListener != null && serviceDetail != null) {
                serviceThumbnailListener.onServiceDetailButtonClicked(serviceDetail);
            }
        });
    }

    /**
     * The detail must not be null: its getters are called at once.
     */
    public void setServiceDetail(CServiceDetail serviceDetail) {
        this.serviceDetail = serviceDetail;
        tvName.setText(serviceDetail.getName());
        tvDescription.setText(serviceDetail.getDescription());
        // Bookable gives the book label, otherwise discover; a click sends the same callback in
        // both cases, so the listener tells them apart from the detail.
        button.setText(serviceDetail.getBookable() ? R.string.store_service_book : R.string.store_service_discover);
    }

    public void setServiceThumbnailListener(ServiceThumbnailListener serviceThumbnailListener) {
        this.serviceThumbnailListener = serviceThumbnailListener;
    }

    public interface ServiceThumbnailListener {
        void onServiceDetailButtonClicked(CServiceDetail serviceDetail);
    }
}
