/*
 * Connects the basket screens to `BasketRepository` and turns each repository answer into
 * observable UI state. Each public operation first records which `BasketOperationType` is running,
 * often stores analytics details and spinner flags, then calls the repository with this object (or
 * a wrapper) as callback. Success callbacks funnel into `basketSynchronized`, which refreshes the
 * cached `remoteBasket`, publishes the basket, item totals and promotion state, and sends tracking
 * events. Failures go to `basketSynchronizedFailed` or `basketFault`, which also drop the pending
 * analytics details. Coupon and shipping getters read the cached `remoteBasket`, so they assume at
 * least one synchronization has already stored it.
 */
package fr.valnodor.aoc2.data.basket;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.facebook.react.bridge.Callback;

import fr.valnodor.aoc2.data.FBAEvents;
import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.basket.local.LocalBasket;
import fr.valnodor.aoc2.data.basket.local.LocalBasketItem;
import fr.valnodor.aoc2.data.basket.remote.CouponItem;
import fr.valnodor.aoc2.data.basket.remote.OrderPaymentInstrument;
import fr.valnodor.aoc2.data.basket.remote.PaRes;
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.basket.remote.ShippingMethod;
import fr.valnodor.aoc2.data.error.Fault;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.network.basket.ApplyNifCodeModel;
import fr.valnodor.aoc2.data.network.basket.ApplyNipCodeModel;
import fr.valnodor.aoc2.data.productsdetails.local.EngravingDetails;
import fr.valnodor.aoc2.data.productsdetails.local.LocalProductSecondaryDetails;
import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails;
import fr.valnodor.aoc2.data.user.User;
import fr.valnodor.aoc2.data.user.UserViewModel;
import fr.valnodor.aoc2.data.user.UserViewModelImpl;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;
import fr.valnodor.aoc2.utils.SingleLiveEvent;
import fr.valnodor.aoc2.utils.batch.BatchUtilsKt;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsProductInfoUtils;
import fr.valnodor.aoc2.utils.tracking.analytics.AnalyticsUserInfoUtils;
import fr.valnodor.aoc2.utils.tracking.analytics.TrackFBaEventsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.koin.java.KoinJavaComponent;

import retrofit2.HttpException;

public class BasketViewModelImpl extends ViewModel implements BasketViewModel, BasketRepository.BasketRepositoryCallBack, BasketRepository.MultipleProductsAddedToBasketCallback, BasketRepository.BasketSynchronized, BasketRepository.BasketOfferCallBack
{
  private static final String TAG = "BasketViewModelImpl";
  /**
   * Local copy of the repository's remote basket, refreshed in every success callback. It stays
   * null until the first one arrives, and several coupon and shipping methods dereference it
   * without a null check.
   */
  private RemoteBasket remoteBasket;
  /**
   * Held only in memory between `saveLastRecordedDSP2Pares` and `fetchLastRecordedDSP2Pares`; null
   * until first saved.
   */
  private PaRes lastRecordedRemoteBasketPares;
  private String lastCsCardinalId;
  /**
   * Starts as null but is only ever set with non-null baskets, so once a basket arrives collectors
   * never see null again.
   */
  private final MutableStateFlow<LocalBasket> basketMutableStateFlow = StateFlowKt.MutableStateFlow(null);

  public MutableLiveData<LocalBasket> basket = new MutableLiveData<>();
  public MutableLiveData<Integer> basketItemsQuantitiesTotal = new MutableLiveData<>();
  public MutableLiveData<String> appliedCouponCode = new MutableLiveData<>();
  public MutableLiveData<String> appliedPromotionMessage = new MutableLiveData<>();
  /**
   * Starts false. It is recomputed by `checkIfPromoIsValid` and cleared when no coupon is applied
   * in single-coupon mode.
   */
  public MutableLiveData<Boolean> appliedCouponValid = new MutableLiveData<>(false);
  /**
   * Single-shot events: each value reaches an observer once, so a stale error is not replayed
   * after a configuration change.
   */
  public SingleLiveEvent<HttpErrorFault> httpErrorFault = new SingleLiveEvent<>();
  public SingleLiveEvent<String> basketError = new SingleLiveEvent<>();
  public SingleLiveEvent<RnError> basketPromoError = new SingleLiveEvent<>();
  public MutableLiveData<Boolean> showSpinner = new MutableLiveData<>();

