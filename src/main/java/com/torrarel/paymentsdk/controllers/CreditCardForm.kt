/*
 * Drives a credit card entry form: three text watchers format the card number, expiry date and CVV
 * into a CreditCardData, and each change runs validateAll, which shows or clears field errors in
 * ErrorAlert and posts overall validity to the view model. When all three fields are valid,
 * validateAll also copies them into vwModelSDK.creditCardInfo. Once seven number digits are typed,
 * setCreditCardFlag runs two BIN lookups concurrently on an IO coroutine. It then sets the scheme
 * fields, loads flag images and posts revalidation back to the main thread. init must run before
 * anything reaches validateAll, because the view model is only stored there.
 */
package com.torrarel.paymentsdk.controllers

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import com.torrarel.paymentsdk.R
import com.torrarel.paymentsdk.constants.CardsDictionary
import com.torrarel.paymentsdk.constants.Endpoints
import com.torrarel.paymentsdk.constants.SDKErrors
import com.torrarel.paymentsdk.constants.SDKPaymentType
import com.torrarel.paymentsdk.databinding.NorbrsdkCreditCardFormBinding
import com.torrarel.paymentsdk.databinding.NorbrsdkMainFragmentBinding
import com.torrarel.paymentsdk.ui.main.SDKMainViewModel
import com.torrarel.paymentsdk.utils.creditCard.Validate
import com.squareup.picasso.Picasso

