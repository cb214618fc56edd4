/*
 * Shows the store's services in a ViewPager2 and animates two stacked background images behind it
 * as the user swipes. The view model's LiveData feeds the pager adapter and a list of background
 * image sources whose indexes match the pager positions. A global layout listener waits for the
 * top image's measured height and only then registers the page callback. On each scroll the
 * callback picks a direction, loads the outgoing and incoming backgrounds into the two image views
 * and moves them at different speeds. When scrolling settles, both views show the current page's
 * background and the direction is reset.
 */
package fr.valnodor.aoc2.ui.store.main.storeservices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.ui.base.fragment.store.BaseStoreFragmentImpl;
import fr.valnodor.aoc2.ui.custom.pager2indicator.Pager2Indicator;
import fr.valnodor.aoc2.ui.store.main.StoreServicesListener;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.StringUtils;
import fr.valnodor.aoc2.utils.SystemUtils;

import java.util.List;

import org.koin.android.compat.ViewModelCompat;

/**
 * It is a view fragment represents store-level services
 */
public class StoreServicesFragmentImpl extends BaseStoreFragmentImpl<StoreServicesFragmentViewModelImpl> {
    private static final String TAG = "StoreServicesFragmentImpl";

    /**
     * Scroll shifts at or below this size count as no movement, so a direction is chosen only once
     * the pager has clearly moved.
     */
    private static final float MIN_VALID_OFFSET = 0.0001f;
    /**
     * Both speeds multiply the same scroll distance: the incoming image moves at full speed and
     * the outgoing one at half speed, which gives the parallax effect.
     */
    private static final float SPEED_APPEARING = 1f;
    private static final float SPEED_DISAPPEARING = 0.5f;

    /**
     * Page on which the last scroll settled; scroll offsets are measured from it, and it indexes
     * backgroundList for the still image.
     */
    private int currentPage = 0;
    /**
     * 1 while scrolling forward, -1 backward, 0 when idle; it is compared with the sign of each
     * shift so the images are prepared again only when the direction changes.
     */
    private int lastKnownDirection = 0;
    private int startingBelow;
    private int startingAbove;
    private float imageBelowFactor = 0;
    private float imageAboveFactor = 0;
    /**
     * Stays 0 until the top image has been measured with a non-zero height; it is the distance an
     * incoming image travels.
     */
    private int imageSliderHeight;

    private View maskAboveCardView;

    /**
     * @return A new instance of fragment StoreServicesFragmentImpl.
     */
    public static StoreServicesFragmentImpl newInstance() {
        return new StoreServicesFragmentImpl();
    }

    private OnStoreServicesFragmentListener onStoreServicesFragmentListener;
    private ViewPager2 storesServicesVp;
    private ImageView imageAbove, imageBelow;

    private ServicesViewPagerAdapter storesServicesViewPagerAdapter;
    private StoreServicesListener storeServicesListener;

    private List<String> backgroundList;
    private Pager2Indicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelCompat.getViewModel(this, StoreServicesFragmentViewModelImpl.class);
        viewModel.setIndex(TAG);

