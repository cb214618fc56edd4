/*
 * Shows one collection point as a ConstraintLayout item with its name, distance, address and a
 * selection radio; in list mode it can also show an expandable list of opening days and hours.
 * Callers fill it with setData. setData writes to the inflated binding and registers this view as
 * the click listener for the main info area and for the hours trigger. A click on the trigger
 * flips viewState and reports the new state through onCollectionPointViewListener together with
 * the view's tag. Any other click reports the held point. setObservableSelectedCollectionPoint
 * keeps that point's selected flag in step with a LiveData of ids.
 */
package fr.valnodor.aoc2.ui.custom.storepopin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.databinding.CustomRelayPointItemViewBinding
import fr.valnodor.aoc2.ui.custom.drawablewithtext.DrawableText
import fr.valnodor.aoc2.ui.custom.horizantalviews.CustomTextScheduleView
import fr.valnodor.aoc2.utils.CollectionPointUtils
import fr.valnodor.aoc2.utils.ImageViewUtils

class CollectionPointItemCustomView : ConstraintLayout, View.OnClickListener {

    private lateinit var binding: CustomRelayPointItemViewBinding
    /**
     * Only setData reads this, so it must be set before setData to have any effect.
     */
    private var shouldShowOpenHoursOptions = true
    /**
     * Holds the last point given to setData, and clicks and LiveData updates act on it; while it
     * is null, clicks on the main area do nothing.
     */
    private var collectionPoint: LocalCollectionPoint? = null
    /**
     * Starts collapsed. Only toggleOpeningDaysAndHours and setOpeningHoursVisibility change it;
     * resetHoursAndDaysVisibility changes only the views.
     */
    private var viewState = ViewState.COLLAPSED
    /**
     * Must be assigned before the first click or toggle, because reading an unassigned lateinit
     * property throws.
     */
    lateinit var onCollectionPointViewListener: OnCollectionPointViewListener

