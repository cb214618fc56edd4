/*
 * Wraps a payment-methods service call in RxJava chains for checkout: fetching applicable payment
 * methods, adding and removing basket payment instruments, saving and deleting customer credit
 * cards, and applying or removing promotion codes. Most void methods subscribe on the io
 * scheduler, observe on the Android main thread, and report through a three-part callback: a
 * success method from onNext, a failed method then an "any" method from onError, and the "any"
 * method alone from onComplete. Methods returning an Observable leave subscription to the caller,
 * and only removeMultiplePaymentInstruments sets a scheduler among them. Chained steps run in
 * order through flatMap, each starting from what the previous step emitted. Beyond the service
 * call, the only shared state is a shared-preferences map from basket payment instrument ids to
 * customer payment instrument ids, which addUserCreditCard reads and rewrites.
 */
package fr.valnodor.aoc2.ui.checkout.paymentmethods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.torrarel.paymentsdk.models.responses.AvailablePayMethods;

import fr.valnodor.aoc2.data.BaseSimpleRepository;
import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.accountsettings.creditCardsSettings.RNUserCreditCards;
import fr.valnodor.aoc2.data.basket.BasketRepository;
import fr.valnodor.aoc2.data.basket.local.LocalBasket;
import fr.valnodor.aoc2.data.basket.remote.OrderAddress;
import fr.valnodor.aoc2.data.basket.remote.PaymentCard;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.checkout.paymentmethods.RNUserCreditCardsData;
import fr.valnodor.aoc2.data.checkout.remote.AddCreditCardToCustomerResponse;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.network.ErrorBodyReader;
import fr.valnodor.aoc2.data.network.checkout.paymentmethods.PaymentMethodsServiceCall;
import fr.valnodor.aoc2.data.paymentmethods.ApplicablePaymentMethod;
import fr.valnodor.aoc2.data.paymentmethods.RemotePaymentMethods;
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences;
import fr.valnodor.aoc2.utils.Aoc2Log;
import fr.valnodor.aoc2.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import java9.util.Optional;

import javax.annotation.Nonnull;

import org.koin.java.KoinJavaComponent;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The service call goes to the base class as its first type argument; every method reaches the
 * network only through the inherited serviceCall field.
 */
public class RNPaymentMethodsRepository extends BaseSimpleRepository<PaymentMethodsServiceCall, String> {


    /**
     * Log tag for every Aoc2Log call in this class, taken from the simple class name.
     */
    private final static String TAG = RNPaymentMethodsRepository.class.getSimpleName();

    /**
     * Holds the stored map from basket payment instrument id to customer payment instrument id;
     * only addUserCreditCard reads or writes it.
     */
    private final Aoc2SharedPreferences aoc2SharedPreferences;

    /**
     * Both dependencies are stored once and never replaced; the service call is handed to the base
     * class rather than kept here.
     */
    public RNPaymentMethodsRepository(@NonNull PaymentMethodsServiceCall serviceCall, @NonNull Aoc2SharedPreferences aoc2SharedPreferences) {
        super(serviceCall);
        this.aoc2SharedPreferences = aoc2SharedPreferences;
    }

    /**
     * Fetches the methods for one basket on the io scheduler and delivers them on the main thread.
     * onFetchingPaymentMethodsSuccessful runs for each emitted RemotePaymentMethods, and
     * onAnyFetchPaymentMethods runs once when the stream terminates, whether by error or
     * completion.
     */
    public void fetchPaymentMethods(@Nullable final FetchPaymentMethodsCallback fetchPaymentMethodsCallback,
                                    @NonNull String basketId) {

        serviceCall.fetchPaymentMethods(basketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemotePaymentMethods>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "fetchPaymentMethods onSubscribe");
                    }