import kotlin.properties.Delegates
import kotlin.text.Regex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CreditCardForm(
    var itemBinding: NorbrsdkCreditCardFormBinding,
    var errorAlert: ErrorAlert
) {
    /**
     * Each flag holds the latest result from validateAll for its field, and only all three
     * together let the card data reach the view model.
     */
    private var isCvvValid = false
    private var isNumberValid = false
    private var isExpiryDateValid = false
    /**
     * Set from the first BIN result through CardsDictionary and reset to null while the number has
     * fewer than six digits; "amex" switches the number grouping and gives a CVV length of 4
     * instead of 3.
     */
    private var cardScheme: String? = null
    /**
     * Shown in the second flag image; cleared when only the first lookup returned a result.
     */
    private var cardSecondaryScheme: String? = null
    private val creditCard = CreditCardData()
    /**
     * Assigned only in init, so any path into validateAll before that, including setting
     * visibility, throws UninitializedPropertyAccessException.
     */
    private lateinit var vwModelSDK: SDKMainViewModel

    /**
     * Runs on every assignment, even one that keeps the same value: the save label is reset, and
     * hiding clears all errors before collapsing the form.
     */
    var visibility: Boolean by Delegates.observable(true) { _, _, new_value ->
        itemBinding.cardFormItemSave.text = " " + itemBinding.root.context.getString(R.string.save)
        if (new_value)
            showCardForm()
        else {
            errorAlert.removeAll()
            hideCardForm()
        }
    }

    /**
     * Posted to the main looper because setCreditCardFlag calls this from an IO coroutine and
     * views may only change on the UI thread; a null scheme hides the image instead.
     */
    private fun loadImg(scheme: String?, imgView: ImageView) {
        Handler(Looper.getMainLooper()).post {
            if (scheme != null) {
                Picasso.get().load(Endpoints.paymentMethodImage(CardsDictionary[scheme])).into(imgView)
                imgView.visibility = View.VISIBLE
            } else {
                imgView.visibility = View.GONE
            }
        }
    }

    /**
     * An error appears only when a field is non-empty and invalid, so empty fields show no message
     * but still leave the form invalid.
     */
    private fun validateAll() {
        creditCard.apply {
            isCvvValid = Validate.validateCvv(this.cvv, cardScheme)
            isNumberValid = Validate.validateNumber(this.number, cardScheme, vwModelSDK)
            isExpiryDateValid = Validate.validateExpiryDate(this.expiryDate, vwModelSDK)

            if (!Validate.validateNumber(
                    this.number,
                    cardScheme,
                    vwModelSDK
                ) && this.number.isNotEmpty()
            ) {
                errorAlert.addError(SDKErrors.InvalidCreditCardNumber)
            } else
                errorAlert.removeError(SDKErrors.InvalidCreditCardNumber)
            if (!Validate.validateCvv(this.cvv, cardScheme) && this.cvv.isNotEmpty()) {
                errorAlert.addError(SDKErrors.InvalidCreditCardCvv)
            } else
                errorAlert.removeError(SDKErrors.InvalidCreditCardCvv)

            if (!Validate.validateExpiryDate(
                    this.expiryDate,
                    vwModelSDK
                ) && this.expiryDate.isNotEmpty()
            ) {
                errorAlert.addError(SDKErrors.InvalidCreditCardExpiryDate)
            } else
                errorAlert.removeError(SDKErrors.InvalidCreditCardExpiryDate)
        }
        // When valid, the expiry is split at the slash, so "08/27" gives month "08" and year
        // "2027".
        val isValid = isNumberValid && isCvvValid && isExpiryDateValid
        if (isValid) {
            vwModelSDK.creditCardInfo.card_number = creditCard.number
            vwModelSDK.creditCardInfo.cvc = creditCard.cvv
            vwModelSDK.creditCardInfo.card_validity_month = creditCard.expiryDate.split("/")[0]
            vwModelSDK.creditCardInfo.card_validity_year = ("20" + creditCard.expiryDate.split("/")[1])
        }
        // Posted instead of set so this also works when called off the main thread; observers
        // receive it asynchronously.
        vwModelSDK.isValid.postValue(isValid)
    }

    private fun setCreditCardFlag(number: String, vwModelSDK: SDKMainViewModel) {
        // Both lookups start together with async and are awaited in turn, so the slower one sets
        // the wait.
        GlobalScope.launch(Dispatchers.IO) {
            val handler = Handler(Looper.getMainLooper())
            val async1 = async { getBin1(number) }
            val async2 = async { getBin2(number) }
            val bin1 = async1.await()
            val bin2 = async2.await()

            // Both results set both schemes; only bin1 sets the primary and clears the secondary;
            // a null bin1 leaves the previous schemes in place, even when bin2 returned.
            if (bin1 != null && bin2 != null) {
                cardScheme = CardsDictionary[bin1.scheme.lowercase()]
                cardSecondaryScheme = bin2.secondary_scheme.toString().lowercase()
                vwModelSDK.actualPaymentMethod.value?.name =
                    CardsDictionary[bin1.scheme.lowercase()]
                vwModelSDK.creditCardInfo.customer_scheme_name =
                    CardsDictionary[bin1.scheme.lowercase()]

                loadImg(cardScheme, itemBinding.cardFormItemFlagImage1)
                loadImg(cardSecondaryScheme, itemBinding.cardFormItemFlagImage2)
            } else if (bin1 != null) {
                cardScheme = CardsDictionary[bin1.scheme.lowercase()]
                cardSecondaryScheme = null
                vwModelSDK.actualPaymentMethod.value?.name =
                    CardsDictionary[bin1.scheme.lowercase()]
                vwModelSDK.creditCardInfo.customer_scheme_name =
                    CardsDictionary[bin1.scheme.lowercase()]

                loadImg(cardScheme, itemBinding.cardFormItemFlagImage1)
                loadImg(cardSecondaryScheme, itemBinding.cardFormItemFlagImage2)
            }

            // Revalidation and the CVV filter touch views, so they go back to the main thread.
            // Example: scheme "amex" gives a length filter of 4, any other scheme or null gives 3,
            // and the new array replaces any filters already on the field.
            handler.post {
                validateAll()

                val maxLengthCvv = if (cardScheme == "amex") 4 else 3
                val filterArray = arrayOfNulls<InputFilter>(1)
                filterArray[0] = InputFilter.LengthFilter(maxLengthCvv)
                itemBinding.cardFormItemInputCardCvv.filters  = filterArray
            }
        }
    }

    /**
     * Each call posts the payment type and registers a further set of listeners on the same views,
     * so it is meant to run once per binding.
     */
    fun init(vwModelSDK: SDKMainViewModel, mainFragmentBinding: NorbrsdkMainFragmentBinding) {
        vwModelSDK.paymentType.postValue(SDKPaymentType.AddNewCreditCard)
        this.vwModelSDK = vwModelSDK

        itemBinding.apply {
            cardFormItemInputCardNumber.imeOptions = EditorInfo.IME_ACTION_DONE
            cardFormItemInputCardExpiryDate.imeOptions = EditorInfo.IME_ACTION_DONE
            cardFormItemInputCardCvv.imeOptions = EditorInfo.IME_ACTION_DONE

            //apply custom font
            if (vwModelSDK.sdkCustomFont != null) {
                errorAlert.customFont(vwModelSDK.sdkCustomFont)
                cardFormItemSave.typeface = vwModelSDK.sdkCustomFont!!.typeface
            }
        }


        //save card for future payments switch
        itemBinding.cardFormItemSave.apply {
            setOnCheckedChangeListener { _, isChecked ->
                val hasToSave = itemBinding.root.context.getString(R.string.save)
                val saved = itemBinding.root.context.getString(R.string.saved)

                // Checked stores "recurring" and unchecked stores "oneshot".
                val type = if (isChecked) "recurring" else "oneshot"
                text = (" " + if (isChecked) saved else hasToSave)
                vwModelSDK.creditCardInfo.token_type = type
            }
        }

        //card expiry date input
        itemBinding.cardFormItemInputCardExpiryDate.addTextChangedListener(object : TextWatcher {
            // current holds the last formatted text; the s.replace below re-enters
            // afterTextChanged, and the equality check then stops the loop.
            private val nonDigits = Regex("[^\\d]")
            // Inserts the delimiter after each pair except at the end: "0827" gives "08/27", "082"
            // gives "08/2", "08" stays "08".
            private val formatPattern = Regex(".{2}(?!$)")
            private val delimiter = "/"
            private val maxLength = 4
            private var current = ""

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (s.toString() != current) {

                    val digits = s.toString().replace(nonDigits, "")

                    // With more than four digits current keeps its previous value, so the extra
                    // digit is dropped: typing "5" after "08/27" gives "08275", and the field is
                    // restored to "08/27".
                    if (digits.length <= maxLength) {
                        current = digits.replace(formatPattern, "\$0$delimiter")
                        // Clears every input filter on the editable so the replace below is not
                        // cut short by one.
                        s.filters = arrayOfNulls(0)
                    }

                    creditCard.expiryDate = current
                    validateAll()
                    s.replace(0, s.length, current, 0, current.length)
                }
            }
        })

        //card number input
        itemBinding.cardFormItemInputCardNumber.addTextChangedListener(object : TextWatcher {
            private val nonDigits = Regex("[^\\d]")
            // Groups 4-6-4 or 4-6-5 digits: "378282246310005" becomes "3782 822463 10005".
            private val amexRegex = Regex("\\b(\\d{4})(\\d{6})(\\d{4,5})\\b")
            // Other schemes get a space after every four characters except at the end:
            // "4111111111111111" becomes "4111 1111 1111 1111".
            private val cardRegex = Regex(".{4}(?!$)")
            private val delimiter = " "
            private var current = ""
            private var lastLength = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // This runs before afterTextChanged, so deleting below six digits clears the scheme
            // and hides both flags before reformatting.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val digits = s.toString().replace(nonDigits, "")
                if (digits.length < 6) {
                    cardScheme = null
                    cardSecondaryScheme = null
                    itemBinding.cardFormItemFlagImage1.visibility = View.GONE
                    itemBinding.cardFormItemFlagImage2.visibility = View.GONE
                }
                validateAll()
            }

            override fun afterTextChanged(s: Editable) {
                if (s.toString() != current) {
                    val digits = s.toString().replace(nonDigits, "")
                    val curDigitsLength = digits.length
                    // Within the scheme's digit limit from Validate, the text is regrouped and
                    // stored as the card number.
                    if (digits.length <= Validate.returnMaxInputNumber(cardScheme)) {
                        current =
                            if (cardScheme == "amex")
                                digits.replace(amexRegex, "\$1$delimiter\$2$delimiter\$3")
                            else
                                digits.replace(cardRegex, "\$0$delimiter")

                        s.filters = arrayOfNulls(0)

                        creditCard.number = current
                    }

                    // Beyond the limit, current keeps its last accepted text, trimmed to the limit
                    // plus four characters, and creditCard.number is left unchanged.
                    if (digits.length > Validate.returnMaxInputNumber(cardScheme)) {
                        val len = 4 + Validate.returnMaxInputNumber(cardScheme)
                        current = current.take(len)
                        validateAll()
                    }

                    //identify the card scheme once seven digits are entered
                    if ((digits.length == 7 && lastLength < curDigitsLength) || (lastLength == 0 && digits.length > 7)) {
                        setCreditCardFlag(digits, vwModelSDK)
                    }

                    // Any 14- or 15-digit number gets amex grouping here, whatever cardScheme is.
                    if (amexRegex.matches(digits))
                        current = amexRegex.replace(digits, "\$1$delimiter\$2$delimiter\$3")

                    s.replace(0, s.length, current, 0, current.length)

                    // Kept so the next call can tell whether digits were added or removed.
                    lastLength = digits.length

                    // With no known scheme, toString stores the text "null" as the customer scheme
                    // name.
                    vwModelSDK.actualPaymentMethod.value?.name = cardScheme
                    vwModelSDK.creditCardInfo.customer_scheme_name = cardScheme.toString()
                }
            }
        })

        // Tapping a flag picks which scheme name is sent and dims the other flag to half opacity.
        itemBinding.cardFormItemFlagImage1.setOnClickListener {
            itemBinding.cardFormItemFlagImage2.alpha = 0.5f
            itemBinding.cardFormItemFlagImage1.alpha = 1f
            vwModelSDK.creditCardInfo.customer_scheme_name = cardScheme.toString()
        }
        itemBinding.cardFormItemFlagImage2.setOnClickListener {
            itemBinding.cardFormItemFlagImage2.alpha = 1f
            itemBinding.cardFormItemFlagImage1.alpha = 0.5f
            vwModelSDK.creditCardInfo.customer_scheme_name =
                cardSecondaryScheme.toString()
        }

        //when card CVV input text change, validate card again
        itemBinding.cardFormItemInputCardCvv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, af: Int) {}

            // The CVV is stored exactly as typed with no digit filtering; a null value keeps the
            // previous CVV, but validation still runs.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val digits = s.toString()
                if (s != null)
                    creditCard.cvv = digits
                validateAll()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // open scanner button
        itemBinding.cardFormItemBtnScanner.setOnClickListener {
            // This only posts the request flag; whatever observes requestCardScanner opens the
            // scanner.
            vwModelSDK.requestCardScanner.postValue(true)
        }
    }

    /**
     * Expands the body and save switch, tints the card on API 21 and above, animates the change
     * and revalidates so isValid matches the current data.
     */
    internal fun showCardForm() {
        itemBinding.cardFormItemFlagsImages.visibility = View.GONE
        itemBinding.cardFormItemBody.visibility = View.VISIBLE
        itemBinding.cardFormItemSave.visibility = View.VISIBLE
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            itemBinding.root.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#AAFFCA"))
        }
        TransitionManager.beginDelayedTransition(
            itemBinding.cardForm as ViewGroup,
            AutoTransition()
        )
        itemBinding.cardForm.refreshDrawableState()
        validateAll()
    }

    /**
     * Collapses the body, hides the scanner button and save switch, shows the flag strip and
     * resets the tint to white.
     */
    internal fun hideCardForm() {
        itemBinding.cardFormItemFlagsImages.visibility = View.VISIBLE
        itemBinding.cardFormItemBody.visibility = View.GONE
        itemBinding.cardFormItemBtnScanner.visibility = View.GONE
        itemBinding.cardFormItemSave.visibility = View.GONE
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            itemBinding.root.backgroundTintList =
                ColorStateList.valueOf(Color.WHITE)
        }
        itemBinding.cardForm.refreshDrawableState()
        TransitionManager.beginDelayedTransition(
            itemBinding.cardForm as ViewGroup,
            AutoTransition()
        )
    }
}
