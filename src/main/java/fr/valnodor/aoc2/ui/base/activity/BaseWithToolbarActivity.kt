/*
 * Gives toolbar screens shared behaviour: after the base class sets up observers, the activity
 * attaches click listeners to the toolbar buttons and copies the view model's three title LiveData
 * sources into the title view. It also reacts to wish list, basket and HTTP error streams. Most
 * helpers update both the normal and the "_black" variant of each view, and every lookup is
 * null-checked, so a layout can lack either variant. The basket and wish list view models are
 * injected only for non-launcher screens, and bindCoordinator hands the basket one to the screen
 * view model for its tracking. A title set before a view model exists is kept and tracked once
 * observers are set.
 */
package fr.valnodor.aoc2.ui.base.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.basket.BasketViewModelImpl
import fr.valnodor.aoc2.data.basket.local.LocalBasket
import fr.valnodor.aoc2.data.error.HttpErrorFault
import fr.valnodor.aoc2.data.network.ErrorBodyReader
import fr.valnodor.aoc2.data.network.wishlist.WishListViewModelImpl
import fr.valnodor.aoc2.data.user.UserViewModel
import fr.valnodor.aoc2.ui.base.coordinator.AppCoordinatorImpl
import fr.valnodor.aoc2.ui.base.coordinator.TrackingParams
import fr.valnodor.aoc2.ui.custom.badgeimageview.BadgeImageIntView
import fr.valnodor.aoc2.utils.Aoc2Log
import fr.valnodor.aoc2.utils.StringData
import org.aviran.cookiebar2.CookieBar
import org.koin.java.KoinJavaComponent