    /**
     * Every constructor calls init, so the binding exists whichever way the view is created.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    interface OnCollectionPointViewListener {
        fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint)
        /**
         * relayPointId receives this view's tag string, not the point's id.
         */
        fun updateOpeningHoursDaysViewState(relayPointId: String?, state: ViewState)
    }

    enum class ViewState {
        EXPANDED, COLLAPSED
    }

    fun setShouldShowOpenHoursOptions(showHoursOption: Boolean) {
        shouldShowOpenHoursOptions = showHoursOption
    }

    /**
     * openingHoursAndDaysState may be null only outside the LIST hours path. A null
     * collectionPoint is still stored and only the main click listener is set.
     */
    fun setData(collectionPoint: LocalCollectionPoint?, openingHoursAndDaysState: ViewState?, type: CollectionPointViewType) {
        this.collectionPoint = collectionPoint
        collectionPoint?.let {
            binding.tvCollectionPointTitle.text = it.name
            binding.tvDistance.text = it.distance
            // For example, address1 "1 rue A", a null address2, postalCode "75001" and city
            // "Paris" give three lines, and the second one is blank.
            binding.tvAddress.text = """${it.address1 ?: ""}
${it.address2 ?: ""} 
${it.postalCode ?: ""} ${it.city ?: ""}""".trimIndent()

            if (type == CollectionPointViewType.LIST) {
                val drawableTitle = DrawableText(text = it.letter)
                binding.ivCollectionPoint.setImageBitmap(drawableTitle.toBitmap(context))
                binding.ivCollectionPoint.visibility = VISIBLE
                binding.tvPickupPointFast.visibility = VISIBLE
                selectCollectionPoint(it.selected)
                if (shouldShowOpenHoursOptions) {
                    // Clears the rows from any earlier bind before adding this point's rows, so
                    // they do not pile up.
                    binding.llOpeningHoursContainer.removeAllViews()
                    val openingHoursAndDays = CollectionPointUtils.getRelayPointOpeningDaysAndHours(context, it.relayPointDaysAndHours)
                    // Adds one CustomTextScheduleView per map entry, in the map's iteration order.
                    openingHoursAndDays.entries.forEach { entry ->
                        CustomTextScheduleView(context).apply {
                            setData(entry.key, entry.value)
                        }.also { customTextScheduleView ->
                            binding.llOpeningHoursContainer.addView(customTextScheduleView)
                        }
                    }
                    binding.llOpeningHoursTrigger.setOnClickListener(this)
                    // Throws here if the state is null.
                    setOpeningHoursVisibility(openingHoursAndDaysState!!)
                } else {
                    // With hours options turned off, both the trigger and the fast pickup label
                    // are hidden.
                    binding.llOpeningHoursTrigger.visibility = GONE
                    binding.tvPickupPointFast.visibility = GONE
                }
            } else {
                binding.ivCollectionPoint.visibility = GONE
                binding.tvPickupPointFast.visibility = VISIBLE
                binding.llOpeningHoursTrigger.visibility = GONE
                // Outside LIST mode the radio is always shown checked, whatever it.selected says.
                selectCollectionPoint(true)
            }
        }
        binding.clMainInfo.setOnClickListener(this)
    }

    /**
     * Stores the state and applies it to the views. Unlike a toggle, it does not notify the
     * listener.
     */
    fun setOpeningHoursVisibility(lastRecordedViewState: ViewState) {
        viewState = lastRecordedViewState
        if (lastRecordedViewState == ViewState.COLLAPSED) {
            binding.llOpeningHoursContainer.visibility = GONE
            ImageViewUtils.setImageDrawableResource(binding.ivExpandWorkingDaysArrow, context, R.drawable.ic_arrow_down)
        } else {
            binding.llOpeningHoursContainer.visibility = VISIBLE
            ImageViewUtils.setImageDrawableResource(binding.ivExpandWorkingDaysArrow, context, R.drawable.ic_arrow_up)
        }
    }

    override fun onClick(view: View?) {
        // Any other click, including one with a null view, counts as a click on the main area.
        if (view != null && R.id.ll_opening_hours_trigger == view.id) {
            // The view's tag must hold a String by this point, or the cast throws.
            toggleOpeningDaysAndHours(tag as String)
        } else {
            collectionPoint?.let { onCollectionPointViewListener.onCollectionPointItemClicked(it) }
        }
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        // With attachToRoot set to true, the layout's views become children of this
        // ConstraintLayout itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_relay_point_item_view, this as ViewGroup, true)
    }

    private fun selectCollectionPoint(selected: Boolean) {
        if (selected) {
            ImageViewUtils.setImageDrawableResource(binding.ivSelectedCollectionPoint, context, R.drawable.ic_radio_button_checked)
        } else {
            ImageViewUtils.setImageDrawableResource(binding.ivSelectedCollectionPoint, context, R.drawable.ic_radio_button_unchecked)
        }
    }

    private fun toggleOpeningDaysAndHours(viewId: String) {
        if (viewState == ViewState.COLLAPSED) {
            viewState = ViewState.EXPANDED
            binding.llOpeningHoursContainer.visibility = VISIBLE
            ImageViewUtils.setImageDrawableResource(binding.ivExpandWorkingDaysArrow, context, R.drawable.ic_arrow_up)
        } else {
            viewState = ViewState.COLLAPSED
            binding.llOpeningHoursContainer.visibility = GONE
            ImageViewUtils.setImageDrawableResource(binding.ivExpandWorkingDaysArrow, context, R.drawable.ic_arrow_down)
        }

        // Called after the views change, so the listener gets the state that is now shown.
        onCollectionPointViewListener.updateOpeningHoursDaysViewState(viewId, viewState)
    }

    fun setObservableSelectedCollectionPoint(lifecycleOwner: LifecycleOwner, selectedCollectionPointName: MutableLiveData<String>) {
        // Each call adds another observer. If the held id is "42", an emitted "42" checks the
        // radio and "7" unchecks it.
        selectedCollectionPointName.observe(lifecycleOwner) { selectedId ->
            collectionPoint?.let {
                it.selected = it.id == selectedId
                selectCollectionPoint(it.selected)
            }
        }
    }

    /**
     * true collapses the hours with a down arrow and false expands them with an up arrow. A later
     * toggle still flips from the stored viewState.
     */
    fun resetHoursAndDaysVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.llOpeningHoursContainer.visibility = GONE
            ImageViewUtils.setImageDrawableResource(binding.ivExpandWorkingDaysArrow, context, R.drawable.ic_arrow_down)
        } else {
            binding.llOpeningHoursContainer.visibility = VISIBLE
            ImageViewUtils.setImageDrawableResource(binding.ivExpandWorkingDaysArrow, context, R.drawable.ic_arrow_up)
        }
    }

}
