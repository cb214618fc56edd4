/*
 * Lets the user type a promo code, send it to the view model, see the returned coupons in a list
 * and delete them one by one. onCreate builds the binding and toolbar, gets the view model through
 * Koin and registers the observers, then calls onViewReady. displayState results then rebuild the
 * list or show an error on the input field. deleteState results update the adapter after a
 * removal. The adapter exists only once a Success state has arrived, and the delete and
 * button-visibility paths rely on that.
 */
package fr.valnodor.aoc2.ui.basket.promocode

import android.os.Bundle
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager

import fr.valnodor.aoc2.R
import fr.valnodor.aoc2.databinding.ActivityBasketCodepromosBinding
import fr.valnodor.aoc2.ui.base.activity.BaseWithToolbarActivity
import fr.valnodor.aoc2.utils.Aoc2Log

import org.koin.android.compat.ViewModelCompat

class BasketPromoCodeActivity : BaseWithToolbarActivity<BasketPromoCodeActivityViewModelImpl>() {

    /**
     * Assigned first thing in onCreate; every handler and observer below reads it.
     */
    private lateinit var promoCodeBinding: ActivityBasketCodepromosBinding
    private val TAG = "BasketPromoCodeActivity"
    /**
     * Created on each Success display state. A delete result or a button update before the first
     * Success would throw, because it is still uninitialized.
     */
    private lateinit var promoCodeAdapter: PromoCodeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        promoCodeBinding = ActivityBasketCodepromosBinding.inflate(layoutInflater)
        setContentView(promoCodeBinding.root)

        /* Set labels */
        setToolbarStartIcon(R.drawable.ic_left_arrow)
        setToolbarTitleString(getString(R.string.promo_code_title))

        toolbarShowStartIcon(true)
        toolbarShowEndIcon(false)

        viewModel = ViewModelCompat.getViewModel(this, BasketPromoCodeActivityViewModelImpl::class.java)
        bindCoordinator(viewModel)

        promoCodeBinding.viewModel = viewModel
        setObservers()
        // Observers are registered first, so every state the view model emits from here on reaches
        // this screen.
        viewModel.onViewReady(params)