  /**
   * False while an add is running and set back to true by `basketAny` once the repository reports
   * completion.
   */
  public MutableLiveData<Boolean> expressCheckoutButtonState = new MutableLiveData<>();
  public MutableLiveData<Boolean> showKeyBoard = new MutableLiveData<>();
  /**
   * Raised by the coupon-deletion methods and lowered only by `onBasketOfferAny`.
   */
  public MutableLiveData<Boolean> showWait = new MutableLiveData<>();
  /**
   * Carries the item id of a deleted basket entry so the engraving views tied to it can be
   * removed.
   */
  public SingleLiveEvent<String> deleteRelatedEngravingViews = new SingleLiveEvent<>();
  public SingleLiveEvent<AnalyticsBasketEventsInfo> onProductSynchronized = new SingleLiveEvent<>();
  public SingleLiveEvent<Boolean> isBasketEmptyAfterDelete = new SingleLiveEvent<>();

  /**
   * True only for coupon operations. `onApplyCouponCodeToBasketSuccess` re-evaluates the promotion
   * state only when it is set, and most other operations clear it.
   */
  private boolean reloadBasketEnrolment;
  /**
   * Makes `checkInitFirst` run its request once per view model instance.
   */
  private boolean isFirstCheck = false;

  private final Aoc2SharedPreferences aoc2SharedPreferences;
  private final BasketRepository basketRepository;
  private final Application application;
  /**
   * Keep track of applied basket operation
   */
  private BasketOperationType basketOperationType = BasketOperationType.INIT;

  /**
   * Set by add, delete and quantity operations before the request. `processTrackEvents` consumes
   * and nulls it after a sync, and the failure and fault paths null it so a later sync cannot
   * report a stale event.
   */
  private AnalyticsBasketEventsInfo analyticsBasketEventsInfo;

  public BasketViewModelImpl(
    Application application, BasketRepository basketRepository)
  {
    this.application = application;
    this.basketRepository = basketRepository;
    // Koin resolves the preferences instance immediately through `getValue`, so it must be
    // registered before this view model is built.
    aoc2SharedPreferences = KoinJavaComponent.<Aoc2SharedPreferences>inject(Aoc2SharedPreferences.class).getValue();
  }

  @Override
  public void addProductToBasket(String productId, LocalProductMainDetails localProductMainDetails, LocalProductSecondaryDetails localProductSecondaryDetails, String origin)
  {
    // Plain add without engraving details.
    addProductToBasket(productId, null, localProductMainDetails, localProductSecondaryDetails, origin);
  }

  @Override
  public void addProductToBasket(String productId, EngravingDetails engravingDetails, LocalProductMainDetails localProductMainDetails, LocalProductSecondaryDetails localProductSecondaryDetails, String origin)
  {
    Aoc2Log.d(TAG, "Will add product " + productId + " to basket");
    // Adds always count as a quantity of 1 for analytics.
    analyticsBasketEventsInfo =
      new AnalyticsBasketEventsInfo(BasketOperationType.ADD, productId, null, 1, origin, localProductMainDetails, localProductSecondaryDetails, null);
    // `postValue` lets this run from any thread; the values are delivered on the main thread
    // later.
    showSpinner.postValue(true);
    expressCheckoutButtonState.postValue(false);
    basketOperationType = BasketOperationType.ADD;
    reloadBasketEnrolment = false;
    // Passing `this` routes the result through `onBasketSynchronized`, `onFault` or `onAny` below.
    basketRepository.addProductToBasket(productId, engravingDetails, this);
  }


  @Override
  public void addMultipleProductsToBasket(List<ProductToAddToBasketData> productToAddToBasketDataList)
  {
    Aoc2Log.d(TAG, "Will add following products : " +
      productToAddToBasketDataList.toString()
      + " to basket");
    showSpinner.postValue(true);
    expressCheckoutButtonState.postValue(false);

    reloadBasketEnrolment = false;
    // No analytics details are stored for multi-product adds, so a later sync sends no add-to-cart
    // tracking for them.
    basketOperationType = BasketOperationType.ADD_MULTIPLE;
    basketRepository.addMultipleProductsToBasket(this, productToAddToBasketDataList);
  }


  @Override
  public void applyNifCode(BasketRepository.ApplyNifCodeCallback applyNifCodeCallback, ApplyNifCodeModel applyNifCodeModel)
  {
    // Pass-through: the result goes straight to the caller's callback, so no basket LiveData is
    // updated here.
    basketRepository.applyNifCode(applyNifCodeCallback, applyNifCodeModel);
  }

  @Override
  public void applyNipCode(BasketRepository.ApplyNipCodeCallback applyNipCodeCallback, ApplyNipCodeModel applyNipCodeModel)
  {
    basketRepository.applyNipCode(applyNipCodeCallback, applyNipCodeModel);
  }

  /**
   * Refresh basket only when user has logged out !
   */
  @Override
  public void refreshBasketAfterLogout()
  {
    // Only the success path is forwarded; the error and completion callbacks publish nothing, so
    // spinner and error state are left as they were.
    basketOperationType = BasketOperationType.REFRESH;
    basketRepository.refreshBasketAfterLogout(new BasketRepository.BasketRefreshCallBack()
    {
      @Override
      public void onBasketSynchronized(LocalBasket localBasket)
      {
        basketSynchronized(localBasket);
      }

      @Override
      public void onBasketError(String errorMessage)
      {

      }

      @Override
      public void onBasketError(HttpErrorFault httpErrorFault)
      {

      }

      @Override
      public void onBasketAny()
      {

      }
    });
  }