                    @Override
                    public void onNext(RemotePaymentMethods remotePaymentMethods) {
                        Aoc2Log.d(TAG, "fetchPaymentMethods onNext");
                        fetchPaymentMethodsCallback.onFetchingPaymentMethodsSuccessful(remotePaymentMethods);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "fetchPaymentMethods onError");
                        fetchPaymentMethodsCallback.onFetchingPaymentMethodsFailed(e);
                        fetchPaymentMethodsCallback.onAnyFetchPaymentMethods();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "fetchPaymentMethods onComplete");
                        fetchPaymentMethodsCallback.onAnyFetchPaymentMethods();
                    }
                });

    }


    /**
     * Returns the service stream as is, with no schedulers, so the subscriber chooses the threads;
     * getTorraRelApplicablePaymentMethods builds its filter on top of it.
     */
    public Observable<RemotePaymentMethods> fetchApplicablePaymentMethodsAsObservable(@NonNull String basketId) {
        return serviceCall.fetchPaymentMethods(basketId);
    }

    /**
     * Returns the apmData of the first applicable method whose id is exactly "TORRAREL", parsed by
     * Gson into AvailablePayMethods. The stream completes empty when the list is null or has no
     * such entry. No schedulers are set, so the subscriber decides the threads.
     */
    public Observable<AvailablePayMethods> getTorraRelApplicablePaymentMethods(@NonNull String basketId) {
        // One Gson instance per call, captured by the map step and reused for the method the
        // filter lets through.
        Gson gson = new Gson();
        return RNPaymentMethodsRepository.this.fetchApplicablePaymentMethodsAsObservable(basketId)
                .flatMap(remotePaymentMethods -> {
                    // filter by TORRAREL payment method
                    if (remotePaymentMethods.getApplicablePaymentMethods() != null) {
                        for (ApplicablePaymentMethod applicablePaymentMethod : remotePaymentMethods.getApplicablePaymentMethods()) {
                            // Objects.equals accepts a null id, which simply fails the match
                            // instead of throwing.
                            if (Objects.equals(applicablePaymentMethod.getId(), "TORRAREL")) {
                                return Observable.just(applicablePaymentMethod);
                            }
                        }
                    }
                    // Reached when the list is null or holds no match, so the map step never runs.
                    return Observable.empty();
                })
                .map(applicablePaymentMethod -> gson.fromJson(applicablePaymentMethod.getApmData(), AvailablePayMethods.class));
    }


    /**
     * Adds a card-backed instrument to the basket, passing the card, customerPaymentInstrumentId
     * and the optional amount straight to the service; the updated basket reaches
     * onAddPaymentInstrumentSuccessful on the main thread.
     */
    public void addPaymentInstrument(@Nullable final AddPaymentInstrumentCallback addPaymentInstrumentCallback,
                                     @NonNull String basketId,
                                     @NonNull String paymentMethodId,
                                     @NonNull PaymentCard paymentCard,
                                     @NonNull String customerPaymentInstrumentId,
                                     @Nullable Double amount) {
        serviceCall.addPaymentInstrument(basketId, paymentMethodId, paymentCard, customerPaymentInstrumentId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "addPaymentInstrument onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket remoteBasket) {
                        Aoc2Log.d(TAG, "addPaymentInstrument onNext");
                        // The basket passed on is the one the add call returned, so it already
                        // lists the new instrument as the service sees it.
                        addPaymentInstrumentCallback.onAddPaymentInstrumentSuccessful(remoteBasket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "addPaymentInstrument onError");
                        addPaymentInstrumentCallback.onAddPaymentInstrumentFailed(e);
                        addPaymentInstrumentCallback.onAnyAddPaymentInstrument();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "addPaymentInstrument onComplete");
                        addPaymentInstrumentCallback.onAnyAddPaymentInstrument();
                    }
                });
    }

    /**
     * Uses the three-argument addPaymentInstrument for the add, so the new instrument carries only
     * the payment method id, with no card or amount. Success receives the basket from the add, not
     * the basket left by the removals.
     */
    public void clearAllThenAddPaymentInstrument(@Nullable final AddPaymentInstrumentCallback addPaymentInstrumentCallback,
                                                 @NonNull String basketId, @NonNull List<String> paymentInstrumentIdsListToDelete,
                                                 @NonNull String paymentMethodIdToAdd) {

        // The add starts from doOnNext once the removals emit their last basket. It subscribes on
        // its own and reports through the callback. If a removal fails, or there is nothing to
        // remove, the error is logged, the add never runs, and the failed and Any callbacks run.
        removeMultiplePaymentInstruments(basketId, paymentInstrumentIdsListToDelete)
                .doOnNext(remoteBasket -> addPaymentInstrument(addPaymentInstrumentCallback, basketId, paymentMethodIdToAdd))
                .doOnError(throwable -> Aoc2Log.e(TAG, "error : " + throwable.getMessage()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remoteBasket -> { }, throwable -> {
                    // Reached only by removal errors; errors of the add itself go through the
                    // add's own Observer, so either failure path calls Failed and Any once.
                    addPaymentInstrumentCallback.onAddPaymentInstrumentFailed(throwable);
                    addPaymentInstrumentCallback.onAnyAddPaymentInstrument();
                });

    }

    /**
     * Adds an instrument by payment method id alone; clearAllThenAddPaymentInstrument uses it as
     * its final step. Callback order matches the card-backed overload above.
     */
    public void addPaymentInstrument(@Nullable final AddPaymentInstrumentCallback addPaymentInstrumentCallback,
                                     @NonNull String basketId,
                                     @NonNull String paymentMethodId) {
        serviceCall.addPaymentInstrument(basketId, paymentMethodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "addPaymentInstrument onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket remoteBasket) {
                        Aoc2Log.d(TAG, "addPaymentInstrument onNext");
                        addPaymentInstrumentCallback.onAddPaymentInstrumentSuccessful(remoteBasket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "addPaymentInstrument onError");
                        addPaymentInstrumentCallback.onAddPaymentInstrumentFailed(e);
                        addPaymentInstrumentCallback.onAnyAddPaymentInstrument();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "removeMultiplePaymentInstruments onComplete");
                        addPaymentInstrumentCallback.onAnyAddPaymentInstrument();
                    }
                });
    }


    /**
     * Attaches a credit memo string to the given payment method on the basket and hands the
     * updated basket to the callback on the main thread.
     */
    public void addCreditMemoToPayment(@Nullable final AddCreditMemoPaymentCallback addCreditMemoPaymentCallback,
                                       @NonNull String basketId,
                                       @NonNull String paymentMethodId,
                                       @NonNull String creditMemo) {
        serviceCall.addCreditMemoToPayment(basketId, paymentMethodId, creditMemo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "addCreditMemoToPayment onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket remoteBasket) {
                        Aoc2Log.d(TAG, "addCreditMemoToPayment onNext");
                        addCreditMemoPaymentCallback.onAddCreditMemoToPaymentSuccessful(remoteBasket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "addCreditMemoToPayment onError");
                        addCreditMemoPaymentCallback.onAddCreditMemoToPaymentFailed(e);
                        addCreditMemoPaymentCallback.onAnyAddCreditMemoToPayment();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "addCreditMemoToPayment onComplete");
                        addCreditMemoPaymentCallback.onAnyAddCreditMemoToPayment();
                    }
                });
    }

    /**
     * Success carries no argument: the LocalBasket produced by the sync stays inside
     * clearPaymentInstrumentThenSyncBasket.
     */
    public interface ClearPaymentInstrumentThenSyncBasket {

        void onClearPaymentInstrumentThenSyncBasketSuccess();

        void onClearPaymentInstrumentThenSyncBasketError(Throwable error);

        void onAnyClearPaymentInstrumentThenSyncBasket();
    }

    /**
     * Implemented by callers of removePaymentInstrument and the callback form of
     * removeMultiplePaymentInstruments; Success gets only the last basket the removals emitted.
     */
    public interface RemovePaymentInstrumentsCallback {

        void onRemovePaymentInstrumentsSuccessful(RemoteBasket remoteBasket);

        void onRemovePaymentInstrumentsFailed(Throwable error);

        void onAnyRemovePaymentsInstrument();
    }

    /**
     * Used only by addCreditMemoToPayment; Success gets the basket after the memo was attached.
     */
    public interface AddCreditMemoPaymentCallback {

        void onAddCreditMemoToPaymentSuccessful(RemoteBasket remoteBasket);

        void onAddCreditMemoToPaymentFailed(Throwable error);

        void onAnyAddCreditMemoToPayment();

    }

    /**
     * Shared by both addPaymentInstrument overloads, clearAllThenAddPaymentInstrument and the
     * callback form of clearPaymentInstrumentThenAddPrimary; in the two combined flows Success
     * gets the basket from the add step.
     */
    public interface AddPaymentInstrumentCallback {

        void onAddPaymentInstrumentSuccessful(RemoteBasket remoteBasket);

        void onAddPaymentInstrumentFailed(Throwable error);

        void onAnyAddPaymentInstrument();
    }

    /**
     * Used only by fetchPaymentMethods; Failed always precedes Any, and Success can run before Any
     * but never after it.
     */
    public interface FetchPaymentMethodsCallback {

        void onFetchingPaymentMethodsSuccessful(RemotePaymentMethods remotePaymentMethods);

        void onFetchingPaymentMethodsFailed(Throwable error);

        void onAnyFetchPaymentMethods();
    }

    /**
     * Removes one instrument, then adds the card-backed one and returns the add's basket. The add
     * starts only after the removal emits, runs once per emitted basket, and is skipped when the
     * removal errors. No schedulers are set here.
     */
    public Observable<RemoteBasket> clearPaymentInstrumentThenAddPrimary(@NonNull String basketId,
                                                                         @Nonnull String instrumentIdToBeDeleted,
                                                                         @NonNull String paymentMethodId,
                                                                         @NonNull PaymentCard paymentCard,
                                                                         @Nullable String customerPaymentInstrumentId,
                                                                         @Nullable Double amount) {
        return serviceCall.removePaymentInstrument(basketId, instrumentIdToBeDeleted)
                .flatMap((Function<RemoteBasket, ObservableSource<RemoteBasket>>) remoteBasket ->
                        serviceCall.addPaymentInstrument(basketId, paymentMethodId, paymentCard, customerPaymentInstrumentId, amount));
    }

    /**
     * Removes one instrument, then resyncs the basket once the removal emits. The removal is
     * subscribed on io; syncBasket is subscribed on whatever thread the removal emits on, and
     * results come back on the main thread.
     */
    public void clearPaymentInstrumentThenSyncBasket(@Nullable final ClearPaymentInstrumentThenSyncBasket clearPaymentInstrumentThenSyncBasket,
                                                     @NonNull String basketId,
                                                     @Nullable String instrumentIdToBeDeleted) {
        // BasketRepository is fetched from Koin on every call instead of being held; getValue
        // resolves the lazy holder right away, so a missing definition fails here before any
        // request starts.
        BasketRepository basketRepository = KoinJavaComponent.<BasketRepository>inject(BasketRepository.class).getValue();
        serviceCall.removePaymentInstrument(basketId, instrumentIdToBeDeleted)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<RemoteBasket, Observable<LocalBasket>>) remoteBasket -> basketRepository.syncBasket())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LocalBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "clearPaymentInstrumentThenSyncBasket onSubscribe");
                    }

                    @Override
                    public void onNext(LocalBasket localBasket) {
                        Aoc2Log.d(TAG, "clearPaymentInstrumentThenSyncBasket onNext");
                        // Only the fact of success is signalled; the synced LocalBasket is not
                        // forwarded.
                        clearPaymentInstrumentThenSyncBasket.onClearPaymentInstrumentThenSyncBasketSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "clearPaymentInstrumentThenSyncBasket onError");
                        clearPaymentInstrumentThenSyncBasket.onClearPaymentInstrumentThenSyncBasketError(e);
                        clearPaymentInstrumentThenSyncBasket.onAnyClearPaymentInstrumentThenSyncBasket();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "clearPaymentInstrumentThenSyncBasket onComplete");
                        clearPaymentInstrumentThenSyncBasket.onAnyClearPaymentInstrumentThenSyncBasket();
                    }
                });
    }

    /**
     * Same remove-then-add sequence as the Observable overload, with threads set and results
     * routed to AddPaymentInstrumentCallback. The removal's basket is discarded, Success gets the
     * add's basket, and a removal error reaches Failed and Any without any add. Log lines reuse
     * the addPaymentInstrument wording.
     */
    public void clearPaymentInstrumentThenAddPrimary(@Nullable final AddPaymentInstrumentCallback addPaymentInstrumentCallback,
                                                     @NonNull String basketId,
                                                     @Nullable String instrumentIdsToBeDeleted,
                                                     @NonNull String paymentMethodId,
                                                     @NonNull PaymentCard paymentCard,
                                                     @NonNull String customerPaymentInstrumentId,
                                                     @Nullable Double amount) {

        serviceCall.removePaymentInstrument(basketId, instrumentIdsToBeDeleted)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<RemoteBasket, ObservableSource<RemoteBasket>>) remoteBasket ->
                        serviceCall.addPaymentInstrument(basketId, paymentMethodId, paymentCard, customerPaymentInstrumentId, amount))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "addPaymentInstrument onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket remoteBasket) {
                        Aoc2Log.d(TAG, "addPaymentInstrument onNext");
                        addPaymentInstrumentCallback.onAddPaymentInstrumentSuccessful(remoteBasket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "addPaymentInstrument onError");
                        addPaymentInstrumentCallback.onAddPaymentInstrumentFailed(e);
                        addPaymentInstrumentCallback.onAnyAddPaymentInstrument();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "addPaymentInstrument onComplete");
                        addPaymentInstrumentCallback.onAnyAddPaymentInstrument();
                    }
                });
    }

    /**
     * Wraps the single id in a one-element list so the removal goes through
     * removeMultiplePaymentInstruments; with exactly one id, lastOrError there always has an item
     * to wait for unless the removal fails.
     */
    public void removePaymentInstrument(@Nullable final RemovePaymentInstrumentsCallback removePaymentInstrumentsCallback,
                                        @NonNull String basketId,
                                        @NonNull String paymentInstrumentId) {
        List<String> paymentInstrumentIdList = new ArrayList<>();
        paymentInstrumentIdList.add(paymentInstrumentId);
        removeMultiplePaymentInstruments(removePaymentInstrumentsCallback, basketId, paymentInstrumentIdList);
    }

    /**
     * Starts one removal per id on the io scheduler and keeps a single basket. flatMap subscribes
     * to each removal as its id arrives without waiting for earlier ones, so the kept basket is
     * whichever emits last, not necessarily the one for the last id in the list.
     */
    public Observable<RemoteBasket> removeMultiplePaymentInstruments(@NonNull String basketId, @NonNull List<String> paymentInstrumentIdsList) {
        // Example: ids ["a", "b"] start two removals and one basket leaves. An empty list makes
        // lastOrError fail with NoSuchElementException, so callers see an error, not an empty
        // result.
        return Observable.fromIterable(paymentInstrumentIdsList)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<String, ObservableSource<RemoteBasket>>) currentPaymentInstrumentId -> serviceCall.removePaymentInstrument(basketId, currentPaymentInstrumentId))
                .lastOrError()
                .toObservable();
    }

    /**
     * Sends the first six card digits to the service and returns its untyped Object stream with no
     * schedulers; interpreting the result is up to the subscriber.
     */
    public Observable<Object> verifyIfDSP2IsDisabledByBankAsObservable(@NonNull String creditCardFirstSixDigit) {
        return this.serviceCall.verifyIfDSP2IsDisabledByBank(creditCardFirstSixDigit);

    }

    /**
     * Subscribes the shared removal chain and delivers its one basket to Success on the main
     * thread. An empty id list reaches Failed then Any, because lastOrError errors on an empty
     * stream.
     */
    public void removeMultiplePaymentInstruments(@Nullable final RemovePaymentInstrumentsCallback removePaymentInstrumentsCallback,
                                                 @NonNull String basketId,
                                                 @NonNull List<String> paymentInstrumentIdsList) {
        // The io scheduler set here repeats the one inside the returned chain; the subscribeOn
        // nearest the source decides where the removals are subscribed.
        removeMultiplePaymentInstruments(basketId, paymentInstrumentIdsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "removeMultiplePaymentInstruments onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket remoteBasket) {
                        Aoc2Log.d(TAG, "removeMultiplePaymentInstruments onNext");
                        removePaymentInstrumentsCallback.onRemovePaymentInstrumentsSuccessful(remoteBasket);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "removeMultiplePaymentInstruments onError");
                        removePaymentInstrumentsCallback.onRemovePaymentInstrumentsFailed(e);
                        removePaymentInstrumentsCallback.onAnyRemovePaymentsInstrument();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "removeMultiplePaymentInstruments onComplete");
                        removePaymentInstrumentsCallback.onAnyRemovePaymentsInstrument();
                    }
                });
    }

    //region User Credit Cards
    public void fetchUserCreditCards(@Nullable final FetchUserCreditCardsCallBack fetchUserCreditCardsCallBack,
                                     @NonNull String customerId) {
        // Loads the customer's saved cards by customer id, independent of any basket, and hands
        // them to onFetchUserCreditCardsSuccess on the main thread.
        serviceCall.getUserCreditCards(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RNUserCreditCards>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "getUserCreditCards onSubscribe");
                    }

                    @Override
                    public void onNext(RNUserCreditCards userCreditCards) {
                        Aoc2Log.d(TAG, "getUserCreditCards onNext");
                        fetchUserCreditCardsCallBack.onFetchUserCreditCardsSuccess(userCreditCards);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "getUserCreditCards onError");
                        fetchUserCreditCardsCallBack.onFetchUserCreditCardsFailed(e);
                        fetchUserCreditCardsCallBack.onFetchUserCreditCardsAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "updateUserAddress onComplete");
                        fetchUserCreditCardsCallBack.onFetchUserCreditCardsAny();
                    }
                });
    }

    /**
     * Replaces the basket's instruments with a new card and optionally saves the card on the
     * customer. Steps run in order: remove every listed instrument, add the card to the basket,
     * save it on the customer or skip that, then record in shared preferences which customer
     * instrument the new basket instrument maps to, and finally notify the callback.
     */
    public void addUserCreditCard(@Nullable final AddUserCreditCardCallback addUserCreditCardCallback,
                                  @NonNull String basketId,
                                  @NonNull String customerId,
                                  @NonNull List<String> paymentInstrumentsToDeleteIds,
                                  @NonNull String paymentMethodId,
                                  @NonNull PaymentCard paymentCard,
                                  boolean createCreditCard,
                                  @Nullable OrderAddress address) {
        // Filled across steps with the basket from the add and, when created, the customer
        // instrument; this same object is what onNext receives.
        RNUserCreditCardsData userCreditCardData = new RNUserCreditCardsData();
        // AtomicReference gives the lambdas mutable yet effectively final holders and carries ids
        // written on io threads over to onNext on the main thread.
        AtomicReference<String> basketPaymentInstrumentId = new AtomicReference<String>();
        AtomicReference<String> addPaymentInstrumentId = new AtomicReference<String>();

        // toList waits for every removal and, unlike lastOrError, emits an empty list when there
        // is nothing to delete, so the add still runs with zero ids.
        Observable.fromIterable(paymentInstrumentsToDeleteIds)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<String, ObservableSource<RemoteBasket>>) currentPaymentInstrumentId ->
                        serviceCall.removePaymentInstrument(basketId, currentPaymentInstrumentId))
                .toList()
                .toObservable()
                .flatMap((Function<List<RemoteBasket>, ObservableSource<RemoteBasket>>) remoteBasket ->
                        serviceCall.addUserCreditCardToBasket(basketId, paymentMethodId, paymentCard))
                .flatMap((Function<RemoteBasket, ObservableSource<?>>) remoteBasket -> {
                    // Only the first instrument's id is kept. A null list leaves the reference
                    // null; a non-null empty list makes get(0) throw, which ends in onError.
                    if (remoteBasket.getPaymentInstruments() != null) {
                        basketPaymentInstrumentId.set(remoteBasket.getPaymentInstruments()
                                .get(0)
                                .getPaymentInstrumentId());
                    }
                    userCreditCardData.setRemoteBasket(remoteBasket);
                    // When no customer card is wanted, an empty Optional is emitted instead,
                    // because RxJava 2 streams reject null items.
                    if (createCreditCard) {
                        return this.serviceCall.addUserCreditCardToCustomer(customerId, paymentMethodId, paymentCard, address);
                    } else {
                        return Observable.just(Optional.ofNullable(null));
                    }
                })
                .map(addCreditCardToCustomerResponse -> {
                    // The instanceof test tells a real customer response apart from the empty
                    // Optional, which decides the value stored for the basket instrument id.
                    if (addCreditCardToCustomerResponse instanceof AddCreditCardToCustomerResponse) {
                        AddCreditCardToCustomerResponse legitCreditCard = (AddCreditCardToCustomerResponse) addCreditCardToCustomerResponse;
                        addPaymentInstrumentId.set(legitCreditCard.getPaymentInstrumentId());
                        userCreditCardData.setCustomerPaymentInstrument(legitCreditCard);
                    } else {
                        // No card saved on the customer: map the basket instrument id to itself
                        addPaymentInstrumentId.set(basketPaymentInstrumentId.get());
                    }
                    return userCreditCardData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RNUserCreditCardsData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "addUserCreditCard onSubscribe");
                    }

                    @Override
                    public void onNext(RNUserCreditCardsData rnUserCreditCardsData) {
                        Aoc2Log.d(TAG, "addUserCreditCard onNext");

                        // Builds a fresh map from the stored one (a null stored map gives an empty
                        // start), adds the new pair and writes the whole map back. Example: stored
                        // {b1=c1}, basket id "b2", customer id "c2" gives {b1=c1, b2=c2}; without
                        // a customer card it gives {b1=c1, b2=b2}. A repeated basket id overwrites
                        // its old value, and a null basket id becomes a null key, which HashMap
                        // accepts.
                        Map<String, String> basketPaymentInstrumentIdToCustomerPaymentInstrumentId = new HashMap<>();
                        Map<String, String> currentBasketPaymentInstrumentIdToCustomerPaymentInstrumentId = aoc2SharedPreferences.getCreditCardsMapping();
                        if (currentBasketPaymentInstrumentIdToCustomerPaymentInstrumentId != null) {
                            basketPaymentInstrumentIdToCustomerPaymentInstrumentId.putAll(currentBasketPaymentInstrumentIdToCustomerPaymentInstrumentId);
                        }
                        basketPaymentInstrumentIdToCustomerPaymentInstrumentId.put(basketPaymentInstrumentId.get(), addPaymentInstrumentId.get());
                        aoc2SharedPreferences.setCreditCardsMapping(basketPaymentInstrumentIdToCustomerPaymentInstrumentId);

                        // The mapping is saved before the callback runs, so the callback already
                        // sees the updated preferences.
                        addUserCreditCardCallback.onAddUserCreditCardSuccessful(rnUserCreditCardsData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "addUserCreditCard onError");
                        // Only HTTP errors reach onAddUserCreditCardFailed, wrapped in an RnError
                        // with the status code, the raw error text read by ErrorBodyReader and
                        // type NATIVE; any other error calls only onAnyAddUserCreditCard.
                        if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            HttpErrorFault errorFault = ErrorBodyReader.getErrorFault(httpException);
                            RnError rnError = new RnError(
                                    httpException.code(),
                                    errorFault.getRawErrorString(errorFault),
                                    RnError.Type.NATIVE);
                            addUserCreditCardCallback.onAddUserCreditCardFailed(rnError);
                        }
                        addUserCreditCardCallback.onAnyAddUserCreditCard();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "addUserCreditCard onComplete");
                        addUserCreditCardCallback.onAnyAddUserCreditCard();
                    }
                });
    }

    /**
     * Failed receives an RnError built from an HTTP error instead of a Throwable, so the status
     * code and raw text arrive already extracted.
     */
    public interface AddUserCreditCardCallback {

        void onAddUserCreditCardSuccessful(RNUserCreditCardsData rnUserCreditCardsData);

        void onAddUserCreditCardFailed(RnError rnError);

        void onAnyAddUserCreditCard();
    }

    /**
     * Removes the card's instrument from the basket first, then deletes the saved card from the
     * customer. The deletion starts only after the basket removal emits, and a removal error skips
     * it and goes to Failed then Any.
     */
    public void clearThenDeleteUserCreditCard(@Nullable final ClearThenDeleteUserCreditCardCallBack clearThenDeleteUserCreditCardCallBack,
                                              @NonNull String customerId,
                                              @NonNull String customerPaymentInstrumentId,
                                              @NonNull String basketPaymentInstrumentId,
                                              @NonNull String basketId) {

        // Of the two subscribeOn calls, the first, nearest the source, decides where the removal
        // is subscribed.
        serviceCall.removePaymentInstrument(basketId, basketPaymentInstrumentId)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<RemoteBasket, ObservableSource<Response<Object>>>) remoteBasket ->
                        serviceCall.removeUserCreditCard(customerId, customerPaymentInstrumentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "removeUserCreditCard onSubscribe");
                    }

                    @Override
                    public void onNext(@NonNull Response<Object> objectResponse) {
                        Aoc2Log.d(TAG, "removeUserCreditCard onNext");
                        // HTTP 204 No Content counts as success and passes back the customer
                        // instrument id; any other code calls only Any. If the stream then
                        // completes, Any runs again from onComplete, so with 204 the order is
                        // Success then Any.
                        if (objectResponse.code() == 204) {
                            clearThenDeleteUserCreditCardCallBack.onClearAndDeleteUserCreditCardSuccess(customerPaymentInstrumentId);
                        } else {
                            clearThenDeleteUserCreditCardCallBack.onClearAndDeleteUserCreditCardAny();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "removeUserCreditCard onError");
                        clearThenDeleteUserCreditCardCallBack.onClearAndDeleteUserCreditCardFailed(e);
                        clearThenDeleteUserCreditCardCallBack.onClearAndDeleteUserCreditCardAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "removeUserCreditCard onComplete");
                        clearThenDeleteUserCreditCardCallBack.onClearAndDeleteUserCreditCardAny();
                    }
                });

    }

    /**
     * Success gets the customer payment instrument id that was deleted, not the basket one.
     */
    public interface ClearThenDeleteUserCreditCardCallBack {

        void onClearAndDeleteUserCreditCardSuccess(String paymentInstrumentId);

        void onClearAndDeleteUserCreditCardFailed(Throwable error);

        void onClearAndDeleteUserCreditCardAny();
    }

    /**
     * Deletes a saved card from the customer without touching any basket; the 204 rule and
     * callback order match clearThenDeleteUserCreditCard.
     */
    public void deleteUserCreditCard(@Nullable final DeleteUserCreditCardCallBack deleteUserCreditCardCallBack,
                                     @NonNull String customerId,
                                     @NonNull String customerPaymentInstrumentId) {

        serviceCall.removeUserCreditCard(customerId, customerPaymentInstrumentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "removeUserCreditCard onSubscribe");
                    }

                    @Override
                    public void onNext(@NonNull Response<Object> objectResponse) {
                        Aoc2Log.d(TAG, "removeUserCreditCard onNext");
                        if (objectResponse.code() == 204) {
                            deleteUserCreditCardCallBack.onDeleteUserCreditCardSuccess(customerPaymentInstrumentId);
                        } else {
                            deleteUserCreditCardCallBack.onDeleteUserCreditCardAny();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.d(TAG, "removeUserCreditCard onError");
                        deleteUserCreditCardCallBack.onDeleteUserCreditCardFailed(e);
                        deleteUserCreditCardCallBack.onDeleteUserCreditCardAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "removeUserCreditCard onComplete");
                        deleteUserCreditCardCallBack.onDeleteUserCreditCardAny();
                    }
                });
    }

    /**
     * Success gets the customer payment instrument id that was passed to deleteUserCreditCard.
     */
    public interface DeleteUserCreditCardCallBack {

        void onDeleteUserCreditCardSuccess(String instrumentId);

        void onDeleteUserCreditCardFailed(Throwable error);

        void onDeleteUserCreditCardAny();
    }

    /**
     * Success gets the RNUserCreditCards returned for the customer id given to
     * fetchUserCreditCards.
     */
    public interface FetchUserCreditCardsCallBack {

        void onFetchUserCreditCardsSuccess(RNUserCreditCards userCreditCards);

        void onFetchUserCreditCardsFailed(Throwable error);

        void onFetchUserCreditCardsAny();
    }

    //endregion


    //region Promotion Code
    public void applyPromoCodeToCheckoutThenClearAllPaymentInstruments(@Nullable final AddPromotionCodeCallBack addPromotionCodeCallBack,
                                                                       @NonNull String basketId,
                                                                       @NonNull List<String> orderPaymentInstrumentsIds,
                                                                       @NonNull String promotionCode) {

        // Applies the promotion code, then removes the listed order instruments. A removal failure
        // is absorbed by onErrorReturnItem, which emits the basket from the promotion step
        // instead, so the code counts as applied either way; when all removals succeed, the basket
        // is the one from the last removal to emit.
        serviceCall.addPromotionCodeToCheckout(basketId, promotionCode)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<RemoteBasket, ObservableSource<RemoteBasket>>) remoteBasket -> {

                    // With no ids, the promotion basket passes straight through, which also keeps
                    // lastOrError from failing on an empty list.
                    if (CollectionUtils.isNotEmpty(orderPaymentInstrumentsIds)) {
                        return removeMultiplePaymentInstruments(basketId, orderPaymentInstrumentsIds)
                                .onErrorReturnItem(remoteBasket);
                    } else {
                        return Observable.just(remoteBasket);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "addPromotionCodeToCheckout onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket remoteBasket) {
                        Aoc2Log.d(TAG, "addPromotionCodeToCheckout onNext");
                        // The basket here comes from either the promotion call or the removals, so
                        // it may still list instruments if a removal failed.
                        addPromotionCodeCallBack.onAddPromotionCodeSuccess(remoteBasket);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "addPromotionCodeToCheckout onError");
                        addPromotionCodeCallBack.onAddPromotionCodeFailed(e);
                        addPromotionCodeCallBack.onAddPromotionCodeAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "addPromotionCodeToCheckout onComplete");
                        addPromotionCodeCallBack.onAddPromotionCodeAny();
                    }
                });

    }

    /**
     * Failed comes only from the promotion call itself, because removal errors are turned into a
     * basket upstream.
     */
    public interface AddPromotionCodeCallBack {

        void onAddPromotionCodeSuccess(RemoteBasket remoteBasket);

        void onAddPromotionCodeFailed(Throwable error);

        void onAddPromotionCodeAny();
    }

    /**
     * Removes the code through deleteCouponCodeFromBasket and returns the updated basket; unlike
     * the apply path, the basket's payment instruments are not touched.
     */
    public void deletePromotionCodeFromCheckout(@Nullable final DeletePromotionCodeCallBack deletePromotionCodeCallBack,
                                                @NonNull String basketId,
                                                @NonNull String promotionCode) {
        serviceCall.deleteCouponCodeFromBasket(basketId, promotionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RemoteBasket>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Aoc2Log.d(TAG, "deletePromotionCodeFromCheckout onSubscribe");
                    }

                    @Override
                    public void onNext(RemoteBasket remoteBasket) {
                        Aoc2Log.d(TAG, "deletePromotionCodeFromCheckout onNext");
                        deletePromotionCodeCallBack.onDeletePromotionCodeSuccess(remoteBasket);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Aoc2Log.e(TAG, "deletePromotionCodeFromCheckout onError");
                        deletePromotionCodeCallBack.onDeletePromotionCodeFailed(e);
                        deletePromotionCodeCallBack.onDeletePromotionCodeAny();
                    }

                    @Override
                    public void onComplete() {
                        Aoc2Log.d(TAG, "deletePromotionCodeFromCheckout onComplete");
                        deletePromotionCodeCallBack.onDeletePromotionCodeAny();
                    }
                });
    }

    /**
     * Used only by deletePromotionCodeFromCheckout; Success gets the basket after the code was
     * removed.
     */
    public interface DeletePromotionCodeCallBack {

        void onDeletePromotionCodeSuccess(RemoteBasket remoteBasket);

        void onDeletePromotionCodeFailed(Throwable error);

        void onDeletePromotionCodeAny();
    }
    //endregion
}