        // Starts on content. Observers registered in onCreate only get callbacks once the activity
        // is started, so later states replace this.
        promoCodeBinding.promoCodeViewFlipper.state = StateChild.CONTENT
        promoCodeBinding.includedBottomButton.btBottom.setText(R.string.validate_button_text)
        handleAddPromoCodeClick()
        handleValidateClick()
        clearErrorOnClearText()

    }

    private fun handleValidateClick() {
        promoCodeBinding.includedBottomButton.btBottom.setOnClickListener {
            // Validating only leaves the screen; codes are already applied or removed through the
            // view model.
            onBackPressed()
        }
    }

    private fun handleAddPromoCodeClick() {
        promoCodeBinding.addPromocodeLayout.apply {
            promoCodeAddButton.setOnClickListener {
                Aoc2Log.d(
                    TAG,
                    "PROMO CODE SENDED -> ${promoCodeEditText.text}"
                )
                // The text is sent as typed, with no trimming or empty check here.
                viewModel.getPromoCode(promoCodeEditText.text.toString())
            }
        }
    }

    private fun clearErrorOnClearText() {
        promoCodeBinding.addPromocodeLayout.apply {
            // The end icon clears both the error message and the field, so the user can start
            // over.
            textInputLayout.setEndIconOnClickListener {
                textInputLayout.error = null

                promoCodeEditText.setText("")
            }
        }
    }

    override fun setObservers() {
        super.setObservers()

        viewModel.displayState.observe(this) { state ->
            when (state) {
                PromoCodeDisplayState.Loading -> {
                    Aoc2Log.d(
                        TAG,
                        "LOADING"
                    )

                    promoCodeBinding.promoCodeViewFlipper.state =
                        StateChild.LOADING
                }

                is PromoCodeDisplayState.Success -> {
                    Aoc2Log.d(
                        TAG,
                        "SUCCESS : ${state.coupon}"
                    )

                    // A fresh adapter is built for every Success, on a mutable copy of the
                    // coupons, so later removals change that copy and not state.coupon.
                    promoCodeAdapter = PromoCodeAdapter(
                        this,
                        state.coupon.toMutableList(),
                        ::onPromoCodeDeleteListener
                    )

                    promoCodeBinding.promoCodeRecyclerView.adapter = promoCodeAdapter

                    promoCodeBinding.promoCodeRecyclerView.layoutManager =
                        LinearLayoutManager(this)

                    promoCodeBinding.addPromocodeLayout.apply {

                        // Puts back the normal background in case an earlier error had switched it
                        // to the error drawable.
                        promoCodeEditText.background = AppCompatResources.getDrawable(
                            this@BasketPromoCodeActivity,
                            R.drawable.promo_code_edit_text_background
                        )
                    }


                    promoCodeBinding.promoCodeViewFlipper.state = StateChild.CONTENT
                    // Bar visibility follows the new list size.
                    handleValidateButton()
                }

                is PromoCodeDisplayState.Error -> {
                    Aoc2Log.e(
                        TAG,
                        "ERROR : ${state.errorText}"
                    )

                    handleError(state.errorText)
                    promoCodeBinding.promoCodeViewFlipper.state = StateChild.CONTENT
                }

                PromoCodeDisplayState.ErrorEmpty -> {
                    Aoc2Log.d(TAG, "ERROR EMPTY")
                    handleError(getString(R.string.promo_code_error_message_label_text))
                    promoCodeBinding.promoCodeViewFlipper.state = StateChild.CONTENT
                }

                else -> {
                    Aoc2Log.d(
                        "BasketPromoCodeActivity",

                        "ERROR ELSE"
                    )

                    // An unmatched state still marks the field with the error look and returns to
                    // content.
                    handleError("")

                    promoCodeBinding.promoCodeViewFlipper.state = StateChild.CONTENT

                }
            }
        }
        viewModel.deleteState.observe(this) { state ->
            when (state) {
                is PromoCodeDeleteState.Success -> {
                    Aoc2Log.d(
                        TAG,
                        "DELETE SUCCESS"
                    )

                    // After removal, the button is re-evaluated on the new item count. For
                    // example, deleting the only coupon drops itemCount from 1 to 0 and hides the
                    // bar.
                    promoCodeAdapter.removePromoCode(state.promoCodeId)
                    handleValidateButton()
                    promoCodeBinding.promoCodeViewFlipper.state = StateChild.CONTENT
                }

                // The list is left as it was; only the loading view from onPromoCodeDeleteListener
                // is dismissed.
                PromoCodeDeleteState.Error -> {
                    Aoc2Log.d(
                        TAG,
                        "DELETE ERROR"
                    )

                    promoCodeBinding.promoCodeViewFlipper.state = StateChild.CONTENT
                }
            }
        }
    }

    private fun handleError(errorText: String) {
        promoCodeBinding.addPromocodeLayout.apply {
            // The message and the error background are set together, and Success reverts only the
            // background.
            textInputLayout.error = errorText

            promoCodeEditText.background = AppCompatResources.getDrawable(
                this@BasketPromoCodeActivity,
                R.drawable.promo_code_edit_text_background_error
            )
        }
    }

    private fun onPromoCodeDeleteListener(promoCodeId: String) {
        // Loading stays up until deleteState reports Success or Error.
        promoCodeBinding.promoCodeViewFlipper.state = StateChild.LOADING
        viewModel.deletePromoCode(promoCodeId)
    }

    private fun handleValidateButton() {
        promoCodeBinding.includedBottomButton.apply {
            // With no coupons the whole bottom bar is hidden. The label is set again whenever the
            // bar is shown.
            if (promoCodeAdapter.itemCount > 0) {
                btBottom.text = getString(R.string.validate_button_text)
                bottomNavigationBar.visibility = View.VISIBLE
            } else {
                bottomNavigationBar.visibility = View.GONE
            }
        }
    }
}