  @Override
  public void deleteProductFromBasket(final BasketRepository.BasketDeleteItemCallBack basketDeleteItemCallBack, final String itemId, LocalBasketItem localBasketItem, String removeMethod)
  {
    // `localBasketItem.getQuantity()` is read here, so callers must pass a non-null item.
    analyticsBasketEventsInfo =
      new AnalyticsBasketEventsInfo(BasketOperationType.DELETE, itemId, localBasketItem, localBasketItem.getQuantity(), null, null, null, removeMethod);
    basketOperationType = BasketOperationType.DELETE;
    // With a caller callback, the repository result is wrapped so the view model's own handling
    // runs first and the caller is told after. Without one, `this` handles it directly.
    if (basketDeleteItemCallBack != null)
    {
      // Only this branch clears `reloadBasketEnrolment`; the branch without a callback leaves its
      // previous value.
      reloadBasketEnrolment = false;
      basketRepository.deleteProductFromBasket(itemId, new BasketRepository.BasketRepositoryCallBack()
      {
        @Override
        public void onBasketSynchronized(LocalBasket localBasket)
        {
          basketSynchronized(localBasket);
          // Emitted after the basket so engraving views are removed against the updated basket.
          // Posted like the basket so it is delivered after it.
          BasketViewModelImpl.this.deleteRelatedEngravingViews.postValue(itemId);
          basketDeleteItemCallBack.onBasketDeletedItemSuccess();
        }

        @Override
        public void onBasketSynchronizationFailed(String message)
        {
          basketSynchronizedFailed(message);
          basketDeleteItemCallBack.onBasketDeletedItemFailed();

        }

        @Override
        public void onFault(HttpErrorFault fault)
        {
          basketFault(fault);
          basketDeleteItemCallBack.onBasketDeletedItemFailed();
        }

        @Override
        public void onAny()
        {
          // Forwards completion only to the caller; `basketAny` is not called here, so spinner and
          // express-checkout state are not reset on this path.
          basketDeleteItemCallBack.onBasketDeletedItemAny();
        }
      });
    }
    else
    {
      basketRepository.deleteProductFromBasket(itemId, this);
    }
  }

  @Override
  public void patchBasketItemsEngravings(String selectedEngravedVariantId, int quantityToUpdate, String singleEngravesToBeReAddedJson)
  {
    // Leaves `basketOperationType` unchanged, so the resulting basket is stamped with whatever
    // operation ran before.
    basketRepository.patchEngravingsByBasketItemId(selectedEngravedVariantId, quantityToUpdate, singleEngravesToBeReAddedJson, this);
  }

  @Override
  public void updateItemQuantity(final String itemId, int quantity)
  {
    reloadBasketEnrolment = false;
    analyticsBasketEventsInfo =
      new AnalyticsBasketEventsInfo(BasketOperationType.QUANTITY, itemId, null, quantity, null, null, null, null);
    basketOperationType = BasketOperationType.QUANTITY;
    basketRepository.updateItemProductQuantity(itemId, quantity, this);
  }

  @Override
  public void setBasketShipmentMethodAndCheckOMSInventory(BasketRepository.BasketShipmentMethodAndOmsInventoryCheckCallback callback, boolean shouldCheckOMSInventory, Boolean partialDeliveryLegalPermission)
  {
    basketRepository.
      setBasketShipmentMethodAndCheckOMSInventory(callback,
        shouldCheckOMSInventory, partialDeliveryLegalPermission);
  }

  @Override
  public void setBasketClickAndCollectDeliveryConflict(boolean clickAndCollectDeliveryConflict)
  {
    basketRepository.setBasketClickAndCollectDeliveryConflict(clickAndCollectDeliveryConflict);
  }

  @Override
  public void checkInitFirst()
  {
    // Runs only on the first call. The flag is set right after the request is issued, whatever the
    // outcome, so later calls do nothing.
    if (!isFirstCheck)
    {
      reloadBasketEnrolment = false;
      basketOperationType = BasketOperationType.INIT;
      basketRepository.checkInitialBasket(this);
      isFirstCheck = true;
    }
  }

  @Override
  public void checkRefresh()
  {
    reloadBasketEnrolment = false;
    basketOperationType = BasketOperationType.REFRESH;
    basketRepository.checkInitialBasket(this);
  }

