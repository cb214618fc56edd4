/*
 * Renders one store card from a LocalStore. The constructors call init, which inflates the layout
 * into this view, caches the child views and sets the layout direction of the arrow and day
 * indicator, so setStore can only be called after construction. setStore fills the name, distance
 * and address, and shows the open or closed status from the store's overview data. It then shows
 * the exceptional opening and closing messages and the service list, and shows the attention
 * message only in some cases. Each optional section is switched between VISIBLE and GONE on every
 * call, so a view given another store hides the sections the new store lacks.
 */
package fr.valnodor.aoc2.ui.custom.storepopin;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.stores.local.LocalStore;
import fr.valnodor.aoc2.data.stores.remote.ExceptionalClosingDaysByStore;
import fr.valnodor.aoc2.data.stores.remote.ExceptionalOpeningDatesByStore;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.StoreUtils;

import java.util.List;

public class StoreItemCustomView extends ConstraintLayout {

    TextView tvStoreTitle;
    TextView tvDistance;
    TextView tvAddress;
    TextView tvOpenUntil;
    TextView tvExceptionalOpening;
    TextView tvExceptionalClosures;
    TextView tvAvailableServices;
    TextView tvAvailableServicesTitle;
    TextView tvOpeningAndClosuresTitle;
    TextView tvAttentionMessage;
    ImageView openCloseIconIndicator;
    ImageView ivArrowGoToStore;
    LinearLayout llIndicatorDay;

    public StoreItemCustomView(Context context) {
        super(context);
        init(context, null);
    }

