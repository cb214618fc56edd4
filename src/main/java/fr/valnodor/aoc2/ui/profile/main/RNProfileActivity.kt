package fr.valnodor.aoc2.ui.profile.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.ui.base.activity.RNBaseBottomNavigationActivity
import fr.valnodor.aoc2.ui.custom.bottomnav.BottomNavItemView
import fr.valnodor.aoc2.ui.custom.dialog.CustomDialog
import fr.valnodor.aoc2.utils.batch.getInstallationId
import fr.valnodor.aoc2.utils.configureBottomMenu
import org.koin.android.compat.ViewModelCompat

/**
 * Hidden gesture: tapping the profile bottom-menu item repeatedly within a time window opens a
 * dialog showing the Batch installation ID, with a button to copy it.
 */
class RNProfileActivity : RNBaseBottomNavigationActivity<RNProfileActivityViewModelImpl>(), CustomDialog.OnCustomDialogListener {

    private val MAX_CLICK_COUNT_RELEASE = 9 // Number of taps to reach in order to display Installation ID
    private val MAX_CLICK_COUNT_DEBUG = 4 // Number of taps to reach in order to display Installation ID
    private val TIME_INTERVAL_RELEASE = 5000 // Time allowed for the taps
    private val TIME_INTERVAL_DEBUG = 3000


    /**
     * The first tap of a window counts as one, so the dialog needs maxClickNb taps in total.
     * With the release values, that is 9 taps within 5000 ms of the first one.
     */
    private var count = 0 // taps counter
    private var maxClickNb = 0 // taps needed
    private var startMillis: Long = 0 // time of the first tap
    private var timeInterval = 0 // time interval


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRnRootScreen = true
        viewModel = ViewModelCompat.getViewModel(this, RNProfileActivityViewModelImpl::class.java)

        bindCoordinator(viewModel)
        viewModel.onViewReady(params)
        setObservers()
        setListeners()

        setToolbarTitleKey(R.string.header_pages_profile_title)
        configureBottomMenu(findViewById<BottomNavItemView>(R.id.av_wish_list_bottom_menu_item),
            findViewById<BottomNavItemView>(R.id.av_inspiration_bottom_menu_item),
            findViewById<BottomNavItemView>(sa.valnodor.sephorasa.R.id.av_profile_bottom_menu_item)
        )

        toolbarShowStartIcon(false)
        viewReady()

        // The window is measured in milliseconds from the first tap, not between consecutive taps.
        maxClickNb = MAX_CLICK_COUNT_RELEASE
        timeInterval = TIME_INTERVAL_RELEASE
    }

    override fun getLayout(): Int {
        return R.layout.rn_header_footer_layout
    }

    private fun showNavBar(boolean: Boolean) {
        if (boolean) findViewById<View>(R.id.bottom_bar_include)!!.visibility = View.VISIBLE
        else findViewById<View>(R.id.bottom_bar_include)!!.visibility = View.GONE
    }

    override fun setObservers() {
        super.setObservers()
        viewModel.showNavBar.observe(this) { showNavBar(it) }
    }

    /**
     * super is not called, so the view model alone decides what Back does.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed(this)
    }

    override fun onProfileMenuItemClicked() {

        val temps = System.currentTimeMillis()

        // a tap within the interval since the first tap counts, otherwise the count restarts
        if (startMillis != 0L && temps - startMillis <= timeInterval) {
            count += 1

            // Next tap -> Show Installation ID
            if (count == maxClickNb - 1) Toast.makeText(this, "Next tap, will show Installation ID pop-up", Toast.LENGTH_SHORT).show()
        } else {
            // This tap opens a new window and counts as the first tap.
            startMillis = temps
            count = 1
        }


        // This matches at most once per window. Further taps in the same window push count past
        // maxClickNb, so the dialog opens again only after a new window starts.
        if (count == maxClickNb) {

            val newCustomDialog = CustomDialog(this)
            newCustomDialog.setOnCustomDialogListener(this)
            newCustomDialog.showDialog(
                this,
                null,
                "Batch installation ID : ${getInstallationId() ?: "Installation ID is not available"}",
                "Copy"
            )
        }
    }

    /**
     * Custom Dialog listener
     */
    override fun onCustomDialogActionButtonClicked() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // When no ID is available, the dialog's fallback text is not copied; the raw
        // getInstallationId() result is passed as is.
        val clip = ClipData.newPlainText("Installation ID", getInstallationId())
        clipboard.setPrimaryClip(clip)
    }

    override fun onCustomDialogCanceled() {}

    companion object {
        private const val TAG = "RNProfileActivity"
    }
}