  @Override
  public void checkRefresh(BasketOperationType basketOperationTypeParam)
  {
    reloadBasketEnrolment = false;
    basketOperationType = basketOperationTypeParam;
    // Lets the caller choose the stamp, for example `REFRESH_ON_TORRAREL_PAYMENT_FAILURE`, that
    // observers will see on the resulting basket.
    basketRepository.checkInitialBasket(this);
  }

  @Override
  public void mergeRemoteWithLocal()
  {
    reloadBasketEnrolment = false;
    basketOperationType = BasketOperationType.REFRESH;
    basketRepository.mergeRemoteBasketWithLocalBasket(this);
  }

  @Override
  public void checkRefresh(final BasketRepository.BasketRefreshCallBack basketRefreshCallBack)
  {
    // Wrapper that runs the view model's own handling first and then notifies the caller with the
    // same result or error.
    BasketRepository.BasketRepositoryCallBack repositoryCallBack = new BasketRepository.BasketRepositoryCallBack()
    {
      @Override
      public void onBasketSynchronized(LocalBasket localBasket)
      {
        basketSynchronized(localBasket);
        basketRefreshCallBack.onBasketSynchronized(localBasket);
      }

      @Override
      public void onBasketSynchronizationFailed(String message)
      {
        Aoc2Log.e(TAG, "onErrorCheckingBasket");
        basketSynchronizedFailed(message);
        basketRefreshCallBack.onBasketError(message);
      }

      @Override
      public void onFault(HttpErrorFault fault)
      {
        basketFault(fault);
        basketRefreshCallBack.onBasketError(fault);
      }

      @Override
      public void onAny()
      {
        basketAny();
        basketRefreshCallBack.onBasketAny();
      }
    };
    basketOperationType = BasketOperationType.REFRESH;
    reloadBasketEnrolment = false;
    basketRepository.checkInitialBasket(repositoryCallBack);
  }

  @Override
  public void applyCouponCodeToBasket(String offerCode)
  {
    // Set so that `onApplyCouponCodeToBasketSuccess` refreshes the promotion message and validity.
    reloadBasketEnrolment = true;
    basketOperationType = BasketOperationType.APPLY_COUPON;
    basketRepository.applyCouponCodeToBasket(offerCode, this);
  }

  @Override
  public void applyWelcomeGiftCouponToBasket(String couponCode, Callback callback)
  {
    reloadBasketEnrolment = true;
    basketOperationType = BasketOperationType.APPLY_COUPON;
    // The React Native `Callback` is handed to the repository along with `this`.
    basketRepository.applyWelcomeGiftCouponToBasket(couponCode, this, callback);
  }

  @Override
  public void onBasketSynchronizedBeforeOMSConflictCheck()
  {
    //Update local remoteBasket before checking OMS conflict
    remoteBasket = basketRepository.getRemoteBasket();
  }

  public void changeCouponCodeOfBasket(String couponCode)
  {
    // Only the first coupon item is changed. When no coupon items exist the call is a no-op, and
    // `remoteBasket` must already be cached.
    if (remoteBasket.getCoupon_items() != null && remoteBasket.getCoupon_items().length > 0)
    {
      reloadBasketEnrolment = true;
      CouponItem couponItem = remoteBasket.getCoupon_items()[0];
      String couponItemId = couponItem.getCouponItemId();
      basketOperationType = BasketOperationType.REFRESH;
      basketRepository.changeCouponCodeOfBasket(couponItemId, couponCode, this);
    }
  }

  public boolean isCouponAppliedToBasket()
  {
    // True only when the first coupon item exists and has an item id.
    return remoteBasket.getCoupon_items() != null && remoteBasket.getCoupon_items().length > 0 &&
      remoteBasket.getCoupon_items()[0].getCouponItemId() != null;
  }

  @Override
  public void updateUserFidStatus(String customerId, boolean checked)
  {
    // `reloadBasketEnrolment` is not touched here, so it keeps its previous value.
    basketOperationType = BasketOperationType.REFRESH;
    basketRepository.updateUserFidStatus(customerId, checked, this);
  }

  @Override
  public void deleteCouponCodeFromBasket()
  {
    // Removes only the first coupon item. `showWait` is raised here and lowered again by
    // `onBasketOfferAny`.
    if (remoteBasket.getCoupon_items() != null && remoteBasket.getCoupon_items().length > 0)
    {
      reloadBasketEnrolment = true;
      showWait.setValue(true);
      CouponItem couponItem = remoteBasket.getCoupon_items()[0];
      String couponItemId = couponItem.getCouponItemId();
      basketRepository.deleteCouponCodeFromBasket(this, couponItemId);
    }
  }

