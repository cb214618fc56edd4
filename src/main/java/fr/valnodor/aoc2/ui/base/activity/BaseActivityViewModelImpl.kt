/*
 * Keeps the activity-side state that screens share. UI requests such as wait indicators, toasts,
 * dialogs, keyboard, finishing and browser URLs are written to LiveData fields that the activity
 * observes. Back presses, finishing codes and network status are passed on to the coordinator, and
 * the coordinator's own action and no-network LiveData are exposed as they are, so both sides
 * share one instance. Network state, realtime tracking and preferences come from Koin at
 * construction. The user view model, lifecycle owner and context are set later, and
 * addAllMediators needs lifeCycleOwner assigned first.
 */
package fr.valnodor.aoc2.ui.base.activity

import android.app.Application
import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zentatix.lib.ZentaTix
import com.zentatix.lib.privacy.TCPrivacy
import com.zentatix.lib.privacy.TCPrivacyCallbacks

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.FBAEvents
import fr.valnodor.aoc2.data.basket.BasketViewModel
import fr.valnodor.aoc2.data.basket.remote.RemoteBasket
import fr.valnodor.aoc2.data.configuration.local.AppConfigResponse
import fr.valnodor.aoc2.data.network.NetworkStateViewModel
import fr.valnodor.aoc2.data.network.remoteconfig.RemoteConfigSingleton
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModel
import fr.valnodor.aoc2.data.order.remote.Order
import fr.valnodor.aoc2.data.realtime.RealtimeRepositoryImpl
import fr.valnodor.aoc2.data.realtime.RealtimeViewModel
import fr.valnodor.aoc2.data.user.User
import fr.valnodor.aoc2.data.user.UserViewModel
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.base.Dialog
import fr.valnodor.aoc2.ui.base.coordinator.BaseAction
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.BaseCoordinatorImpl.NoNetworkDialogType
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.LocaleUtils
import fr.valnodor.aoc2.utils.SingleLiveEvent
import fr.valnodor.aoc2.utils.tracking.RealtimeUtils
import fr.valnodor.aoc2.utils.tracking.treestructure.ScreenData

import io.reactivex.disposables.CompositeDisposable

import java.lang.ref.WeakReference

import org.koin.java.KoinJavaComponent

/**
 * Base view model for activities. Back, finishing and network state go to the coordinator, and UI
 * requests go out through LiveData fields. It also receives ZentaTix privacy callbacks once
 * initZentaTix has registered it.
 */
