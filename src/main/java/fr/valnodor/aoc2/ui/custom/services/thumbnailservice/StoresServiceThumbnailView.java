/*
 * Uses the same layout as ServiceThumbnailView, but is filled from a ServiceFolder and its
 * optional detail. The name comes from the detail when it has one, otherwise from the folder, and
 * the button always reads discover. setServiceDetailFolder keeps the folder, which a click then
 * hands to the listener.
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
import fr.valnodor.aoc2.data.stores.remote.ServiceFolder;

/**
 * A page of the store locator's services: the service's name and description, and a button to its
 * details.
 */
public class StoresServiceThumbnailView extends LinearLayout {

    private TextView tvName;
    private TextView tvDescription;
    private ServiceFolder serviceFolder;
    private StoresServiceThumbnailListener listener;

    public StoresServiceThumbnailView(Context context) {
        super(context);
        init(context);
    }

    public StoresServiceThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.custom_service_thumbnail_view, this, true);
        tvName = findViewById(R.id.tv_service_name);
        tvDescription = findViewById(R.id.tv_service_description);
        Button button = findViewById(R.id.bt_service);
        // Set once here, since filling the view never changes the label.
        button.setText(R.string.store_service_discover);
        button.setOnClickListener(v -> {
            // Clicks before both a folder and a listener are set are ignored.
            if (listener != null && serviceFolder != null) {
                listener.onButtonClicked(serviceFolder);
            }
        });
    }

    /**
     * The folder must not be null: its getters are called at once.
     */
    public void setServiceDetailFolder(ServiceFolder serviceFolder) {
        this.serviceFolder = serviceFolder;
        CServiceDetail detail = serviceFolder.getCServiceDetail();
        // Falls back to the folder's own name when the folder has no detail or the detail has no
        // name.
        tvName.setText(detail != null && detail.getName() != null ? detail.getName() : serviceFolder.getName());
        // Without a detail the description is emptied, so a reused view shows no stale text.
        tvDescription.setText(detail != null ? detail.getDescription() : null);
    }

    public void setServiceThumbnailListener(StoresServiceThumbnailListener listener) {
        this.listener = listener;
    }

    public interface StoresServiceThumbnailListener {
        void onButtonClicked(ServiceFolder serviceFolder);
    }
}