  @Override
  public void deleteEnrolmentCouponCodeFromBasket(String couponCode)
  {
    if (remoteBasket.getCoupon_items() != null && remoteBasket.getCoupon_items().length > 0)
    {
      reloadBasketEnrolment = true;
      // Every coupon whose code matches triggers its own delete request. Each coupon's `getCode()`
      // must be non-null, or `equals` would fail.
      for (CouponItem couponItem : remoteBasket.getCoupon_items())
      {
        if (couponItem.getCode().equals(couponCode))
        {
          showWait.setValue(true);
          basketRepository.deleteCouponCodeFromBasket(this, couponItem.getCouponItemId());
        }
      }
    }
  }

  @Override
  public void deleteCouponCodeFromBasketById(String couponItemId)
  {
    // A null id is ignored without raising `showWait`.
    if (couponItemId != null)
    {
      reloadBasketEnrolment = true;
      showWait.setValue(true);
      basketRepository.deleteCouponCodeFromBasket(this, couponItemId);
    }
  }

  @Override
  public RemoteBasket getRemoteBasket()
  {
    // Reads the repository's current basket, which can be newer than the cached `remoteBasket`
    // field.
    return basketRepository.getRemoteBasket();
  }

  @Override
  public void saveLastRecordedDSP2Pares(PaRes paRes)
  {
    this.lastRecordedRemoteBasketPares = paRes;
  }

  @Override
  public PaRes fetchLastRecordedDSP2Pares()
  {
    return lastRecordedRemoteBasketPares;
  }

  @Override
  public void saveLastCsCardinalId(String csCardinalId)
  {
    this.lastCsCardinalId = csCardinalId;
  }

  @Override
  public String fetchLastCsCardinalId()
  {
    return lastCsCardinalId;
  }

  @Override
  public List<String> getRemoteBasketVariantIdsList()
  {
    return basketRepository.getRemoteBasketVariantIdsList();
  }

  @Override
  public LocalBasket getLocalBasket()
  {
    return basketRepository.getLocalBasket();
  }

  @Override
  public List<OrderPaymentInstrument> getOrderPaymentInstruments()
  {
    // Reads the payment instruments straight from the repository's remote basket, not the cached
    // copy.
    return basketRepository.getRemoteBasket().getPaymentInstruments();
  }

  @Override
  public String getRemoteBasketCurrentShipmentId()
  {
    return basketRepository.getRemoteBasketCurrentShipmentId();
  }

  @Override
  public void updateBasketPaymentInstrumentsArray(List<OrderPaymentInstrument> newOrderPaymentInstrumentsArray)
  {
    // Changes the repository's remote basket object itself.
    getRemoteBasket().setPaymentInstruments(newOrderPaymentInstrumentsArray);
  }

  @Override
  public RemoteBasket restoreBasketLastRecordedApplicableShippingMethods(RemoteBasket toBeUpdatedRemoteBasket)
  {
    //      After rebuilding the remote basket, we need to retrieve the last recorded list of applicableShippingMethods
    if (CollectionUtils.isEmpty(toBeUpdatedRemoteBasket.getApplicableShippingMethods()))
    {
      // The copy must happen before `updateRemoteBasket`, because after that `getRemoteBasket`
      // returns the rebuilt basket whose list is empty.
      toBeUpdatedRemoteBasket.setApplicableShippingMethods(getRemoteBasket().getApplicableShippingMethods());
    }
    updateRemoteBasket(toBeUpdatedRemoteBasket);
    return toBeUpdatedRemoteBasket;
  }

  @Override
  public void updateRemoteBasket(RemoteBasket remoteBasket)
  {
    basketRepository.setRemoteBasket(remoteBasket);
  }

  @Override
  public void onApplyCouponCodeToBasketSuccess(LocalBasket newResultBasket)
  {
    Aoc2Log.d(TAG, "Received updated basket");

    if (newResultBasket != null)
    {
      // Stamps the operation type so observers can tell a coupon result from other updates.
      newResultBasket.setBasketOperationType(basketOperationType);
    }
    //Update local remoteBasket copy
    remoteBasket = basketRepository.getRemoteBasket();

    if (remoteBasket != null)
    {
      // `setValue` needs the main thread, unlike `basketSynchronized`, which posts.
      basketItemsQuantitiesTotal.setValue(remoteBasket.getBasketItemsQuantitiesTotal());
    }

    if (reloadBasketEnrolment)
    {
      checkIfPromoIsValid();
    }
    // Published after the promotion LiveData, so observers reacting to the basket already see the
    // new promotion state.
    basket.setValue(newResultBasket);
  }

  @Override
  public void onBasketOfferAny()
  {
    // Single completion point for coupon requests, shared by all three coupon-deletion methods.
    showWait.setValue(false);
  }

