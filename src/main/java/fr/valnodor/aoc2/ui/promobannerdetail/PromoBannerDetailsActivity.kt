/*
 * Shows the details of one promotion banner on a toolbar screen. onCreate inflates the binding,
 * sets it as content, shows only a left-arrow start icon, and gets the view model through Koin. It
 * then binds the coordinator and registers observers, and only after that calls onViewReady with
 * the screen params. Each of the view model's four LiveData fields drives one show method, which
 * writes into a view found by id.
 */
package fr.valnodor.aoc2.ui.promobannerdetail

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityPromoBannerDetailsBinding
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivityViewModelImpl
import fr.valnodor.aoc2.utils.ImageViewUtils
import org.koin.android.compat.ViewModelCompat

class PromoBannerDetailsActivity : BaseWithToolbarActivity<PromoBannerDetailsActivityViewModelImpl>() {

    private lateinit var activityPromoBannerDetailsBinding: ActivityPromoBannerDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding
        activityPromoBannerDetailsBinding =
            ActivityPromoBannerDetailsBinding.inflate(layoutInflater)
        setContentView(activityPromoBannerDetailsBinding.root)
        setToolbarStartIcon(R.drawable.ic_left_arrow)
        toolbarShowStartIcon(true)
        toolbarShowEndIcon(false)
        viewModel = ViewModelCompat.getViewModel(this,
            PromoBannerDetailsActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)
        // Gives the layout binding the view model as well, next to the manual observers set up
        // below.
        activityPromoBannerDetailsBinding.viewModel = viewModel
        // Observers
        setObservers()
        //Lancement du viewReady de base
        viewModel.onViewReady(params)
    }

    override fun setObservers() {
        super.setObservers()
        with(viewModel) {
            this.title.observe(this@PromoBannerDetailsActivity) { showTitle(it) }
            this.description.observe(this@PromoBannerDetailsActivity) { showDescription(it) }
            this.legals.observe(this@PromoBannerDetailsActivity) { showLegals(it) }
            this.image.observe(this@PromoBannerDetailsActivity) { showImage(it) }
        }
    }

    private fun showImage(image: String?) {
        when {
            // A null or empty image URL shows the bundled product placeholder, so no image load is
            // attempted.
            image.isNullOrEmpty() -> {
                findViewById<ImageView>(R.id.iv_promo_banner_image)!!.setImageResource(R.drawable.src_assets_images_product_placeholder)
            }
            else -> ImageViewUtils.setImageUrlResource(findViewById(R.id.iv_promo_banner_image)!!, image)
        }
    }

    private fun showLegals(legals: String?) {
        // A null value leaves the text as the layout set it; no earlier text is cleared.
        legals?.let {
            findViewById<TextView>(R.id.tv_promo_banner_legals)!!.text = it
        }
    }

    private fun showDescription(description: String?) {
        description?.let {
            findViewById<TextView>(R.id.tv_promo_banner_description)!!.text = it
        }
    }

    /**
     * The title goes into both the toolbar and the on-screen title view.
     */
    private fun showTitle(title: String?) {
        title?.let {
            setToolbarTitleString(title)
            findViewById<TextView>(R.id.tv_promo_banner_title)!!.text = it
        }
    }
}