open class BaseActivityViewModelImpl<C : BaseCoordinatorImpl>(
        application: Application,
        coordinator: C
) : ViewModel(), BaseActivityViewModel, TCPrivacyCallbacks {

    companion object {
        private const val TAG = "BaseActivityViewModelImpl"
        /**
         * Payload attached to every no-network dialog, so that onDialogNeutral can tell its
         * neutral button apart from other dialogs.
         */
        private const val FAIL_PAYLOAD = "noNetworkDialog"
    }

    @JvmField var application: Application
    @JvmField var showWaitBlack: MutableLiveData<Boolean>
    @JvmField var goToExternalBrowserUrl: MutableLiveData<String?>
    @JvmField var compositeDisposable: CompositeDisposable
    @JvmField var dialog: MutableLiveData<Dialog?>
    @JvmField var killApplication: MutableLiveData<Boolean>
    @JvmField var deepLinkToBroadCast: MutableLiveData<String?>
    @JvmField var fbaEvents: MutableLiveData<FBAEvents>
    @JvmField var trackTreeStructure: MutableLiveData<ScreenData?>
    @JvmField var enableAppsFlyer: MutableLiveData<Boolean>
    @JvmField var enableFirebaseAnalyticsDataCollection: MutableLiveData<Boolean>
    @JvmField var enableBatch: MutableLiveData<Boolean>
    private var zentaTix: ZentaTix? = null
    @JvmField var fbaEventsMap: MutableMap<String, Any> = HashMap()

    @JvmField protected var userViewModel: UserViewModel? = null
    /**
     * Re-emits nothing itself; it only carries the user source added in addAllMediators so that
     * onUserChanged is called.
     */
    val userViewModelMediatorLiveData = MediatorLiveData<UserViewModel>()

    /**
     * Only assigned by the context overloads of onViewReady, so reading it before one of them has
     * run throws.
     */
    lateinit var weakContext: WeakReference<Context>

    /**
     * Must be assigned before addAllMediators is called, because that method reads it before
     * anything else.
     */
    protected lateinit var lifeCycleOwner: LifecycleOwner

    protected lateinit var wishListViewModel: WishListViewModel

    @JvmField var networkStateViewModel: NetworkStateViewModel? =
        KoinJavaComponent.inject<NetworkStateViewModel>(NetworkStateViewModel::class.java).value

    @JvmField var realtimeRepository: RealtimeRepositoryImpl =
        KoinJavaComponent.inject<RealtimeRepositoryImpl>(RealtimeRepositoryImpl::class.java).value

    lateinit var coordinator: C

    @JvmField val observableSpecificAction: MutableLiveData<BaseAction?>

    @JvmField val observableShowNoNetworkDialog: MutableLiveData<NoNetworkDialogType?>

    @JvmField var realtimeViewModel: RealtimeViewModel =
        KoinJavaComponent.inject<RealtimeViewModel>(RealtimeViewModel::class.java).value

    @JvmField var basketViewModel: BasketViewModel? = null

    @JvmField var aoc2SharedPreferences: Aoc2SharedPreferences =
        KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value

    /**
     * Read once when the object is built, so later changes in preferences are not seen here,
     * unlike shouldShowCookieBannerView which reads them again. It also depends on
     * aoc2SharedPreferences being initialized above it, since property initializers run in
     * declaration order.
     */
    @JvmField val appConfig: AppConfigResponse? = aoc2SharedPreferences.appConfig

    @JvmField var showWaitWhite: MutableLiveData<Boolean>

    /**
     * Uses SingleLiveEvent rather than MutableLiveData, so one finish request is not delivered
     * again to a new observer.
     */
    @JvmField var finishActivity: SingleLiveEvent<Boolean>

    @JvmField var showKeyBoard: MutableLiveData<Boolean>

    @JvmField var textToShow: MutableLiveData<String?>

    private val networkStateViewModelMediatorLiveData = MediatorLiveData<Boolean>()

    override fun onViewReady() {}

    /**
     * Stores the context first so that subclass code called from onViewReady() can already read
     * weakContext.
     */
    override fun onViewReady(context: Context?) {
        weakContext = WeakReference(context)
        onViewReady()
    }

    override fun onViewReady(dataJson: String?) {
        onViewReady()
    }

    /**
     * Goes through onViewReady(dataJson), which subclasses may override, and that one falls back
     * to the no-argument version.
     */
    override fun onViewReady(context: Context?, dataJson: String?) {
        weakContext = WeakReference(context)
        onViewReady(dataJson)
    }

    override fun onBackPressed() {
        coordinator.onBackPressed(this)
    }

    override fun finishing(finishingCode: Int) {
        coordinator.finishing(finishingCode)
    }

    override fun handleSpecificAction(specificAction: BaseAction?) {}

    override fun onPause() {}

    override fun onResume() {}

    /**
     * Forward the network state to the coordinator
     */
    override fun setNetworkStatus(isConnected: Boolean) {
        coordinator.setNetworkStatus(isConnected)
    }

    /**
     * Called when the observed user changes
     */
    protected open fun onUserChanged(user: User?) {
        Aoc2Log.d(TAG, "onUserChanged")
    }

    /**
     * Show No Network Dialog
     */
    open fun showNoNetworkDialog(noNetworkDialogType: NoNetworkDialogType?) {
        // The message depends on whether configuration has loaded. For example, with
        // isAllConfigLoaded true the text is offline_notice_text, and with false or a null view
        // model it is initial_error_message. A null dialog type posts no dialog at all. RETRY
        // gives one neutral retry button, RETRY_OR_GO_TO_WEB_SITE gives retry and web-site buttons
        // with showButtons(3), and any other type shows only the message with showButtons(1).
        val dialogBuilder = Dialog.Builder().payload(FAIL_PAYLOAD)
        val connectionResId =
            when {
                // all config was loaded already
                networkStateViewModel?.isAllConfigLoaded?.value == true -> {
                    R.string.offline_notice_text
                }
                // config not loaded yet
                else -> {
                    R.string.initial_error_message
                }
            }
        val dialogBuilder0 = dialogBuilder.messageRes(connectionResId)
        noNetworkDialogType?.let { dialogType ->
            when(dialogType) {
                NoNetworkDialogType.RETRY -> dialogBuilder0
                    .neutralButtonRes(R.string.try_again)
                    .showButtons(1)
                NoNetworkDialogType.RETRY_OR_GO_TO_WEB_SITE -> dialogBuilder0
                    .positiveButtonRes(R.string.try_again)
                    .neutralButtonRes(R.string.continue_to_web_site)
                    .showButtons(3)
                else -> {
                    dialogBuilder0
                    .showButtons(1)
                }
            }
            // Uses setValue, so this must run on the main thread.
            dialog.value = dialogBuilder0.build()
        }

    }

    protected open fun onDialogPositive(payload: Any?) {}

    fun onDialogNegative(payload: Any?) {}

    fun onDialogNeutral(payload: Any) {
        // Only the no-network dialog opens the site. With RETRY_OR_GO_TO_WEB_SITE, the neutral
        // button is the continue-to-web-site one.
        if (payload == FAIL_PAYLOAD) {
            goToExternalBrowserUrl.postValue(LocaleUtils.getSiteUrl())
        }
    }

    /**
     * show/hide wait black indicator
     */
    protected fun showWaitBlack(show: Boolean) {
        // The show helpers below use postValue, so they can be called from any thread. The last
        // value posted before the main thread runs wins.
        showWaitBlack.postValue(show)
    }

    /**
     * show/hide wait white indicator
     */
    protected fun showWaitWhite(show: Boolean) {
        showWaitWhite.postValue(show)
    }

    /**
     * show/hide Keyboard indicator
     */
    protected fun showKeyBoard(show: Boolean) {
        showKeyBoard.postValue(show)
    }

    /**
     * show Toast
     */
    protected fun showToast(textToShow: String) {
        this.textToShow.postValue(textToShow)
    }

    /**
     * @see BaseActivityViewModel.finishActivity
     */
    override fun finishActivity() {
        finishActivity.postValue(true)
    }

    /**
     * call deep link to broadcast
     */
    open fun broadCastDeepLink(deepLinkUrl: String) {
        // Unlike the other UI requests, this uses setValue, so it must be called on the main
        // thread.
        deepLinkToBroadCast.value = deepLinkUrl
    }

    /**
     * Add all Mediator sources
     */
    override fun addAllMediators() {
        // A MediatorLiveData only forwards its sources while it has an active observer. The empty
        // observers keep each mediator active for the lifecycle owner, so the source callbacks
        // actually run. A null userViewModel or networkStateViewModel skips its part.
        val lifecycleOwner = lifeCycleOwner
        userViewModel?.let { viewModelWrapper ->
            userViewModelMediatorLiveData.observe(lifecycleOwner, {
                // Do nothing just instantiate observer
            })
            userViewModelMediatorLiveData.addSource(viewModelWrapper.observableUser) { user ->
                onUserChanged(user)
            }
        }
        networkStateViewModel?.let { networkStateViewModel ->
            networkStateViewModelMediatorLiveData.observe(lifecycleOwner, {
                // Do nothing just instantiate observer
            })
            networkStateViewModelMediatorLiveData.addSource(networkStateViewModel.shouldShowNoNetworkDialogDeepLink) {
                handleDeepLinkNoNetworkDialog(it)
            }
        }
    }

    /**
     * Remove previously added mediator sources
     */
    override fun removeAllMediators() {
        // Removes the same source objects that addAllMediators added. The empty observers stay
        // attached, but they do nothing once the sources are gone.
        userViewModel?.let { viewModelWrapper ->
            viewModelWrapper.observableUser?.let {
                userViewModelMediatorLiveData.removeSource(it)
            }
        }
        networkStateViewModel?.let { networkStateViewModel ->
            networkStateViewModel.shouldShowNoNetworkDialogDeepLink?.let {
                networkStateViewModelMediatorLiveData.removeSource(it)
            }
        }
    }

    /**
     * handle No Network Dialog launched by a deeplink
     * @param shouldShowNoNetworkDialog boolean ,if true then show no network dilaog
     */
    private fun handleDeepLinkNoNetworkDialog(shouldShowNoNetworkDialog: Boolean) {
        networkStateViewModel?.let { networkStateViewModel ->
            if (!networkStateViewModel.isDeviceConnected() && shouldShowNoNetworkDialog && !networkStateViewModel.isDeepLinkNoNetworkErrorConsumed) {
                // NOTHING falls into the default branch of showNoNetworkDialog, so this dialog has
                // a single button and no retry action.
                showNoNetworkDialog(NoNetworkDialogType.NOTHING)
                networkStateViewModel.isDeepLinkNoNetworkErrorConsumed = true
            }
        }
    }

    /**
     * track realtime navigation event
     */
    open fun trackRealtimeNavigationEvent(trackingPageParams: TrackingParams?) {
        // Nothing is sent if either the user view model or the tracking parameters are null.
        userViewModel?.let { userVM ->
            trackingPageParams?.let {
                realtimeRepository.trackNavigationEvent(
                    RealtimeUtils.getRealTimeAnalyticsInfo(
                        null,
                        null,
                        trackingPageParams,
                        userVM,
                        realtimeViewModel,
                        false,
                        null,
                        null
                    )
                )
            }
        }
    }

    /**
     * track realTime
     */
    protected fun trackRealtimePurchaseEvent(
        order: Order?,
        basket: RemoteBasket?,
        trackingParams: TrackingParams?
    ) {
        userViewModel?.let { userVM ->
            trackingParams?.let {
                // Two events come from the same order and basket. The navigation event is built
                // with the flag false and the order-confirmation event with the flag true. Both
                // are skipped when userViewModel or trackingParams is null.
                realtimeRepository.trackNavigationEvent(
                    RealtimeUtils.getRealTimeAnalyticsInfo(
                        order,
                        basket,
                        trackingParams,
                        userVM,
                        realtimeViewModel,
                        false,
                        null,
                        null
                    )
                )

                realtimeRepository.trackOrderConfirmationEvent(
                    RealtimeUtils.getRealTimeAnalyticsInfo(
                        order,
                        basket,
                        trackingParams,
                        userVM,
                        realtimeViewModel,
                        true,
                        null,
                        null
                    )
                )
            }
        }
    }

    /**
     * track fba treeStructure info
     */
    protected fun trackFbaTreeStructureInfo(screenData: ScreenData) {
        trackTreeStructure.postValue(screenData)
    }

    fun initZentaTix(context: Context) {
        // All three ids are required. With any of them missing, no ZentaTix is created and no
        // privacy callbacks are registered.
        val zentaTixIds = RemoteConfigSingleton.zentaTixIds

        zentaTixIds?.let {

            val siteId = it.siteId
            val containerId = it.containerId
            val privacyId = it.privacyIdAndroid

            Aoc2Log.d(
                TAG,
                "ZentaTix : siteId = $siteId ,containerId = $containerId, privacyId = $privacyId"
            )

            if (siteId != null && containerId != null && privacyId != null) {
                zentaTix = ZentaTix(siteId, containerId, context)

                // Set on the shared TCPrivacy instance before it is given the site, container and
                // privacy ids.
                TCPrivacy.getInstance().switchDefaultState = false

                TCPrivacy.getInstance()
                    .setSiteIDPrivacyIDAppContextTCInstance(
                        siteId, containerId,
                        privacyId, context, zentaTix
                    )

                // Registers this view model as the listener, so the callback methods below receive
                // privacy events from then on.
                TCPrivacy.getInstance().registerCallback(this)
            }
        }
    }

    /**
     * @see TCPrivacyCallbacks.consentOutdated
     */
    override fun consentOutdated() {
        Aoc2Log.d(TAG, "consentOutdated")
    }

    /**
     * @see TCPrivacyCallbacks.consentCategoryChanged
     */
    override fun consentCategoryChanged() {
        Aoc2Log.d(TAG, "consentCategoryChanged")
    }

    /**
     * @see TCPrivacyCallbacks.significantChangesInPrivacy
     */
    override fun significantChangesInPrivacy() {
        Aoc2Log.d(TAG, "significantChangesInPrivacy")
    }

    /**
     * Consent changes are received but not stored or acted on.
     */
    override fun consentUpdated(
        map: MutableMap<String, String>
    ) { }

    override fun shouldShowCookieBannerView(): Boolean {
        val appConfig = aoc2SharedPreferences.appConfig
        // The flag is true only when the config exists and its SHOW_COOKIE_BANNER value parses as
        // true, so a missing config gives false.
        val showCookieBanner = appConfig?.getValue("SHOW_COOKIE_BANNER").toBoolean() == true
        // Without ZentaTix ids the banner is never shown, whatever the flag says. Unlike
        // initZentaTix, the privacy id is not checked.
        val zentaTixIds = RemoteConfigSingleton.zentaTixIds ?: return false
        return showCookieBanner
                && zentaTixIds.siteId != null
                && zentaTixIds.containerId != null
    }

    /**
     * Assigns the fields declared without initializers. It runs after all the property
     * initializers above, so the Koin-injected fields already exist here. The defaults below use
     * setValue, so construction must happen on the main thread. After this, the wait, keyboard and
     * kill flags start as false instead of having no value.
     */
    init {
        this.application = application
        this.showWaitBlack = MutableLiveData()
        this.goToExternalBrowserUrl = MutableLiveData()
        this.compositeDisposable = CompositeDisposable()
        this.dialog = MutableLiveData()
        this.killApplication = MutableLiveData()
        this.deepLinkToBroadCast = MutableLiveData()
        this.fbaEvents = MutableLiveData()
        this.trackTreeStructure = MutableLiveData()
        this.enableAppsFlyer = MutableLiveData()
        this.enableFirebaseAnalyticsDataCollection = MutableLiveData()
        this.enableBatch = MutableLiveData()
        this.coordinator = coordinator
        // The coordinator's own LiveData objects are shared rather than copied, so values the
        // coordinator sets are seen directly by observers of these fields.
        this.observableSpecificAction = coordinator.specificAction
        this.observableShowNoNetworkDialog = coordinator.showNoNetworkDialog
        this.showWaitWhite = MutableLiveData()
        this.finishActivity = SingleLiveEvent()
        this.showKeyBoard = MutableLiveData()
        this.textToShow = MutableLiveData()
        this.killApplication.value = false
        this.showWaitBlack.value = false
        this.showWaitWhite.value = false
        this.showKeyBoard.value = false
    }
}