  @Override
  public void onChangeCouponCodeOfBasketError(Throwable throwable)
  {
    Aoc2Log.e(TAG, throwable.toString());

    // Only HttpException failures are handled here; any other Throwable is just logged. A promo
    // error is published only when the error body carries a fault with arguments. Otherwise the
    // failure is just logged.
    if (!(throwable instanceof HttpException))
    {
      return;
    }
    HttpException httpException = (HttpException) throwable;
    // Parses the HTTP error body into a fault. When there is no fault or no arguments, nothing
    // beyond the log line is published.
    Fault fault = ErrorBodyReader.getErrorFault(httpException).getFault();

    if (fault != null)
    {
      if (fault.getArguments() != null)
      {
        // Combines the HTTP status code with the server's status message, marked as an internal
        // error for the React Native side.
        RnError rnError = new RnError(httpException.code(), fault.getArguments().getStatusMessage(), RnError.Type.INTERNAL);
        basketPromoError.setValue(rnError);
      }
    }
  }

  @Override
  public void onDeleteCouponCodeFromBasketError(Throwable throwable)
  {
    Aoc2Log.e(TAG, throwable.toString());
    // Same handling as for coupon changes: non-HTTP failures are only logged.
    if (!(throwable instanceof HttpException))
    {
      return;
    }
    HttpException httpException = (HttpException) throwable;
    Fault fault = ErrorBodyReader.getErrorFault(httpException).getFault();
    if (fault != null)
    {
      if (fault.getArguments() != null)
      {
        RnError rnError = new RnError(httpException.code(), fault.getArguments().getStatusMessage(), RnError.Type.INTERNAL);
        basketPromoError.setValue(rnError);
      }
    }
  }

  @Override
  public void onBasketSynchronized(LocalBasket localBasket)
  {
    basketSynchronized(localBasket);
  }

  @Override
  public MutableLiveData<Integer> getBasketItemsQuantitiesTotal()
  {
    return basketItemsQuantitiesTotal;
  }

  @Override
  public MutableLiveData<AnalyticsBasketEventsInfo> getOnProductSynchronized()
  {
    return onProductSynchronized;
  }

  public SingleLiveEvent<Boolean> getIsBasketEmptyAfterDelete()
  {
    return isBasketEmptyAfterDelete;
  }

  @Override
  public String getBasketId()
  {
    if (remoteBasket != null)
    {
      return remoteBasket.getBasketId();
    }
    return null;
  }

  @Override
  public String getShippingMethod()
  {
    ShippingMethod shippingMethod = remoteBasket.getShipping_method();
    if (shippingMethod != null)
    {
      return shippingMethod.getCCsDeliveryMethod();
    }
    return null;
  }

  @Override
  public boolean isMultipleShippingCollectionPoint()
  {
    return basketRepository.isMultipleShippingCollectionPoint();
  }

  @Override
  public boolean isDeliveryMethodACollectionPoint()
  {
    return basketRepository.isDeliveryMethodACollectionPoint();
  }

  @Override
  public String getCouponCode()
  {
    String couponCode = null;
    if (remoteBasket.getCoupon_items() != null && remoteBasket.getCoupon_items().length > 0)
    {
      couponCode = remoteBasket.getCoupon_items()[0].getCode();
    }
    return couponCode;
  }

  @Override
  public void resetOnProductSynchronized()
  {
    onProductSynchronized.postValue(null);
  }


  @Override
  public MutableLiveData<String> getBasketError()
  {
    return basketError;
  }

  @Override
  public SingleLiveEvent<RnError> getBasketPromoError()
  {
    return basketPromoError;
  }

  @Override
  public MutableLiveData<LocalBasket> getBasket()
  {
    return basket;
  }

  @Override
  public MutableStateFlow<LocalBasket> getObservableBasketFlow()
  {
    return basketMutableStateFlow;
  }

  @Override
  public void onBasketSynchronizationFailed(String message)
  {
    basketSynchronizedFailed(message);
  }

  private void basketSynchronizedFailed(String message)
  {
    basketError.setValue(message);
    analyticsBasketEventsInfo = null;
  }

  @Override
  public void onFault(HttpErrorFault fault)
  {
    basketFault(fault);
  }

  private void basketFault(HttpErrorFault fault)
  {
    httpErrorFault.setValue(fault);
    analyticsBasketEventsInfo = null;
  }

  @Override
  public void onAny()
  {
    basketAny();
  }


  @Override
  public void onApplyCouponCodeToBasketError(Throwable throwable)
  {
    Aoc2Log.e(TAG, throwable.toString());

    HttpException httpException = null;
    Fault fault = null;
    // Unlike the other coupon error handlers, a non-HTTP failure does not return early, so the
    // promotion check below still runs.
    if (throwable instanceof HttpException)
    {
      httpException = (HttpException) throwable;
      fault = ErrorBodyReader.getErrorFault(httpException).getFault();
    }

    if (fault != null)
    {
      if (fault.getArguments() != null)
      {
        RnError rnError = new RnError(httpException.code(), fault.getArguments().getStatusMessage(), RnError.Type.INTERNAL);
        basketPromoError.setValue(rnError);
      }
    }

    // In single-coupon mode, validity and message are recomputed from the cached basket after a
    // failed apply; `remoteBasket` must be non-null here.
    if (!aoc2SharedPreferences.isAllowMultipleCouponOnOrder())
      checkIfPromoIsValid();
  }

