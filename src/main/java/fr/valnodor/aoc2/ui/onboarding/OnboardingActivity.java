/*
 * Runs the first-launch onboarding screen. When the view model delivers the background image URLs,
 * the pager is built and the first URL is loaded into a full-screen background. A posted animation
 * then shrinks and fades that background in. When the animation ends, the background and the pager
 * blocker are hidden and the buttons slide into a second constraint layout. At that point the
 * locale and country controls appear only for Middle East markets. A logged-in user is forwarded
 * to the login-success flow, and back sends a local "close_application" broadcast before the
 * default handling.
 */
package fr.valnodor.aoc2.ui.onboarding;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.databinding.ActivityOnboardingBinding;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.BaseFullScreenActivity;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.ImageViewUtils;
import fr.valnodor.aoc2.utils.LocaleUtils;
import fr.valnodor.aoc2.utils.SystemUtils;
import fr.valnodor.aoc2.utils.ViewUtilsKt;

import java.util.Locale;

import org.koin.android.compat.ViewModelCompat;

public class OnboardingActivity extends BaseFullScreenActivity<OnboardingActivityViewModelImpl>
        implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener, View.OnClickListener {
    /**
     * Both values are read from resources in onCreate; the animator runs from startScale down to 1
     * over animDuration.
     */
    private long animDuration = 0;
    private float startScale = 1f;
    public static final int LOGIN_CODE = 123;
    OnboardingPagerAdapter adapter;
    private ActivityOnboardingBinding activityOnboardingBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set as content first because the observers and listeners below use its
        // views.
        activityOnboardingBinding = ActivityOnboardingBinding.inflate(getLayoutInflater());
        View view = activityOnboardingBinding.getRoot();
        setContentView(view);

        viewModel = ViewModelCompat.getViewModel(this, OnboardingActivityViewModelImpl.class);
        bindCoordinator(viewModel);
        // Gives the layout's data-binding expressions access to the view model.
        activityOnboardingBinding.setViewModel(viewModel);

        // The "not now" button goes through the view model, which marks the first launch as done.
        activityOnboardingBinding.buttonNotNow.setOnClickListener(v -> viewModel.onClickOnLater(this));

        animDuration = getResources().getInteger(R.integer.animation_duration);
        TypedValue value = new TypedValue();
        // The dimen is read as a raw TypedValue with references resolved so it can be taken as a
        // float rather than a dimension.
        getResources().getValue(R.dimen.starting_zoom, value, true);
        startScale = value.getFloat();

        // Observers are attached only after both the binding and the view model exist.
        setObservers();

        viewReady();

    }

    @Override
    public void setObservers() {
        super.setObservers();
        OnboardingActivityViewModelImpl localViewModel = viewModel;
        localViewModel.backgroundImageUrls.observe(this, backgroundImageUrls -> {
            adapter = new OnboardingPagerAdapter(getSupportFragmentManager(), backgroundImageUrls, 1);

            activityOnboardingBinding.pager.setAdapter(adapter);
            // The dot indicator is synced after the adapter is set so it counts the new pages.
            activityOnboardingBinding.dotIndicator.syncIndicators();

            // Only the first URL feeds the background; a null first URL, as when no onboarding
            // images are configured, skips the image load, but the animation below still runs.
            if (backgroundImageUrls.get(0) != null)
                Glide.with(this).load(backgroundImageUrls.get(0)).skipMemoryCache(true)
                        .into(activityOnboardingBinding.onboardingImageBackground);
            // Posting defers the animation until this observer callback has returned; each new
            // list of URLs starts it again.
            new Handler().post(this::animateBackgroundAndMoveLogo);
        });

        localViewModel.userLoggedIn.observe(this, this::userIsLoggedIn);
    }

    private void animateBackgroundAndMoveLogo() {
        // Animates the background scale from the starting zoom back to normal size.
        ValueAnimator va = ValueAnimator.ofFloat(startScale, 1.0f);
        va.setDuration(animDuration);
        va.addUpdateListener(this);
        va.addListener(this);
        va.start();
    }

    private void animateButtons() {
        ConstraintLayout constraintLayout = findViewById(R.id.onboarding_content);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, R.layout.activity_onboarding_showing_buttons);
        Transition transition = new ChangeBounds();
        transition.setInterpolator(new DecelerateInterpolator());
        // The button move takes half the length of the background animation.
        transition.setDuration(animDuration / 2);
        // beginDelayedTransition must come before applyTo so that the constraint change is
        // animated instead of jumping.
        TransitionManager.beginDelayedTransition(constraintLayout, transition);
        constraintSet.applyTo(constraintLayout);
        showLocationAndLanguageConfig();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleValue = (float) animation.getAnimatedValue();
        activityOnboardingBinding.onboardingImageBackground.setScaleX(scaleValue);
        activityOnboardingBinding.onboardingImageBackground.setScaleY(scaleValue);
        // Alpha rises from 0 at the starting scale to 1 at scale 1; with startScale 1.2, a scale
        // of 1.1 gives (1.2-1.1)/(0.2) = 0.5. starting_zoom must differ from 1 for this fraction
        // to be defined.
        activityOnboardingBinding.onboardingImageBackground.setAlpha((startScale - scaleValue) / (startScale - 1));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        /* no-op */
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the zoom is over, the background and the opaque blocker are removed so the pager
        // beneath is visible and usable.
        activityOnboardingBinding.onboardingImageBackground.setVisibility(View.GONE);
        activityOnboardingBinding.onboardingPagerOpaqueBlocker.setVisibility(View.GONE);
        animateButtons();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        /* no-op */
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        /* no-op */
    }

    @Override
    public void onBackPressed() {
        // The local broadcast is sent before the default back handling runs.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("close_application"));
        super.onBackPressed();
    }

    private void userIsLoggedIn(boolean loggedIn) {
        // Only a logged-in value acts; false, the initial value, is ignored.
        if (loggedIn) {
            viewModel.userIsLoggedIn(this);
        }
    }

    private void showLocationAndLanguageConfig() {
        // The locale, country and change-location views show only for Middle East markets;
        // elsewhere all five are gone.
        boolean shouldShowLocaleConfig = MarketConfig.isMiddleEastMarket();
        ViewUtilsKt.visibleOrGone(activityOnboardingBinding.tvLocale, shouldShowLocaleConfig);
        ViewUtilsKt.visibleOrGone(activityOnboardingBinding.tvCountry, shouldShowLocaleConfig);
        ViewUtilsKt.visibleOrGone(activityOnboardingBinding.ivCountry, shouldShowLocaleConfig);
        ViewUtilsKt.visibleOrGone(activityOnboardingBinding.ivArrow, shouldShowLocaleConfig);
        ViewUtilsKt.visibleOrGone(activityOnboardingBinding.tvChangeLocationAndLocale, shouldShowLocaleConfig);

        //set locale
        if (shouldShowLocaleConfig) {
            activityOnboardingBinding.tvLocale.setText(LocaleUtils.getLocaleName());
            String country = MarketConfig.getActiveMarket();
            if (aoc2SharedPreferences.getWordingConfig() != null) {
                // The country label comes from the wording key "country-" plus the active market
                // code, and is set only when a wording config exists.
                activityOnboardingBinding.tvCountry.setText(aoc2SharedPreferences.getWordingConfig().getValue("country-" + country));
            }
            // The drawable is looked up as "ic_country_" plus the lower-cased market code; a
            // result of 0 means no such drawable, and the icon is left as it is. Locale.ROOT keeps
            // the lower-casing independent of the device language.
            if (SystemUtils.getDrawableIdByName("ic_country_" + country.toLowerCase(Locale.ROOT)) != 0) {
                ImageViewUtils.setImageDrawableResource(activityOnboardingBinding.ivCountry, this, SystemUtils.getDrawableIdByName("ic_country_" + country.toLowerCase(Locale.ROOT)));
            }
            // Every view referenced by the group gets this activity as its click listener; if any
            // step throws, the error is logged and the remaining views get no listener.
            try {
                int[] viewIds = activityOnboardingBinding.groupLocaleConfig.getReferencedIds();
                for (int viewId : viewIds) {
                    findViewById(viewId).setOnClickListener(this);
                }
            } catch (Exception e) {
                Aoc2Log.e(tag, e.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every view in the locale group triggers the same action, whichever one was clicked.
        viewModel.onLocaleConfigClicked();
    }
}
