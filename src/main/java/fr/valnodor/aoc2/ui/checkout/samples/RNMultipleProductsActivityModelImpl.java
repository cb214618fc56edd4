/*
 * Serves the React Native samples step of checkout. performAction turns each action name from the
 * bridge into a repository call, and the repository answers later through the callback methods of
 * this class. Fetched samples, and the basket returned after adding or removing products, go back
 * to the script as JSON through the Callback kept in bridgeHandler. A basket error goes back as a
 * serialized RnError, while fetch, add and delete failures are only logged and shown as a toast.
 * Each action overwrites bridgeHandler, so a reply always reaches the handler of the most recent
 * action.
 */
package fr.valnodor.aoc2.ui.checkout.samples;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;

import fr.valnodor.aoc2.data.RnError;
import fr.valnodor.aoc2.data.basket.BasketRepository;
import fr.valnodor.aoc2.data.basket.remote.ProductToAddToBasketData;
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket;
import fr.valnodor.aoc2.data.checkout.localparams.AddToBasketParams;
import fr.valnodor.aoc2.data.checkout.remote.SamplesResponse;
import fr.valnodor.aoc2.data.configuration.SettingsConfigurationRepository;
import fr.valnodor.aoc2.data.configuration.SiteConfigurationRepository;
import fr.valnodor.aoc2.data.error.HttpErrorFault;
import fr.valnodor.aoc2.data.productsdetails.local.RNActionNames;
import fr.valnodor.aoc2.servicecalls.MarketConfig;
import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModelImpl;
import fr.valnodor.aoc2.ui.checkout.RNCheckoutCoordinatorImpl;
import fr.valnodor.aoc2.utils.Aoc2Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own callback for the samples fetch and for the multi-product add and delete calls of
 * the basket repository.
 */