    public StoreItemCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StoreItemCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setStore(LocalStore storeToDisplay) {

        // A null store returns at once and changes nothing, so the views keep whatever they showed
        // before.
        if (storeToDisplay != null) {
            /*** STORE NAME ***/
            tvStoreTitle.setText(storeToDisplay.getName());

            /*** STORE DISTANCE ***/
            if (storeToDisplay.getDistance() != null) {
                tvDistance.setText(storeToDisplay.getDistance());
            }

            /*** STORE ADDRESS ***/
            if (storeToDisplay.getAddress() != null) {
                tvAddress.setText(storeToDisplay.getAddress());
            }

            /*** DISPLAY IF STORE CURRENTLY OPEN OR CLOSED ***/
            StoreUtils.OverviewData overviewStoreData = storeToDisplay.getOverviewStoreData();

            displayIfOpenOrClosed(overviewStoreData);

            /*** DISPLAY EXCEPTIONAL OPENING DATES ***/
            boolean hasExceptionOpening = displayExceptionalOpeningDays(overviewStoreData);

            /*** DISPLAY EXCEPTIONAL CLOSING DATES ***/
            boolean hasExceptionalClosures = displayExceptionalClosingDays(overviewStoreData);

            // The shared title is hidden only when neither helper found a message; one message
            // alone is enough to show it.
            if (!hasExceptionOpening && !hasExceptionalClosures) {
                tvOpeningAndClosuresTitle.setVisibility(GONE);
            } else {
                tvOpeningAndClosuresTitle.setVisibility(VISIBLE);
            }

            /*** DISPLAY AVAILABLE SERVICES ***/
            displayAvailableServices(storeToDisplay);

            // The attention message is shown only when it is non-null and the configured market is
            // "IT". It is parsed as HTML, so markup in it is rendered rather than shown as raw
            // tags.
            if (storeToDisplay.getAttentionMessage() != null && MarketConfig.getMarket().equals("IT")) {
                tvAttentionMessage.setText(Html.fromHtml(storeToDisplay.getAttentionMessage()));
                tvAttentionMessage.setVisibility(View.VISIBLE);
            } else {
                tvAttentionMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The status text is resolved from the overview's description against this view's context. The
     * dot is green when isOpen is true and red in every other case.
     */
    private void displayIfOpenOrClosed(StoreUtils.OverviewData overviewStoreData) {
        tvOpenUntil.setText(overviewStoreData.getOpenCloseDesc().toString(getContext()));
        if (overviewStoreData.isOpen()) {
            openCloseIconIndicator.setImageResource(R.drawable.ic_green_circle);
        } else {
            openCloseIconIndicator.setImageResource(R.drawable.ic_red_circle);
        }
    }

    /**
     * The section is shown only when the closing data and its message are both non-null. The text
     * itself is built by StoreUtils from the whole overview, not just the message. The returned
     * flag drives the shared title in setStore.
     */
    private boolean displayExceptionalClosingDays(StoreUtils.OverviewData overviewStoreData) {
        boolean hasExceptionalClosures = false;
        ExceptionalClosingDaysByStore exceptionalClosingDays = overviewStoreData.exceptionalClosed;

        if (exceptionalClosingDays != null && exceptionalClosingDays.getMessage() != null) {
            tvExceptionalClosures.setText(StoreUtils.getExceptionalClosingDaysToDisplay(getContext(), overviewStoreData));
            tvExceptionalClosures.setVisibility(View.VISIBLE);
            hasExceptionalClosures = true;
        } else {
            tvExceptionalClosures.setVisibility(GONE);
        }
        return hasExceptionalClosures;
    }

    /**
     * Same rule as the closing section: both the opening data and its message must be non-null.
     * The returned flag feeds the title check in setStore.
     */
    private boolean displayExceptionalOpeningDays(StoreUtils.OverviewData overviewStoreData) {
        boolean hasExceptionOpening = false;
        ExceptionalOpeningDatesByStore exceptionOpening = overviewStoreData.exceptionalOpen;

        if (exceptionOpening != null && exceptionOpening.getMessage() != null) {
            tvExceptionalOpening.setText(StoreUtils.getExceptionalOpeningDaysToDisplay(getContext(), overviewStoreData));
            tvExceptionalOpening.setVisibility(View.VISIBLE);
            hasExceptionOpening = true;
        } else {
            tvExceptionalOpening.setVisibility(GONE);
        }
        return hasExceptionOpening;
    }

    /**
     * Bookable services come first, then other services, and a null list is skipped. The result is
     * trimmed, and when it is blank both the title and the list are hidden. For example, bookable
     * null and other [] give "", so both views go GONE.
     */
    private void displayAvailableServices(LocalStore storeToDisplay) {
        StringBuilder availableServices = new StringBuilder();

        List<String> bookableServices = storeToDisplay.getBookableServices();
        if (bookableServices != null) {
            buildStoreServicesString(bookableServices, availableServices);
        }

        List<String> otherServices = storeToDisplay.getOtherServices();
        if (otherServices != null) {
            buildStoreServicesString(otherServices, availableServices);
        }

        if (availableServices.toString().trim().length() != 0) {
            tvAvailableServices.setText(availableServices.toString().trim());
            tvAvailableServicesTitle.setVisibility(VISIBLE);
            tvAvailableServices.setVisibility(VISIBLE);
        } else {
            tvAvailableServices.setVisibility(GONE);
            tvAvailableServicesTitle.setVisibility(GONE);
        }
    }

    /**
     * Appends the list comma-separated. It first adds a separator if the builder already holds
     * text and the list is not empty. For example, bookable [A, B] then other [C] gives "A, B, C".
     */
    private void buildStoreServicesString(List<String> bookableServices, StringBuilder stringBuilder) {
        // The group separator is added only between non-empty groups. For example, bookable [A]
        // then other [] gives "A", not "A, ".
        if (stringBuilder.length() != 0 && !bookableServices.isEmpty()) {
            stringBuilder.append(", ");
        }
        boolean isFirst = true;
        for (String service : bookableServices) {
            // Within one list, the comma goes before every item except the first, so no item is
            // followed by a trailing separator.
            if (!isFirst) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(service);
            isFirst = false;
        }
    }

    private void init(Context context, AttributeSet attrs) {

        // Initialize Layout View
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search this view's own children.
        View view = inflater.inflate(R.layout.custom_store_item_view, this, true);

        // Retrieve Views
        tvStoreTitle = view.findViewById(R.id.tv_store_title);
        tvDistance = view.findViewById(R.id.tv_distance);
        tvAddress = view.findViewById(R.id.tv_address);
        tvOpenUntil = view.findViewById(R.id.tv_open_until);
        tvExceptionalOpening = view.findViewById(R.id.tv_exceptional_opening);
        tvExceptionalClosures = view.findViewById(R.id.tv_exceptional_closures);
        tvAvailableServices = view.findViewById(R.id.tv_available_services);
        tvAvailableServicesTitle = view.findViewById(R.id.available_services_title_tv);
        tvOpeningAndClosuresTitle = view.findViewById(R.id.exceptional_openings_and_closures_title_tv);
        tvAttentionMessage = view.findViewById(R.id.tv_attention_message);
        openCloseIconIndicator = view.findViewById(R.id.open_close_icon_indicator);
        ivArrowGoToStore = view.findViewById(R.id.iv_arrow_go_to_store);
        llIndicatorDay = view.findViewById(R.id.ll_indicator_day_layout);

        // The direction is set here, once, from LocaleUtils; a later change of locale is not
        // applied to an existing view.
        if (LocaleUtils.isRtL()) {
            ivArrowGoToStore.setLayoutDirection(LAYOUT_DIRECTION_RTL);
            llIndicatorDay.setLayoutDirection(LAYOUT_DIRECTION_RTL);
        } else {
            ivArrowGoToStore.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            llIndicatorDay.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }
    }
}