  @Override
  public void onMultipleProductsAddingSuccessful(RemoteBasket result)
  {
    // Uses the repository's local basket rather than the `result` argument. Item totals, the state
    // flow and promotion state are not refreshed on this path.
    LocalBasket updatedBasket = basketRepository.getLocalBasket();
    updatedBasket.setBasketOperationType(basketOperationType);
    basket.setValue(
      updatedBasket);
  }

  @Override
  public void onBasketError(HttpErrorFault httpErrorFault)
  {
    Aoc2Log.e(TAG, httpErrorFault.toString());
    // The message prefix lets observers tell multi-product add failures apart from other basket
    // errors.
    basketError.setValue("onBasketErrorAddingMultipleProductsToBasket:" + httpErrorFault);
  }

  @Override
  public void onMultipleProductsAddingFailed(Throwable throwable)
  {
    Aoc2Log.e(TAG, throwable.toString());
    basketError.setValue("onBasketErrorAddingMultipleProductsToBasket:" + throwable);
  }

  @Override
  public void onAnyMultipleProductsAdding()
  {
    basketAny();
  }

  private void getBasketPromoIfExists()
  {
    // Promotion state is refreshed only in single-coupon mode; with multiple coupons allowed this
    // method changes nothing.
    if (remoteBasket != null)
    {

      if (!aoc2SharedPreferences.isAllowMultipleCouponOnOrder())
      {
        checkIfPromoIsValid();

        if (isCouponAppliedToBasket())
        {
          CouponItem couponItem = remoteBasket.getCoupon_items()[0];
          String couponCode = couponItem.getCode();
          // Only the first coupon's code is shown as the applied code.
          appliedCouponCode.setValue(couponCode);
        }
        else
        {
          appliedCouponCode.setValue(null);
          appliedCouponValid.setValue(false);
        }
      }
    }
  }

  private void checkIfPromoIsValid()
  {
    // The server message may contain a "{0}" placeholder for the coupon code. For example, "Code
    // {0} accepted" with coupon "SUMMER" becomes "Code SUMMER accepted". If no coupon is applied,
    // the whole message becomes null rather than showing the raw placeholder.
    String promoMessage = remoteBasket.getC_couponStatusMessage();
    if (promoMessage != null)
    {
      if (promoMessage.contains("{0}"))
      {
        if (getCouponCode() != null)
        {
          promoMessage = promoMessage.replace("{0}", getCouponCode());
        }
        else
        {
          promoMessage = null;
        }
      }
      appliedPromotionMessage.setValue(promoMessage);
      // In multiple-coupon mode, validity follows whether a status message exists. In
      // single-coupon mode it is overwritten below by whether a coupon is applied.
      if (aoc2SharedPreferences.isAllowMultipleCouponOnOrder())
        appliedCouponValid.setValue(true);
    }
    else
    {
      appliedPromotionMessage.setValue(null);
      if (aoc2SharedPreferences.isAllowMultipleCouponOnOrder())
        appliedCouponValid.setValue(false);
    }

    if (!aoc2SharedPreferences.isAllowMultipleCouponOnOrder())
      appliedCouponValid.setValue(isCouponAppliedToBasket());
  }

  private void basketAny()
  {
    // Ends a request: re-enables express checkout, hides the spinner and clears any previous
    // basket error.
    expressCheckoutButtonState.setValue(true);
    showSpinner.setValue(false);
    // Basket has been updated so make sure error has been reset
    basketError.setValue(null);
  }

