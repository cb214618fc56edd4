/*
 * Drives the splash startup sequence. It fetches remote config, and if the app is not in
 * maintenance it loads cards, wording settings and site config together. Once all three complete
 * it marks config as loaded and starts optional background fetches for the engraving SKU, online
 * orders and offers. It then sends the layout direction to React and routes to the cookie banner,
 * onboarding or home. Failures mark config as not loaded and show a retry-or-website dialog.
 * Results of the background fetches are stored in shared preferences and, for offers, sent to
 * React as a badge event.
 */
package fr.valnodor.aoc2.ui.splash;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zentatix.lib.privacy.TCPrivacyAPI;

import fr.valnodor.aoc2.R;
import fr.valnodor.aoc2.data.cards.CardsRepository;
import fr.valnodor.aoc2.data.cards.CardsRepositoryImpl;
import fr.valnodor.aoc2.data.cards.FetchCardPolicy;
import fr.valnodor.aoc2.data.cards.local.LocalHomeCards;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.myOffers.MyOffersRepository;
import fr.valnodor.aoc2.data.myOffers.remote.CustomerOffersResponse;
import fr.valnodor.aoc2.data.myOffers.remote.RNEventEmitterData;
import fr.valnodor.aoc2.data.network.products.ProductDetailsServiceCall;
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigCallback;
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton;
import fr.valnodor.aoc2.data.productsdetails.remote.maindetails.RemoteProductDetailsMainDetails;
import fr.valnodor.aoc2.data.purchaseHistory.PurchaseHistoryRepository;
import fr.valnodor.aoc2.data.purchaseHistory.remote.OnlineOrder;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.ui.base.Dialog;
import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl;
import fr.valnodor.aoc2.ui.base.coordinator.RNBaseCoordinatorImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.DateUtils;
import fr.valnodor.aoc2.utils.LocaleUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class SplashActivityViewModelImpl extends RNBaseActivityViewModelImpl<RNBaseCoordinatorImpl>
    implements PurchaseHistoryRepository.OnlineOrdersCallBack, BaseActivityViewModel {

  private static final String TAG = "SplashActivityViewModelImpl";

  private final CardsRepository cardsRepository;
  private final MyOffersRepository myOffersRepository;
  private final PurchaseHistoryRepository purchaseHistoryRepository;
  private final ProductDetailsServiceCall productDetailsServiceCall;
  private final SiteConfigurationRepository siteConfigurationRepository;

  private final Aoc2SharedPreferences aoc2SharedPreferences;

  private final MarketConfig marketConfig;

  /**
   * Set to true on the main thread after startup data loads, when the stored flags call for DSP2
   * authentication; the activity observes it.
   */
  public MutableLiveData<Boolean> shouldInitiateCardinalSession = new MutableLiveData<>();

  private final Application application;

  /**
   * Guards against overlapping remote-config fetches, for example one from onViewReady and another
   * from onConnectionTurnedOn.
   */
  private boolean remoteConfigInitiated = false;

  public SplashActivityViewModelImpl(Application application,
                                     RNBaseCoordinatorImpl coordinator,
                                     MarketConfig marketConfig,
                                     SettingsConfigurationRepository settingsConfigurationRepository,
                                     SiteConfigurationRepository siteConfigurationRepository,
                                     MyOffersRepository myOffersRepository,
                                     CardsRepositoryImpl cardsRepository,
                                     PurchaseHistoryRepository purchaseHistoryRepository,
                                     ProductDetailsServiceCall productDetailsServiceCall,
                                     Aoc2SharedPreferences aoc2SharedPreferences) {
    super(application, coordinator,  marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
    this.cardsRepository = cardsRepository;
    this.myOffersRepository = myOffersRepository;
    this.purchaseHistoryRepository = purchaseHistoryRepository;
    this.productDetailsServiceCall = productDetailsServiceCall;
    this.settingsConfigurationRepository = settingsConfigurationRepository;
    this.siteConfigurationRepository = siteConfigurationRepository;
    this.aoc2SharedPreferences = aoc2SharedPreferences;
    this.marketConfig = marketConfig;
    this.application = application;
  }

  @Override
  protected String getRNScreenName() {
    return "splashscreen";
  }

  /**
   * Set by the combineLatest combiner, so it stays null if card data never arrived before an
   * error.
   */
  private LocalHomeCards homeCards;

  @Override
  public void onViewReady(Context context) {
    super.onViewReady(context);
    // Runs once per view-ready event, before any network work, so the session count is updated
    // even if later loading fails.
    aoc2SharedPreferences.updateUSerSessionCount();
    initiateFetchingRemoteConfigData();
    setRNViewBundle();
  }

  @Override
  protected void onDialogPositive(Object payload) {
    // Only the maintenance dialog carries this payload, so confirming it closes the app instead of
    // using the default handling.
    if (payload != null && payload.equals("appIsOnMaintenance")) {
      killApplication.setValue(true);
    } else {
      super.onDialogPositive(payload);
    }
  }

  @Override
  public void onBackPressed() {
    killApplication.setValue(true);
  }

  void initiateFetchingRemoteConfigData() {
    if (!remoteConfigInitiated) {
      // The flag is reset by the fetched and failed callbacks but not by maintenance mode, so
      // after a maintenance notice later calls do nothing for this instance.
      remoteConfigInitiated = true;
      RemoteConfigCallback remoteConfigCallback = new RemoteConfigCallback() {
        @Override
        public void onMaintenanceModeOn(String localizedOrDefaultMessage) {
          Dialog dialog = (new Dialog.Builder()).payload("appIsOnMaintenance").messageString(localizedOrDefaultMessage).positiveButtonRes(R.string.ok).showButtons(1).build();
          // Qualified access is needed because the anonymous callback has no dialog field of its
          // own.
          SplashActivityViewModelImpl.this.dialog.setValue(dialog);
        }
        @Override
        public void onRemoteConfigFetched() {
          remoteConfigInitiated = false;
          getInitialData();
        }

        @Override
        public void onRemoteConfigFailed(Exception exception) {
          remoteConfigInitiated = false;
          Aoc2Log.e(TAG, "Failed fetching remote config");
          // postValue is used because this callback may not run on the main thread.
          networkStateViewModel.isAllConfigLoaded().postValue(false);
          showNoNetworkDialog(BaseCoordinatorImpl.NoNetworkDialogType.RETRY_OR_GO_TO_WEB_SITE);
        }
      };
      RemoteConfigSingleton.Companion.getInstance().fetchRemoteConfig(remoteConfigCallback, marketConfig);
    }
  }

  private void getInitialData() {
    initZentaTix(application.getApplicationContext());

    // combineLatest emits only after each of the three sources has emitted at least once. An error
    // from any source ends the whole stream through onError, and onComplete runs only after all
    // three complete. The Boolean is always true; it only signals that the combiner ran.
    Observable<Boolean> allSuccess =
      Observable.combineLatest(
        cardsRepository.loadAllCards(shouldLoadHomeCards(),
                                     shouldLoadWelcomeCard(),
                                     shouldLoadSignInCard(),
                                     userViewModel != null && userViewModel.shouldLoadLoyaltyCardForUser()
                                    ),
        settingsConfigurationRepository.loadAllConfigs(LocaleUtils.getWordingConfigLocale()),
        siteConfigurationRepository.loadSiteConfig(),
        (cards,  configs, siteConfig) -> {
          this.homeCards = cards;
          return true;
        }
      );

    // Results are observed on the main thread because onNext uses LiveData.setValue, which must
    // run there.
    allSuccess
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Boolean>() {
              @Override
              public void onSubscribe(Disposable d) {
                Aoc2Log.d(TAG, "onSubscribe");
              }

              @Override
              public void onNext(Boolean allSuccess) {
                Aoc2Log.d(TAG, "onNext - all success = " + allSuccess);
                // onNext can run more than once if a source emits repeatedly, and each run may set
                // the value again.
                if (aoc2SharedPreferences.shouldPerformDsp2Authentication()) {
                  shouldInitiateCardinalSession.setValue(true);
                }
              }

              @Override
              public void onError(Throwable e) {
                Aoc2Log.e(TAG, "onError, something didn't work during splash loading");
                networkStateViewModel.isAllConfigLoaded().postValue(false);
                // Adds a fallback card only when no card data reached the combiner; otherwise the
                // cards already loaded are kept.
                if (homeCards == null) {
                  cardsRepository.addOopsCard();
                }
                showNoNetworkDialog(BaseCoordinatorImpl.NoNetworkDialogType.RETRY_OR_GO_TO_WEB_SITE);
              }

              @Override
              public void onComplete() {
                Aoc2Log.d(TAG, "onComplete");
                networkStateViewModel.isAllConfigLoaded().postValue(true);
                aoc2SharedPreferences.setUserVisitorFrequency();
                // These three fetches run in the background and are not awaited, so navigation
                // below happens without waiting for their results.
                getEngravingSku();
                loadOnlineOrders();
                fetchOffers();
                notifyReactWithRtlInfo();
                moveToNextScreen(application.getApplicationContext());
              }
            }
        );
  }

  private FetchCardPolicy shouldLoadHomeCards() {
      return FetchCardPolicy.FETCH;
  }

  private FetchCardPolicy shouldLoadWelcomeCard() {
      // Skips the welcome card only for returning users who saw it under 7 days ago: 3 days gives
      // IGNORE, while 7 days or a first launch gives FETCH.
      if (!aoc2SharedPreferences.isFirstTime() && aoc2SharedPreferences.getWelcomeCardLastShowDateSinceDays() < 7) {
        return  FetchCardPolicy.IGNORE;
      } else {
        return FetchCardPolicy.FETCH;
      }
  }

  private FetchCardPolicy shouldLoadSignInCard() {
    // Fetches the sign-in card only for returning users who are logged out.
    if (aoc2SharedPreferences.isFirstTime() || aoc2SharedPreferences.isUserLoggedIn()) {
      return FetchCardPolicy.IGNORE;
    } else {
      return FetchCardPolicy.FETCH;
    }
  }

  private void fetchOffers() {
    // The next allowed fetch is one day after the last stored fetch. Example: a fetch at 10:00
    // allows the next one only after 10:00 the following day.
    final Date fetchOffersDate = DateUtils.addDays(Aoc2SharedPreferences.getFetchOffersDate(), 1);
    // With no stored date, fetching depends on the offers feature being enabled. Once a date is
    // stored, only the one-day delay is checked.
    if ((aoc2SharedPreferences.isMyOfferEnabled() && fetchOffersDate == null) || (fetchOffersDate != null && DateUtils.isDateBeforeNow(DateUtils.getDateAsString(fetchOffersDate)))) {
      myOffersRepository
          .getOffers(aoc2SharedPreferences.isUserLoggedIn()
              , aoc2SharedPreferences.getCustomerId()
              , false)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Observer<CustomerOffersResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
              Aoc2Log.d(TAG, "getOffers onSubscribe");
            }

            @Override
            public void onNext(CustomerOffersResponse customerOffersResponse) {
              Aoc2Log.d(TAG, "getOffers onNext");
              updateOffersBadge(customerOffersResponse);
            }

            @Override
            public void onError(Throwable e) {
              // Errors are only logged, so the stored count, IDs and date keep their previous
              // values.
              Aoc2Log.e(TAG, "getOffers onError");
            }

            @Override
            public void onComplete() {
              Aoc2Log.d(TAG, "getOffers onComplete");
            }
          });

    }
  }

  private void loadOnlineOrders() {
    if (aoc2SharedPreferences.isUserLoggedIn() && aoc2SharedPreferences.getCustomerId() != null) {
      // Results arrive through onReceivedOnlineOrders and onErrorOnlineOrders, which this class
      // implements.
      purchaseHistoryRepository.loadOnlineOrders(this, aoc2SharedPreferences.getCustomerId(), 0);
    }
  }

  private void getEngravingSku() {
    if (aoc2SharedPreferences.getEngravingSkuId() != null) {
      productDetailsServiceCall.getProductMainDetailsById(aoc2SharedPreferences.getEngravingSkuId())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<RemoteProductDetailsMainDetails>() {
            @Override
            public void onSubscribe(Disposable d) {
              Aoc2Log.d(TAG, "getEngravingSku onSubscribe");
            }

            @Override
            public void onNext(RemoteProductDetailsMainDetails remoteProductDetailsMainDetails) {
              Aoc2Log.d(TAG, "getEngravingSku onSubscribe");
              // The fetched details are cached in preferences; if the fetch fails, nothing is
              // stored.
              aoc2SharedPreferences.setEngravingSku(remoteProductDetailsMainDetails);
            }

            @Override
            public void onError(Throwable e) {
              Aoc2Log.d(TAG, "getEngravingSku onSubscribe");
            }

            @Override
            public void onComplete() {
              Aoc2Log.d(TAG, "getEngravingSku onSubscribe");
            }
          });
    }
  }

  public void moveToNextScreen(Context context) {
    // The banner is shown only when no consent is stored and the base class says the banner view
    // applies; otherwise the user goes to onboarding or home.
    boolean mustShowCookieBanner = !TCPrivacyAPI.isConsentAlreadyGiven(context) && shouldShowCookieBannerView();
    if (mustShowCookieBanner) {
        coordinator.gotoCookieBanner(this, true);
    } else {
      if (MarketConfig.isMiddleEastMarket()) {
        // Middle East markets skip the banner and get every consent turned on before navigating.
        automaticallyAcceptAllCookies();
      }
      if (aoc2SharedPreferences.isFirstTime()) {
        coordinator.gotoOnboarding(this);
      } else {
        coordinator.gotoHomeCard(this, true);
      }
    }
  }

  private void automaticallyAcceptAllCookies() {
    // These LiveData flags are set on the calling thread with setValue, so this must run on the
    // main thread, as it does when reached from onComplete.
    enableBatch.setValue(true);
    enableFirebaseAnalyticsDataCollection.setValue(true);
    enableAppsFlyer.setValue(true);
    aoc2SharedPreferences.setAcceptAllConsent(true);
  }

  private void updateOffersBadge(CustomerOffersResponse customerOffersResponse) {
    // Both branches record the fetch date, so an empty response still delays the next fetch by a
    // day.
    if (customerOffersResponse.getCOffers() != null) {
      final int offersCount = customerOffersResponse.getCOffers().size();
      aoc2SharedPreferences.setOffersCount(offersCount);
      aoc2SharedPreferences.setFetchOffersDate(new Date());
      aoc2SharedPreferences.setOffersIds(customerOffersResponse.getOffersIds());
      updateRNOffersBadge(offersCount);
    } else {
      aoc2SharedPreferences.setOffersCount(0);
      aoc2SharedPreferences.setOffersIds(null);
      aoc2SharedPreferences.setFetchOffersDate(new Date());
      updateRNOffersBadge(0);
    }
  }

  private void updateRNOffersBadge(int offersCount) {
    RNEventEmitterData eventData = new RNEventEmitterData("setOffersCount", offersCount);
    // postValue lets this run from any thread; React receives the count as a setOffersCount event.
    emitReactEventName.postValue(eventData);
  }

  @Override
  public void onAnyOnlineOrders() {

  }

  @Override
  public void onReceivedOnlineOrders(String ordersAsString) {
    if (ordersAsString != null) {
      // Parses the JSON and stores only the total, cast to int, so any fractional part is dropped.
      OnlineOrder onlineOrder = new Gson().fromJson(ordersAsString, OnlineOrder.class);
      aoc2SharedPreferences.setUserOnlineOrdersNumber((int)onlineOrder.getTotal());
    }
  }

  @Override
  public void onErrorOnlineOrders(Throwable throwable) {

  }

  protected void notifyReactWithRtlInfo() {
    // React receives exactly one of two event names, chosen from the current locale's direction,
    // with no payload.
    RNEventEmitterData eventData = LocaleUtils.isRtL() ? new RNEventEmitterData("forceRightToLeft", null) : new RNEventEmitterData("forceLeftToRight", null);
    emitReactEventName.postValue(eventData);
  }
}
