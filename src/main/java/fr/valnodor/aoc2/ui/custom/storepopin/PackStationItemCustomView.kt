/*
 * Shows one pickup point as a row in one of two modes: a list row with a letter badge and a
 * two-line address, or a single-line summary with the "fast" label and the radio always checked.
 * The view inflates its layout through data binding when it is constructed. The host must assign
 * onCollectionPointViewListener before the first tap and then call setData. Selection changes can
 * also arrive through setObservableSelectedCollectionPoint, which rewrites the point's selected
 * flag and the radio icon.
 */
package fr.valnodor.aoc2.ui.custom.storepopin

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.data.collectionpoint.local.LocalCollectionPoint
import fr.valnodor.aoc2.databinding.CustomPackstationPointItemViewBinding
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences
import fr.valnodor.aoc2.ui.custom.drawablewithtext.DrawableText
import fr.valnodor.aoc2.utils.ImageViewUtils
import fr.valnodor.aoc2.utils.visibleOrGone
import org.koin.java.KoinJavaComponent

class PackStationItemCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Stays null until setData receives a point; while null, clicks and selection emissions are
     * ignored.
     */
    private var collectionPoint: LocalCollectionPoint? = null

    private lateinit var binding: CustomPackstationPointItemViewBinding

    /**
     * Must be assigned before any tap on clMainInfo, or onClick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onCollectionPointViewListener: OnCollectionPointViewListener

    fun setData(collectionPoint: LocalCollectionPoint?, type: CollectionPointViewType) {
        this.collectionPoint = collectionPoint
        // The wording is read from the Koin-provided preferences on every call. A missing
        // wordingConfig gives an empty prefix, so letter "A" becomes the title " A".
        val wordingConfig = KoinJavaComponent.inject<Aoc2SharedPreferences>(Aoc2SharedPreferences::class.java).value.wordingConfig
        val packstationString = wordingConfig?.getValue("pickup-point-packstation-name").orEmpty()

        collectionPoint?.let { collectionPoint ->
            binding.tvCollectionPointTitle.text = "$packstationString ${collectionPoint.letter}"
            binding.tvDistance.text = collectionPoint.distance
            if (type == CollectionPointViewType.LIST) {
                // trimIndent drops a trailing blank line, so a null address2 turns "1 Rue\n" into
                // "1 Rue".
                binding.tvAddress.text = "${collectionPoint.address1.orEmpty()}\n${collectionPoint.address2.orEmpty()}".trimIndent()
                binding.ivCollectionPoint.setImageBitmap(DrawableText(text = collectionPoint.letter).toBitmap(context))

                binding.ivCollectionPoint.visibleOrGone(true)
                binding.tvPickupPointFast.visibleOrGone(false)
                selectCollectionPoint(collectionPoint.selected)

            } else {
                binding.tvAddress.text = "${collectionPoint.address1.orEmpty()} ${collectionPoint.address2.orEmpty()}".trimIndent()

                binding.ivCollectionPoint.visibleOrGone(false)
                binding.tvPickupPointFast.visibleOrGone(true)
                // Outside list mode the radio starts checked whatever the point's selected flag
                // says, but a later observer emission can still uncheck it.
                selectCollectionPoint(true)
            }
        }

        // The listener is attached even when collectionPoint is null, but onClick then does
        // nothing.
        binding.clMainInfo.setOnClickListener(this@PackStationItemCustomView)
    }

    override fun onClick(v: View?) {
        collectionPoint?.let {
            onCollectionPointViewListener.onCollectionPointItemClicked(it)
        }
    }

    private fun selectCollectionPoint(selected: Boolean) {
        if (selected) {
            ImageViewUtils.setImageDrawableResource(
                binding.ivSelectedCollectionPoint,
                context,
                R.drawable.ic_radio_button_checked
            )
        } else {
            ImageViewUtils.setImageDrawableResource(
                binding.ivSelectedCollectionPoint,
                context,
                R.drawable.ic_radio_button_unchecked
            )
        }
    }

    fun setObservableSelectedCollectionPoint(
        lifecycleOwner: LifecycleOwner,
        selectedCollectionPointName: MutableLiveData<String>
    ) {
        // Each emission changes the selected flag on the shared LocalCollectionPoint as well as
        // the radio icon. For example, emitting "12" selects only the row whose id is "12" and
        // clears every other observed row.
        selectedCollectionPointName.observe(lifecycleOwner) { selectedId ->
            collectionPoint?.let { collectionPoint ->
                collectionPoint.selected = collectionPoint.id == selectedId
                selectCollectionPoint(collectionPoint.selected)
            }
        }
    }

    interface OnCollectionPointViewListener {
        fun onCollectionPointItemClicked(collectionPoint: LocalCollectionPoint)
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes a child of this ConstraintLayout.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.custom_packstation_point_item_view, this, true
        )
    }

    /**
     * This runs after the property initializers, so the binding exists before any public method
     * can be called.
     */
    init {
        init(context, attrs)
    }
}