public class RNMultipleProductsActivityModelImpl extends RNBaseActivityViewModelImpl<RNCheckoutCoordinatorImpl> implements RNSamplesViewModel,
        RNSamplesRepository.FetchSamplesCallback,
        BasketRepository.MultipleProductsAddedToBasketCallback,
        BasketRepository.MultipleProductsDeletedFromBasketCallback {
    private static final String TAG = RNMultipleProductsActivityModelImpl.class.getSimpleName();

    private final RNSamplesRepository rnSamplesRepository;
    private final BasketRepository basketRepository;

    public RNMultipleProductsActivityModelImpl(Application application,
                                               RNCheckoutCoordinatorImpl coordinator,
                                               RNSamplesRepository rnSamplesRepository,
                                               BasketRepository basketRepository,
                                               SettingsConfigurationRepository settingsConfigurationRepository,
                                               MarketConfig marketConfig,
                                               SiteConfigurationRepository siteConfigurationRepository) {
        super(application, coordinator, marketConfig, settingsConfigurationRepository, siteConfigurationRepository);
        Aoc2Log.d(TAG,"in RNSampleActivityViewModelImpl");
        this.rnSamplesRepository = rnSamplesRepository;
        this.basketRepository = basketRepository;
    }

    @Override
    public void performAction(String actionName, String params, Callback handler) {
        // Kept in a field because the reply arrives later in a repository callback. An action name
        // matching no branch still replaces the stored handler but starts no call, so that handler
        // is never invoked.
        bridgeHandler = handler;

        if (RNActionNames.GET_SAMPLES.getActionName().equals(actionName)) {
            rnSamplesRepository.fetchSamples(this);

        } else if (RNActionNames.ADD_TO_BASKET.getActionName().equals(actionName)) {

            // The JSON in params is read as a list-like AddToBasketParams whose entries carry
            // product ids.
            AddToBasketParams addToBasketParams = new Gson().fromJson(params, AddToBasketParams.class);

            // Transforming AddToBasketParams list to List of ProductToAddToBasketData
            List<ProductToAddToBasketData> productToBasketList = new ArrayList<>();
            // Each entry becomes one ProductToAddToBasketData with its product id, the fixed value
            // 1 and null, so two entries in params give two items in the list.
            for (int i = 0; i < addToBasketParams.size(); i++) {
                productToBasketList.add(
                        new ProductToAddToBasketData(
                                addToBasketParams.get(i).getProductId(),
                                1,
                                null
                        )
                );
            }
            basketRepository.getOrCreateBasketThenAddMultipleProducts(this, productToBasketList);

        } else if (RNActionNames.REMOVE_FROM_BASKET.getActionName().equals(actionName)) {
            // Transforming List<String> passed by the view to ArrayList<String> for deletion
            List<String> idsList = new Gson().fromJson(params, ArrayList.class);
            // Gson reads a JSON array into a raw ArrayList, so its elements are copied one by one
            // into a list typed for the repository. For the input ["a","b"], both strings are
            // copied in order.
            List<String> samplesSkiesList = new ArrayList<>();
            for (int i=0;i< idsList.size();i++){
                samplesSkiesList.add(idsList.get(i));
            }
            basketRepository.deleteMultipleProducts(this, samplesSkiesList);
        }
    }

    @Override
    public void onViewReady(String params) {
        // The params argument is ignored here.
        setRNViewBundle();
    }

    @Override
    protected String getRNScreenName() {
        return "checkout.samples";
    }

    @Override
    public void pop() {
        // Leaving the samples step is delegated to the coordinator, which receives this view
        // model.
        coordinator.onSamplesEnded(this);
    }

    /**
     * Does nothing, so a samples fetch changes no wait indicator, unlike the add and delete hooks
     * below.
     */
    @Override
    public void onAnyFetchSamples() {

    }

    @Override
    public void onFetchingSamplesSuccessful(SamplesResponse samplesResponse) {
        Gson gson = new Gson();
        // Only the samples list is serialized, not the whole response.
        bridgeHandler.invoke(gson.toJson(samplesResponse.getSamples()));
    }

    @Override
    public void onMultipleProductsAddingSuccessful(RemoteBasket remoteBasket) {
        Gson gson = new Gson();
        // The whole basket from the repository is sent back as JSON, the same way as after a
        // deletion.
        bridgeHandler.invoke(gson.toJson(remoteBasket));
    }

    @Override
    public void onMultipleProductsDeletionSuccessful(RemoteBasket remoteBasket) {
        Gson gson = new Gson();
        bridgeHandler.invoke(gson.toJson(remoteBasket));
    }

    @Override
    public void onBasketError(HttpErrorFault t) {
        Aoc2Log.e(TAG, t.toString());
        // A fault without arguments is answered with code 500 and the fault's own text.
        if (t.getFault() != null&&t.getFault().getArguments() != null) {
            // Status code and message come from the fault arguments; both null checks above guard
            // this chained access.
            RnError rnError = new RnError(t.getFault().getArguments().getStatusCode(), t.getFault().getArguments().getStatusMessage(), RnError.Type.NATIVE);
            bridgeHandler.invoke(rnError.toJson());
        } else {
            bridgeHandler.invoke(new RnError(500, t.getRawErrorString(), RnError.Type.NATIVE).toJson());
        }
    }

    /**
     * Unlike onBasketError, this path and the other two failure hooks never invoke bridgeHandler,
     * so the pending bridge call gets no reply.
     */
    @Override
    public void onMultipleProductsDeletionFailed(Throwable e) {
        Aoc2Log.e(TAG, e.getMessage());
        showToast("Failed Deleting Samples");
    }

    @Override
    public void onMultipleProductsAddingFailed(Throwable e) {
        Aoc2Log.e(TAG, e.getMessage());
        showToast("Failed Adding Samples");
    }

    @Override
    public void onFetchingSamplesFailed(Throwable e) {
        Aoc2Log.e(TAG, e.getMessage());
        showToast("Failed Fetching Samples");
    }

    /**
     * Passes false to showWaitBlack when the repository signals the add call through this hook;
     * nothing is sent over the bridge.
     */
    @Override
    public void onAnyMultipleProductsAdding() {
        showWaitBlack(false);
    }

    @Override
    public void onAnyMultipleProductsDeletion() {
        showWaitBlack(false);
    }
}