open class BaseWithToolbarActivity<VM : BaseWithToolbarActivityViewModelImpl<out AppCoordinatorImpl>> : BaseFullScreenActivity<VM>(),
    View.OnClickListener, FragmentActivityUserAccess {

    companion object {
        private val TAG = "BaseWithToolbarActivity"
    }

    /**
     * Injected in onCreate for non-launcher screens only; it stays null on the launcher, so
     * setObservers skips every basket observer there.
     */
    @JvmField
    protected var basketViewModel: BasketViewModelImpl? = null
    /**
     * Title stored by setToolbarTitleKey while viewModel is still null, then sent to tracking in
     * setObservers.
     */
    private var trackingToolbarTitle: String? = null
    /**
     * Subclasses set this to false to turn off title-based navigation tracking in
     * realTimeTrackTitle.
     */
    protected var shouldTrackWithTitle = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher gets neither view model; setObservers checks the same flag before it uses
        // wishListViewModel.
        if (!isLauncher) {
            basketViewModel = KoinJavaComponent.inject<BasketViewModelImpl>(BasketViewModelImpl::class.java).value
            wishListViewModel = KoinJavaComponent.inject<WishListViewModelImpl>(WishListViewModelImpl::class.java).value
        }
        Aoc2Log.d(TAG, "In onCreate")
    }

    override fun setObservers() {
        super.setObservers()

        val titleView = findViewById<TextView>(R.id.toolbar_title)

        // Sends the stored title first; the field is not cleared afterwards, so another run of
        // setObservers would track it again.
        trackingToolbarTitle?.let { realTimeTrackTitle(it) }
        // Listeners are attached here, so toolbar clicks do nothing until setObservers has run.
        initViews()

        val vm = viewModel
        // The type check also rules out a null viewModel. All three title sources write to one
        // view, so the last one to emit sets the text; string and resource values are skipped when
        // null, while toolbarTitleData is rendered without a null check.
        if (vm is BaseWithToolbarActivityViewModelImpl<*>) {
            vm.toolbarTitle?.observe(
                this, Observer<String?> { s ->
                    Aoc2Log.d(TAG, "String changed")
                    if (s != null && titleView != null) {
                        titleView.text = s
                    }
                })
            vm.toolbarTitleRes?.observe(
                this, Observer<Int?> { integer ->
                    Aoc2Log.d(TAG, "Res changed")
                    if (integer != null && titleView != null) {
                        titleView.text = resources.getString(integer)
                    }

                })

            vm.toolbarTitleData?.observe(
                this, Observer<StringData> { data ->

                    if (titleView != null) {
                        titleView.text = data.toString(this)
                    }

                })
        }

        if (!isLauncher) {
            wishListViewModel.lastWishListVariantIdChange().observe(this, Observer {
                onWishListChanged(it)
            })
        }

        // Registered only when basketViewModel was injected, which means never on the launcher.
        basketViewModel?.let { vm ->
            vm.basket?.observe(this,
                Observer { localBasket -> onBasketChanged(localBasket) }
            )

            // A basket error hides the waiting overlay and is only logged; the user sees no
            // message.
            vm.basketError?.observe(this,
                Observer { str ->
                    showWaitBlack(false)
                    Aoc2Log.i(TAG, str)
                })

            // Null faults are ignored; non-null ones go to httpErrorFault, which subclasses may
            // override.
            vm.httpErrorFault?.observe(this, Observer { fault -> fault?.let { httpErrorFault(it) } })

            vm.isBasketEmptyAfterDelete?.observe(this, Observer { track -> onBasketEmptyAfterDelete(track) })

        }
    }

    override fun onClick(view: View) {
        // Both colour variants of each toolbar button lead to the same action; the view model
        // decides what that action does.
        when (view.id) {
            R.id.toolbar_up_button, R.id.toolbar_up_button_black -> viewModel?.onStartButton()

            R.id.toolbar_end_button, R.id.toolbar_end_button_black -> viewModel?.onEndButtonClicked()

            R.id.toolbar_end_text -> viewModel?.onEndTextClicked()
        }
    }

    override fun bindCoordinator(viewModel: VM?) {
        super.bindCoordinator(viewModel)

        // The cast always succeeds because VM is bounded by BaseWithToolbarActivityViewModelImpl;
        // it gives the screen view model the basket that its realtime tracking reads.
        viewModel?.let {
            (it as BaseWithToolbarActivityViewModelImpl<*>).basketViewModel = basketViewModel
        }
    }

    override fun getUserViewModel(): UserViewModel {
        return userViewModel
    }

    /**
     * Shows the number of non-sample units on the end button badge. For example, items with
     * quantities 2, 1 (a sample) and 3 give 5. A null basket or a null item list shows 0, and
     * nothing happens if neither badge view exists.
     */
    protected open fun onBasketChanged(basket: LocalBasket?) {
        val endButton: BadgeImageIntView? = findViewById(R.id.toolbar_end_button)
        val endButtonBlack: BadgeImageIntView? = findViewById(R.id.toolbar_end_button_black)

        if (endButton != null || endButtonBlack != null) {
            var quantity = 0
            basket?.localBasketItems?.let {
                for (item in it)
                    quantity += if (!item.isSample) item.quantity else 0
            }

            endButton?.setValue(quantity)
            endButtonBlack?.setValue(quantity)
        }
    }

    protected fun setToolbarTitleString(titleString: String?) {
        val titleView = findViewById<TextView>(R.id.toolbar_title)
        val titleBlackView = findViewById<TextView>(R.id.toolbar_title_black)
        val logoView = findViewById<ImageView>(R.id.toolbar_logo)
        val logoBlackView = findViewById<ImageView>(sa.valnodor.sephorasa.R.id.toolbar_logo_black)

        // The title is upper-cased with the configuration locale, and a null title clears both
        // views' text. Setting a title also hides both logos, which reverses showToolbarLogo.
        titleView?.text = titleString?.uppercase(resources.configuration.locale)
        titleBlackView?.text = titleString?.uppercase(resources.configuration.locale)
        if (logoView != null) {
            logoView.visibility = View.GONE
        }
        if (logoBlackView != null) {
            logoBlackView.visibility = View.GONE
        }
    }


    /**
     * Resolves the string resource and displays it. The title is tracked at once when a view model
     * exists; otherwise it waits in trackingToolbarTitle.
     */
    protected fun setToolbarTitleKey(titleKey: Int) {
        val titleString = resources.getString(titleKey)
        setToolbarTitleString(titleString)
        // realTimeTrackTitle returns Unit, which is never null, so the run branch executes only
        // when viewModel is null.
        viewModel?.let { realTimeTrackTitle(titleString) }
            ?: run { trackingToolbarTitle = titleString }
    }

    /**
     * Hides only the title views; the logos keep whatever visibility they had.
     */
    protected fun hideToolbarTitleKey() {
        val titleView = findViewById<TextView>(R.id.toolbar_title)
        val titleBlackView = findViewById<TextView>(R.id.toolbar_title_black)
        if (titleView != null) {
            titleView.visibility = View.GONE
        }
        if (titleBlackView != null) {
            titleBlackView.visibility = View.GONE
        }
    }

    protected fun showToolbarTitleKey() {
        val titleView = findViewById<TextView>(R.id.toolbar_title)
        val titleBlackView = findViewById<TextView>(R.id.toolbar_title_black)
        if (titleView != null) {
            titleView.visibility = View.VISIBLE
        }
        if (titleBlackView != null) {
            titleBlackView.visibility = View.VISIBLE
        }
    }

    protected fun showToolbarLogo() {
        val titleView = findViewById<TextView>(R.id.toolbar_title)
        val titleBlackView = findViewById<TextView>(R.id.toolbar_title_black)
        val logoView = findViewById<ImageView>(R.id.toolbar_logo)
        val logoBlackView = findViewById<ImageView>(sa.valnodor.sephorasa.R.id.toolbar_logo_black)
        // Each logo is shown only if its matching title view exists, so a layout with a logo but
        // no title keeps the logo hidden.
        if (titleView != null) {
            titleView.visibility = View.GONE
            logoView?.visibility = View.VISIBLE
        }
        if (titleBlackView != null) {
            titleBlackView.visibility = View.GONE
            logoBlackView?.visibility = View.VISIBLE
        }
    }

    protected fun setToolbarStartIcon(res: Int) {
        val upButton = findViewById<ImageView>(R.id.toolbar_up_button)
        if (upButton != null) {
            upButton.setImageResource(res)
        }
        val upButtonBlack = findViewById<ImageView>(R.id.toolbar_up_button_black)
        if (upButtonBlack != null) {
            upButtonBlack.setImageResource(res)
        }
    }

    protected fun setToolbarEndTextKey(textKey: Int) {
        val endText = findViewById<TextView>(R.id.toolbar_end_text)
        if (endText != null) {
            endText.text = resources.getString(textKey)
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden icons give up their space in the toolbar.
     */
    protected fun toolbarShowStartIcon(show: Boolean) {
        val upButton = findViewById<ImageView>(R.id.toolbar_up_button)
        if (upButton != null) {
            upButton.visibility = if (show) View.VISIBLE else View.GONE
        }
        val upButtonBlack = findViewById<ImageView>(R.id.toolbar_up_button_black)
        if (upButtonBlack != null) {
            upButtonBlack.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    protected fun toolbarShowEndIcon(show: Boolean) {
        val endButton = findViewById<ImageView>(R.id.toolbar_end_button)
        if (endButton != null) {
            endButton.visibility = if (show) View.VISIBLE else View.GONE
        }
        val endButtonBlack = findViewById<ImageView>(R.id.toolbar_end_button_black)
        if (endButtonBlack != null) {
            endButtonBlack.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    protected fun toolbarShowEndText(show: Boolean) {
        val endText = findViewById<TextView>(R.id.toolbar_end_text)
        if (endText != null) {
            endText.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * Without a connection, a persistent banner appears at the top. Its layout depends on whether
     * all configuration has loaded, and the ll_for_cookie layout gets a top margin equal to the
     * toolbar height. The banner neither auto-dismisses nor swipes away, so only a later call with
     * isConnected true removes it.
     */
    override fun showNoNetworkSnack(isConnected: Boolean) {
        if (!isConnected) {
            CookieBar.build(this)
                .setCustomView(if (isAllConfigLoaded) R.layout.custom_cookie else R.layout.custom_cookie_initial)
                .setShiftLayout(findViewById<View>(R.id.ll_for_cookie) as LinearLayout?)
                .setShiftLayoutMargins(0, resources.getDimensionPixelSize(R.dimen.custom_toolbar_size), 0, 0)
                .setEnableAutoDismiss(false)
                .setSwipeToDismiss(false)
                .setCookiePosition(Gravity.TOP)
                .show()
        } else {
            CookieBar.dismiss(this)
        }
    }

    /**
     * Registers this activity as the listener on every toolbar button that exists; onClick then
     * dispatches by view id.
     */
    private fun initViews() {
        val upButton = findViewById<ImageView>(R.id.toolbar_up_button)
        val upButtonBlack = findViewById<ImageView>(R.id.toolbar_up_button_black)
        if (upButton != null) {
            upButton.setOnClickListener(this)
        }
        if (upButtonBlack != null) {
            upButtonBlack.setOnClickListener(this)
        }
        val endText = findViewById<TextView>(R.id.toolbar_end_text)
        if (endText != null) {
            endText.setOnClickListener(this)
        }
        val endButton = findViewById<ImageView>(R.id.toolbar_end_button)
        val endButtonBlack = findViewById<ImageView>(R.id.toolbar_end_button_black)
        if (endButton != null) {
            endButton.setOnClickListener(this)
        }
        if (endButtonBlack != null) {
            endButtonBlack.setOnClickListener(this)
        }
    }

    /**
     * A fault whose message cannot be read is dropped. TOAST shows a short toast, DIALOG shows a
     * cancellable dialog whose positive button only closes it, and any other display type shows
     * nothing.
     */
    protected open fun httpErrorFault(httpErrorFault: HttpErrorFault) {
        val message = ErrorBodyReader.getMessage(httpErrorFault, applicationContext)
        message?.let {
            when (httpErrorFault.errorType.errorDisplayType) {

                HttpErrorFault.ErrorDisplayType.TOAST -> {
                    Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                }
                HttpErrorFault.ErrorDisplayType.DIALOG -> {
                    val builder = AlertDialog.Builder(this, R.style.Aoc2DialogTheme)
                    builder.setTitle(R.string.technical_error)
                    builder.setMessage(it)
                    builder.setPositiveButton(R.string.form_recovery_validate_button, null)
                    builder.setCancelable(true)
                    val dialog = builder.create()
                    dialog.show()
                }
                else -> {
                }
            }
        }
    }

    /**
     * With no tracking params, the title is sent with an empty template. With params, the title is
     * sent with their template only when their pageID is empty; otherwise this method sends
     * nothing.
     */
    private fun realTimeTrackTitle(title: String) {
        if (shouldTrackWithTitle) {
            trackingParams?.let { trackParams ->
                if (trackParams.pageID == "") {
                    trackRealtimeNavigationEvent(
                        TrackingParams(
                            title,
                            trackParams.template
                        )
                    )
                }
            } ?: run { trackRealtimeNavigationEvent(TrackingParams(title, "")) }
        }
    }
}