  private void basketSynchronized(LocalBasket newBasket)
  {
    Aoc2Log.d(TAG, "Received updated basket");
    if (newBasket != null)
    {
      // Stamps the operation that caused this update so observers can react per operation.
      newBasket.setBasketOperationType(basketOperationType);
    }
    //Update local remoteBasket copy
    remoteBasket = basketRepository.getRemoteBasket();

    if (remoteBasket != null)
    {
      // Posted so this works from background callbacks. The total becomes 0 when the repository
      // has no remote basket.
      basketItemsQuantitiesTotal.postValue(remoteBasket.getBasketItemsQuantitiesTotal());
    }
    else
    {
      basketItemsQuantitiesTotal.postValue(0);
    }
    // Stores the ongoing-order flag derived from this view model's current state, after
    // `remoteBasket` has been refreshed.
    aoc2SharedPreferences.setUserOngoingOrder(AnalyticsUserInfoUtils.getFbaOngoingOrder(this));
    if (analyticsBasketEventsInfo != null)
    {
      if (newBasket != null)
      {
        // For adds and quantity changes, the synced item is found by product id first and by
        // basket item id second. Deletes keep the item captured before the request, since it is no
        // longer in the basket.
        if (!BasketOperationType.DELETE.equals(analyticsBasketEventsInfo.getOperationType()))
        {
          LocalBasketItem localBasketItem = newBasket.getProductById(analyticsBasketEventsInfo.getProductId());
          if (localBasketItem == null)
          {
            // Fall back to a lookup by basket item id
            localBasketItem = newBasket.getItemById(analyticsBasketEventsInfo.getProductId());
          }
          analyticsBasketEventsInfo.setLocalBasketItem(localBasketItem);
        }
      }
      // Posts the analytics details before `processTrackEvents` nulls the field; the posted object
      // itself stays intact.
      onProductSynchronized.postValue(analyticsBasketEventsInfo);
      processTrackEvents();
    }
    // The LiveData receives null baskets too, while the state flow is only updated with non-null
    // ones.
    basket.postValue(newBasket);
    if (newBasket != null)
    {
      basketMutableStateFlow.setValue(newBasket);
    }
    // The empty check dereferences `remoteBasket` only for deletes, so a delete sync needs a
    // non-null remote basket.
    checkIsBasketEmptyAfterRemove(remoteBasket);
    getBasketPromoIfExists();
  }

  private void processTrackEvents()
  {
    // Adds and quantity changes send an "add_to_cart" event plus Batch tracking of the synced
    // item. Deletes send "remove_from_cart", and other operations send nothing. The field is
    // cleared in every case.
    if (BasketOperationType.ADD.equals(analyticsBasketEventsInfo.getOperationType()) || BasketOperationType.QUANTITY.equals(analyticsBasketEventsInfo.getOperationType()))
    {
      Map<String, Object> addCartMap = AnalyticsProductInfoUtils.fillFbaAddToCartEvent(new HashMap<>(), analyticsBasketEventsInfo.getLocalProductMainDetails(), analyticsBasketEventsInfo.getLocalProductSecondaryDetails(),
        analyticsBasketEventsInfo.getProductId(), analyticsBasketEventsInfo);
      FBAEvents addFBAEvents = new FBAEvents("add_to_cart", addCartMap);


      TrackFBaEventsUtils.sendFBAEvents(application, addFBAEvents);
      BatchUtilsKt.trackAddProductToCart(analyticsBasketEventsInfo.getLocalBasketItem());
    }
    else if (BasketOperationType.DELETE.equals(analyticsBasketEventsInfo.getOperationType()))
    {
      Map<String, Object> removeFromCartMap = AnalyticsProductInfoUtils.fillFbaRemoveFromCartEvent(new HashMap<>(), analyticsBasketEventsInfo);
      FBAEvents removeCartFBAEvents = new FBAEvents("remove_from_cart", removeFromCartMap);

      TrackFBaEventsUtils.sendFBAEvents(application, removeCartFBAEvents);
    }
    analyticsBasketEventsInfo = null;
  }

  private void checkIsBasketEmptyAfterRemove(RemoteBasket newBasket)
  {
    // Fires only after a delete that leaves zero variants; other operations never raise it.
    if (BasketOperationType.DELETE.equals(basketOperationType) && newBasket.getBasketVariantsCount() == 0)
    {
      isBasketEmptyAfterDelete.postValue(true);
    }
  }

  @Override
  public void onBasketSynchronized()
  {
    // Callback without a basket: only the cached copy is refreshed, and no LiveData is published.
    remoteBasket = basketRepository.getRemoteBasket();
  }

  @Override
  public void onUpdateUserFidStatusError(Throwable error)
  {
  }

  @Override
  public void onUpdateUserFidStatusSuccess(User user)
  {
    // Update user's informations after applying enrolment
    UserViewModel userViewModel = KoinJavaComponent.<UserViewModel>inject(UserViewModelImpl.class).getValue();
    userViewModel.setUser(user);
  }

  /**
   * The flag is true for INIT, ADD and DELETE and false for every other operation.
   */
  public enum BasketOperationType
  {
    INIT(true),
    REFRESH(false),
    REFRESH_ON_TORRAREL_PAYMENT_FAILURE(false),
    ADD(true),
    ADD_MULTIPLE(false),
    DELETE(true),
    QUANTITY(false),
    APPLY_COUPON(false);
    final boolean requiresRecommendationUpdate;

    BasketOperationType(boolean requiresRecommendationUpdate)
    {
      this.requiresRecommendationUpdate = requiresRecommendationUpdate;
    }

    public boolean isRequiresRecommendationUpdate()
    {
      return requiresRecommendationUpdate;
    }
  }
}
