/*
 * Shows a store's details screen. It inflates a view binding, gets its view model from Koin, then
 * reacts to that view model's LiveData by showing or hiding the address, city, attention message,
 * open indicator, opening hours, exceptional days, services pager, favorite icon and error
 * container. onCreate must assign the binding, bottom button and view model before it registers
 * observers and listeners, because both use them. Taps on the day rows go back to the view model,
 * and the result returns through the openingHoursDays and exceptionalOpeningAndClosingDays
 * observers. The services adapter is kept so it can be released when the activity finishes.
 */
package fr.valnodor.aoc2.ui.store.details

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.stores.remote.CServiceDetail
import fr.valnodor.aoc2.data.stores.remote.StoreOpeningHoursDays
import fr.valnodor.aoc2.databinding.ActivityStoreDetailsBinding
import fr.valnodor.aoc2.ui.base.activity.BaseBottomButtonActivity
import fr.valnodor.aoc2.utils.StoreUtils
import fr.valnodor.aoc2.utils.visibleOrGone
import org.koin.android.compat.ViewModelCompat

open class StoreDetailsActivity : BaseBottomButtonActivity<StoreDetailsActivityViewModelImpl>() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activityStoreDetailsBinding: ActivityStoreDetailsBinding
    /**
     * Replaced on each non-empty services emission and kept so onStop can release it.
     */
    private var adapter: ServiceThumbnailViewPager2Adapter? = null
    /**
     * Protected and nullable so subclasses of this open class can reach the included error layout,
     * which findViewById may not find.
     */
    protected var oopsContainer: ConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityStoreDetailsBinding = ActivityStoreDetailsBinding.inflate(layoutInflater)
        setContentView(activityStoreDetailsBinding.root)
        oopsContainer = findViewById(R.id.included_oops)
        // bottomBtn is inherited from the base activity; here it points at the button inside the
        // included bottom layout.
        bottomBtn = activityStoreDetailsBinding.includedBottomButton.btBottom

        //Init the viewModel
        viewModel = ViewModelCompat.getViewModel(this, StoreDetailsActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)

        // The view model must already be assigned here, since data binding expressions read it.
        activityStoreDetailsBinding.viewModel = viewModel
        setObservers()
        setListeners()
        viewReady(params)
    }

    override fun setObservers() {
        super.setObservers()
        // The binding also exposes a viewModel property; observe the activity's one
        val viewModel = this.viewModel
        with(activityStoreDetailsBinding) {
            viewModel.storeAddress.observe(this@StoreDetailsActivity) {
                if (it == null) {
                    tvAddress.visibility = View.GONE
                } else {
                    tvAddress.text = it
                    tvAddress.visibility = View.VISIBLE
                }
            }

            viewModel.attentionMessage.observe(this@StoreDetailsActivity) {
                if (it == null) {
                    tvAttentionMessage.visibility = View.GONE
                } else {
                    // Renders the message's HTML tags as styled text instead of showing them
                    // literally.
                    val attentionMessage = Html.fromHtml(it)
                    tvAttentionMessage.text = attentionMessage
                    tvAttentionMessage.visibility = View.VISIBLE
                }
            }

            viewModel.city.observe(this@StoreDetailsActivity) {
                if (it == null) {
                    tvCity.visibility = View.GONE
                } else {
                    tvCity.text = it
                    tvCity.visibility = View.VISIBLE
                }
            }

            // The value is non-null Boolean; the indicator stays hidden until the first value
            // arrives.
            viewModel.isStoreOpen.observe(this@StoreDetailsActivity) {
                if (it) {
                    openCloseIconIndicator.setImageResource(R.drawable.ic_green_circle)
                } else {
                    openCloseIconIndicator.setImageResource(R.drawable.ic_red_circle)
                }
                openCloseIconIndicator.visibility = View.VISIBLE
            }

            viewModel.currentDayState.observe(this@StoreDetailsActivity) {
                if (it != null) {
                    // The day state builds its own text from the activity's resources.
                    tvCurrentDay.text = it.toString(this@StoreDetailsActivity)
                    llIndicatorDayLayout.visibility = View.VISIBLE
                } else {
                    llIndicatorDayLayout.visibility = View.GONE
                }
            }
            // A non-null value means expanded and a null value means collapsed. rotationBy is
            // relative, so the expand button returns to its starting angle only if expanded and
            // collapsed values alternate; two non-null values in a row would turn it 360 degrees.
            viewModel.exceptionalOpeningAndClosingDays.observe(this@StoreDetailsActivity) {
                if (it != null) {
                    displayExceptionalOpeningAndClosingDays(it)
                    tvExceptionalOpeningsAndClosingDays.visibility = View.VISIBLE
                    expandExceptionalDaysBtn.animate().rotationBy(180f).start()
                } else {
                    tvExceptionalOpeningsAndClosingDays.clearComposingText()
                    tvExceptionalOpeningsAndClosingDays.visibility = View.GONE
                    expandExceptionalDaysBtn.animate().rotationBy(-180f).start()
                }
            }
            // storeDetails is used without a null check, but its service list may be null;
            // populateServices handles that case.
            viewModel.storeWithServicesDetails.observe(this@StoreDetailsActivity) { storeDetails ->
                populateServices(storeDetails.cServiceDetails)
            }

            // Uses the same expand and collapse pattern, with the same alternating rotation rule,
            // for the weekly hours block.
            viewModel.openingHoursDays.observe(this@StoreDetailsActivity) {
                if (it != null) {
                    populateOpeningHoursDaysViews(it)
                    openingHoursDaysCl.visibility = View.VISIBLE
                    expandWorkingDaysBtn.animate().rotationBy(180f).start()
                } else {
                    openingHoursDaysCl.visibility = View.GONE
                    expandWorkingDaysBtn.animate().rotationBy(-180f).start()
                }
            }

            // Decides whether the exceptional-days section exists at all: its separator, clickable
            // row and text. The !! throws NullPointerException if either id is missing from the
            // inflated layout.
            viewModel.hasExceptionalOpeningAndClosingDays.observe(this@StoreDetailsActivity) {
                if (it) {
                    findViewById<View>(R.id.v_third_separator)!!.visibility = View.VISIBLE
                    findViewById<View>(R.id.ll_exceptional_day_layout)!!.visibility = View.VISIBLE
                    tvExceptionalOpeningsAndClosingDays.visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.v_third_separator)!!.visibility = View.GONE
                    findViewById<View>(R.id.ll_exceptional_day_layout)!!.visibility = View.GONE
                    tvExceptionalOpeningsAndClosingDays.visibility = View.GONE
                }
            }
            viewModel.isFavorite.observe(this@StoreDetailsActivity) {
                if (it)
                    activityStoreDetailsBinding.favoriteStoreIv.setImageResource(R.drawable.ic_action_favorite_filled)                                 else
                    activityStoreDetailsBinding.favoriteStoreIv.setImageResource(R.drawable.ic_action_favorite)

            }
            // Only a true value acts. A later false does not hide the container, so once it is
            // shown it stays visible.
            viewModel.showOopsScreen.observe(this@StoreDetailsActivity) {
                if (it) {
                    oopsContainer?.let { layout ->
                        layout.visibleOrGone(true)
                    }
                }
            }
        }
    }

    private fun displayExceptionalOpeningAndClosingDays(exceptionalOpeningDays: StoreUtils.OverviewData) {
        activityStoreDetailsBinding.tvExceptionalOpeningsAndClosingDays.text =
            StoreUtils.getExceptionalOpeningAndClosingDaysToDisplay(
                this,
                exceptionalOpeningDays
            )
    }

    /**
     * Releases the adapter only when the activity is finishing, so a stop caused by going to the
     * background keeps the pager intact. It releases before calling super.
     */
    override fun onStop() {
        if (isFinishing) {
            adapter?.release()
        }
        super.onStop()
    }

    /**
     * A null or empty list leaves the pager container as it was. Otherwise a new adapter replaces
     * the pager's old one, and the dot indicator is synced after that so the dots match the new
     * page count.
     */
    private fun populateServices(services: List<CServiceDetail>?) {
        if (!services.isNullOrEmpty()) {
            activityStoreDetailsBinding.pagerContainer.visibility = View.VISIBLE
            adapter = ServiceThumbnailViewPager2Adapter(viewModel, services)
            activityStoreDetailsBinding.vpServicePager.adapter = adapter
            activityStoreDetailsBinding.dotIndicator.syncIndicators()
        }
    }

    /**
     * Maps list positions 0 to 6 onto fixed rows. Position 0 is merged into tvCurrentDay through a
     * format string, and positions 1 to 6 fill tvDays2–7 and tvOpeningHours2–7. getOrNull gives
     * null for missing positions. For example, a 3-entry list fills rows 2 and 3 and sets rows 4
     * to 7 to null, which shows as empty text.
     */
    private fun populateOpeningHoursDaysViews(storeOpeningHoursDaysList: List<StoreOpeningHoursDays>) {
        with(activityStoreDetailsBinding) {
            // tvCurrentDay is also written by the currentDayState observer, so whichever runs last
            // decides its text. If entry 0 is missing, the format arguments are null and are
            // formatted as the text "null".
            tvCurrentDay.text = getString(
                R.string.store_details_day_opening_hour,
                storeOpeningHoursDaysList.getOrNull(0)?.dayName?.toString(this@StoreDetailsActivity),
                storeOpeningHoursDaysList.getOrNull(0)?.dayOpeningHours?.toString(this@StoreDetailsActivity)
            )
            tvDays2.text =
                storeOpeningHoursDaysList.getOrNull(1)?.dayName?.toString(this@StoreDetailsActivity)
            tvDays3.text =
                storeOpeningHoursDaysList.getOrNull(2)?.dayName?.toString(this@StoreDetailsActivity)
            tvDays4.text =
                storeOpeningHoursDaysList.getOrNull(3)?.dayName?.toString(this@StoreDetailsActivity)
            tvDays5.text =
                storeOpeningHoursDaysList.getOrNull(4)?.dayName?.toString(this@StoreDetailsActivity)
            tvDays6.text =
                storeOpeningHoursDaysList.getOrNull(5)?.dayName?.toString(this@StoreDetailsActivity)
            tvDays7.text =
                storeOpeningHoursDaysList.getOrNull(6)?.dayName?.toString(this@StoreDetailsActivity)

            tvOpeningHours2.text =
                storeOpeningHoursDaysList.getOrNull(1)?.dayOpeningHours?.toString(this@StoreDetailsActivity)
            tvOpeningHours3.text =
                storeOpeningHoursDaysList.getOrNull(2)?.dayOpeningHours?.toString(this@StoreDetailsActivity)
            tvOpeningHours4.text =
                storeOpeningHoursDaysList.getOrNull(3)?.dayOpeningHours?.toString(this@StoreDetailsActivity)
            tvOpeningHours5.text =
                storeOpeningHoursDaysList.getOrNull(4)?.dayOpeningHours?.toString(this@StoreDetailsActivity)
            tvOpeningHours6.text =
                storeOpeningHoursDaysList.getOrNull(5)?.dayOpeningHours?.toString(this@StoreDetailsActivity)
            tvOpeningHours7.text =
                storeOpeningHoursDaysList.getOrNull(6)?.dayOpeningHours?.toString(this@StoreDetailsActivity)
        }
    }

    /**
     * The base activity routes bottom-button taps here, and they are passed to the view model.
     */
    override fun onBottomButtonClicked() {
        viewModel.onBottomButtonClicked()
    }

    /**
     * Each tap only notifies the view model. The visible change arrives later through the matching
     * LiveData observer.
     */
    private fun setListeners() {
        activityStoreDetailsBinding.llExceptionalDayLayout.setOnClickListener {
            viewModel.onExpandExceptionalDaysBtnClick()
        }

        activityStoreDetailsBinding.llIndicatorDayLayout.setOnClickListener {
            viewModel.onExpandOpeningHoursDaysBtnClick()
        }
    }
}