        // The view model implements StoreServicesListener, so page selections from the pager
        // callback go straight to it.
        storeServicesListener = (StoreServicesListener) viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_store_service, container, false);
        storesServicesVp = view.findViewById(R.id.vp_stores_services);
        imageAbove = view.findViewById(R.id.deck_card_above);
        imageBelow = view.findViewById(R.id.deck_card_below);
        maskAboveCardView = view.findViewById(R.id.mask_above_card_view);

        // The scroll translations need the real image height, so the page callback is registered
        // only from here, once imageAbove has a non-zero measured height; the listener removes
        // itself after that one successful pass.
        imageAbove.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display
                // so we can get the measured height
                if (imageAbove.getMeasuredHeight() != 0) {
                    imageSliderHeight = imageAbove.getMeasuredHeight();
                    maskAboveCardView.setTranslationY(imageSliderHeight);
                    Aoc2Log.d(TAG, "width : " + imageAbove.getMeasuredWidth() + " , height : " + imageAbove.getMeasuredHeight(), false);

                    imageSliderVpReady();
                    // clear the listener to avoid calling back
                    imageAbove.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Before measurement imageSliderHeight is still 0, so both views get the default slider
        // height from resources.
        resizeImageView(imageAbove);
        resizeImageView(imageBelow);

        indicator = view.findViewById(sa.valnodor.sephorasa.R.id.dot_indicator);

        setObservers();
        return view;
    }

    @Override
    public void setObservers() {
        super.setObservers();

        // Each new services list replaces the adapter rather than updating it, and the dot
        // indicator is then resynced.
        viewModel.storesServicesList.observe(getViewLifecycleOwner(), storesServices -> {
            storesServicesViewPagerAdapter = new ServicesViewPagerAdapter((ServicesViewPagerAdapter.OnStoresServicesViewPagerAdapterListener) viewModel, storesServices);
            storesServicesVp.setAdapter(storesServicesViewPagerAdapter);
            indicator.syncIndicators();
        });

        // Keeps the list for the scroll code, preloads the remote images and shows the current
        // page's background if that index exists in the new list; an empty list shows nothing.
        viewModel.backgroundList.observe(getViewLifecycleOwner(), backgroundList -> {
            StoreServicesFragmentImpl.this.backgroundList = backgroundList;
            warmUpCache();
            if (currentPage < backgroundList.size()) {
                stillPosition(currentPage);
            }
        });

        // The positive button has no click handler, so it only closes the dialog.
        viewModel.dialog.observe(getViewLifecycleOwner(), dialog -> new AlertDialog.Builder(requireContext(), R.style.Aoc2DialogTheme)
                .setMessage(dialog.getMessageRes()).setPositiveButton(dialog.getPositiveButtonRes(), null).show());

        viewModel.goToServiceDetailsId.observe(getViewLifecycleOwner(), serviceId -> {
            onStoreServicesFragmentListener.goToServiceDetailsId(serviceId);
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement OnStoreServicesFragmentListener, or this cast throws
        // ClassCastException on attach.
        onStoreServicesFragmentListener = (OnStoreServicesFragmentListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onStoreServicesFragmentListener = null;
    }

    private void imageSliderVpReady() {

        storesServicesVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // Signed distance from the settled page. Example: settled on 2, position 2 with
                // offset 0.3 gives 0.3 (forward); position 1 with offset 0.7 gives -0.3
                // (backward).
                float pageShift = positionOffset - currentPage + position;
                // Math.signum returns -1, 0 or 1, so this holds only at the start of a gesture or
                // when the user reverses direction.
                if (Math.signum(pageShift) != lastKnownDirection) {
                    Aoc2Log.d(TAG,"Position : change direction detected",false);
                    // UP
                    if (pageShift > MIN_VALID_OFFSET) {
                        prepareToUp(position);
                        lastKnownDirection = 1;
                    }
                    // DOWN
                    else if (pageShift < -MIN_VALID_OFFSET) {
                        // When moving backward, position is the page before the settled one, so
                        // position + 1 is the page being left.
                        prepareToDown(position + 1);
                        lastKnownDirection = -1;
                    }
                }

                // Example with imageSliderHeight 1000 and a forward shift of 0.3: nextTranslationY
                // becomes -300, so imageAbove moves from 1000 to 700 and imageBelow from 0 to
                // -150. A backward shift of -0.3 gives 300, moving imageAbove from -1000 to -700
                // and imageBelow to 150.
                int nextTranslationY = (int) (pageShift * imageSliderHeight);
                nextTranslationY = -nextTranslationY;
                imageAbove.setTranslationY(startingAbove + imageAboveFactor * nextTranslationY);
                imageBelow.setTranslationY(startingBelow + imageBelowFactor * nextTranslationY);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Aoc2Log.d(TAG,"Position : onPageSelected="+position,false);
                storeServicesListener.onSwipeOnServicePicture(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // pageScroll stops
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    currentPage = storesServicesVp.getCurrentItem();
                    Aoc2Log.d(TAG,"Position : onPageScrollStateChanged, state=ViewPager.SCROLL_STATE_IDLE, position="+currentPage,false);
                    stillPosition(currentPage);
                    lastKnownDirection = 0;
                }
            }
        });
    }

    /**
     * Puts the same background in both views at rest; position must be a valid index into
     * backgroundList.
     */
    private void stillPosition(int position) {
        setImageForPosition(imageAbove, backgroundList.get(position));
        imageAbove.setTranslationY(0);
        startingAbove = 0;

        setImageForPosition(imageBelow, backgroundList.get(position));
        imageBelow.setTranslationY(0);
    }

    /**
     * Forward: the current page's image stays in imageBelow and drifts up at half speed, while the
     * next page's image starts one height below and rises at full speed. position + 1 must be
     * inside backgroundList.
     */
    private void prepareToUp(int position) {
        // preparing imageBelow
        setImageForPosition(imageBelow, backgroundList.get(position));
        imageBelow.setTranslationY(0);
        startingBelow = 0;
        imageBelowFactor = SPEED_DISAPPEARING;

        // preparing imageAbove
        setImageForPosition(imageAbove, backgroundList.get(position + 1));
        imageAbove.setTranslationY(imageSliderHeight);
        startingAbove = imageSliderHeight;
        imageAboveFactor = SPEED_APPEARING;
    }

    /**
     * Mirror of prepareToUp, with position being the page left behind: the previous page's image
     * starts one height above and comes down at full speed.
     */
    private void prepareToDown(int position) {

        // preparing imageBelow
        setImageForPosition(imageBelow, backgroundList.get(position));
        imageBelow.setTranslationY(0);
        startingBelow = 0;
        imageBelowFactor = SPEED_DISAPPEARING;

        // preparing imageAbove
        setImageForPosition(imageAbove, backgroundList.get(position - 1));
        imageAbove.setTranslationY(-imageSliderHeight);
        startingAbove = -imageSliderHeight;
        imageAboveFactor = SPEED_APPEARING;

        Aoc2Log.d(TAG, "imageAbove.getMeasuredHeight() : " + imageAbove.getMeasuredHeight() + " , imageBelow.getMeasuredHeight() : " + imageBelow.getMeasuredHeight(), false);
    }

    /**
     * Strings that pass StringUtils.isValidURL are loaded with Glide; any other string is treated
     * as a drawable name and resolved by SystemUtils.
     */
    private void setImageForPosition(ImageView imageView, String imageUrlOrAssetName) {
        // check if it's a remote url
        if (StringUtils.isValidURL(imageUrlOrAssetName)) {

            // The bitmap is capped at 2048 by 1600 and set on the view when ready; on failure only
            // the view's height and scale type are applied again.
            Glide.with(this).
                    asBitmap().
                    load(imageUrlOrAssetName).
                    apply(new RequestOptions().override(2048,
                            1600)).
                    placeholder(SystemUtils.getDrawableIdByName("src_assets_images_product_placeholder")).
                    into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            resizeImageView(imageView);
                        }
                    });
        } else {
            imageView.setImageResource(SystemUtils.getDrawableIdByName(imageUrlOrAssetName));
            resizeImageView(imageView);
        }
    }

    /**
     * Writes the measured slider height, or the default dimension before measurement, into the
     * view's existing layout params and crops the image to fill it.
     */
    private void resizeImageView(ImageView imageView) {
        if (imageSliderHeight != 0) {
            imageView.getLayoutParams().height = imageSliderHeight;
        } else {
            int defaultImageSliderHeight=requireContext().getResources().getDimensionPixelSize(R.dimen.default_image_slider_height);
            imageView.getLayoutParams().height = defaultImageSliderHeight;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Preloads every remote background with the same 2048 by 1600 override that
     * setImageForPosition uses, so later loads during a swipe can come from Glide's cache; asset
     * names are skipped.
     */
    private void warmUpCache() {
        for (String url : backgroundList) {
            if (StringUtils.isValidURL(url)) {
                Glide.with(this).asBitmap().load(url).apply(new RequestOptions().override(2048, 1600)).preload();
            }
        }
    }

    /**
     * Implemented by the hosting activity to open a service's details.
     */
    public interface OnStoreServicesFragmentListener {
        void goToServiceDetailsId(String serviceId);
    }
}
