/*
 * Robolectric tests that drive the payment SDK's card form, loading sheet, main sheet and
 * bank-choice dialog against the StandIn backend. Before each test, the remote config is fetched
 * and ApiHelper is set up with a context whose string resources point the SDK's endpoints at the
 * gateway host. Picasso gets a singleton and a resumed AppCompatActivity is built to host the
 * fragments. Each test has its own SDKMainViewModel field, which typeCard and the fragments all
 * read and write. Results come back through a TorrarelStartPaymentCallback that stores the
 * SDKResponse in a local variable, and StandIn.await waits for that variable to be set.
 */
package com.torrarel.paymentsdk.ui.main

import android.content.ContextWrapper
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.torrarel.paymentsdk.R
import com.torrarel.paymentsdk.api.ApiHelper
import com.torrarel.paymentsdk.constants.SDKEnvironment
import com.torrarel.paymentsdk.constants.SDKLocale
import com.torrarel.paymentsdk.controllers.CreditCardForm
import com.torrarel.paymentsdk.controllers.ErrorAlert
import com.torrarel.paymentsdk.databinding.NorbrsdkCreditCardFormBinding
import com.torrarel.paymentsdk.databinding.NorbrsdkMainFragmentBinding
import com.torrarel.paymentsdk.external.interfaces.TorrarelStartPaymentCallback
import com.torrarel.paymentsdk.models.SDKConfigurations
import com.torrarel.paymentsdk.models.SDKResponse
import com.torrarel.paymentsdk.models.responses.AvailablePayMethod
import com.torrarel.paymentsdk.models.responses.AvailablePayMethods
import com.torrarel.paymentsdk.models.responses.CheckOrderStatus
import fr.valnodor.aoc2.data.networkenvironment.BaseEnvironmentConf
import fr.valnodor.aoc2.standin.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The payment SDK's screens (card form and loading sheet, bank choice) on the SDK's shared view model. */
@RunWith(RobolectricTestRunner::class)
class PaymentSdkScreensTest {

    /**
     * SAR, English, an amount of 184.0 and the sandbox environment; the first test expects this
     * amount back in the response.
     */
    private val configurations = SDKConfigurations("SAR", SDKLocale.EN, 184.0, null, null, SDKEnvironment.SANDBOX,
            "NRBR_PR_SANDBOX_TOKEN_PLACEHOLDER")
    private lateinit var activity: AppCompatActivity
    /**
     * Preset to the same amount and currency as the configurations, so the screens that read the
     * view model see the order's values.
     */
    private val viewModel = SDKMainViewModel().apply {
        currentAmount = 184.0
        currentCurrency = "SAR"
    }

    /** The app's resources, with the SDK's endpoints on the stand-in's port. */
    private fun standInContext() = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        // The Resources constructor that takes assets, metrics and configuration is deprecated,
        // and it is the one used here.
        @Suppress("DEPRECATION")
        private val resources = object : Resources(baseContext.assets, baseContext.resources.displayMetrics, baseContext.resources.configuration) {
            override fun getString(id: Int): String = super.getString(id).replace("http://localhost:8089/", BaseEnvironmentConf.gatewayHost)
        }

        // ApiHelper reads its endpoints through getResources(), so it must get the rewritten
        // Resources rather than the base context's.
        override fun getResources(): Resources = resources
    }

    @Before
    fun sdk() {
        // A failed fetch stops every test here, before any SDK screen is set up.
        assertEquals("fetched", StandIn.startAndFetchRemoteConfig())
        // Must come before any SDK screen is built, since the screens make their calls through
        // ApiHelper.
        ApiHelper.setup(configurations, standInContext())
        // Picasso's provider (in the manifest) is not started under Robolectric.
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build()) }
        // setup() takes the activity through create, start and resume, so fragments can be shown
        // and committed on it.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /** The card form, typed in as the customer types. */
    private fun typeCard(number: String): Pair<NorbrsdkCreditCardFormBinding, TextView> {
        // The form and a main fragment binding are inflated fresh for each call, so every call to
        // typeCard starts from empty fields.
        val inflater = LayoutInflater.from(activity)
        val form = NorbrsdkCreditCardFormBinding.inflate(inflater)
        val errors = TextView(activity)
        // ErrorAlert writes its messages into the bare TextView that the caller gets back, and the
        // form reports its validity into the shared view model.
        CreditCardForm(form, ErrorAlert(errors)).init(viewModel, NorbrsdkMainFragmentBinding.inflate(inflater))
        // setText fires the field's text watchers just as typing would; the expiry and CVV that
        // follow are valid, so the card number alone decides isValid.
        form.cardFormItemInputCardNumber.setText(number)
        form.cardFormItemInputCardExpiryDate.setText("1230")
        form.cardFormItemInputCardCvv.setText("123")
        // Lets the work that the edits started finish before the caller checks the view model.
        StandIn.settle()
        return form to errors
    }

    @Test
    fun aNewCardTypedInTheSdksFormIsTokenizedForTheOrder() {
        // The payment method is chosen first, so the loading sheet sends the form's new card for
        // this method.
        viewModel.actualPaymentMethod.value = AvailablePayMethod("card", "add_credit_card", null)
        typeCard("4111111111111111")
        // The check digit holds: from the right, the seven doubled 1s give 14, the leading 4
        // doubled gives 8, and the eight undoubled 1s give 8, for 30, which is 0 modulo 10.
        assertEquals(true, viewModel.isValid.value)

        var requested: SDKResponse? = null
        // Only onOperationRequestData keeps anything; the dismiss and failure callbacks are left
        // empty.
        val callback = object : TorrarelStartPaymentCallback {
            override fun onOperationRequestData(response: SDKResponse) { requested = response }
            override fun onDismiss() {}
            override fun onOperationFail(response: SDKResponse, status: String) {}
        }
        // The loading sheet reads the card from the shared view model, has it tokenized, and
        // reports through the callback.
        SDKLoadingFragment.newInstance(false, viewModel, configurations, callback).show(activity.supportFragmentManager, "loading")
        StandIn.settle()

        // Waits until the callback has filled requested, then returns the response.
        val response = StandIn.await { requested }
        assertNotNull(response.tokenizedCodeStand)
        assertEquals("visa", response.cardScheme)
        // The amount is a Double, so it is compared within 0.001 of the configured 184.0.
        assertEquals(184.0, response.amount!!, 0.001)
    }

    @Test
    fun aCardNumberThatFailsItsCheckDigitIsShownAsInvalid() {
        // With a final 2 the Luhn sum becomes 31, which is not a multiple of 10, so the number
        // fails its check.
        val (_, errors) = typeCard("4111111111111112")

        assertEquals(false, viewModel.isValid.value)
        // The actual text is the assertion's message, so a failure shows what the form wrote
        // instead.
        assertTrue(errors.text.toString(), errors.text.contains("The card number is not valid"))
    }

    @Test
    fun aNumberPastedLongerThanItsSchemeIsRefusedAndTheSaveSwitchKeepsTheCardOnlyWhenOn() {
        // Seventeen digits, one more than the number that passes in the first test; the field is
        // left empty, so the input is refused whole rather than cut short.
        val (form, _) = typeCard("41111111111111111")
        assertEquals("", form.cardFormItemInputCardNumber.text.toString())

        // The switch sets the token type at once, with no settle, from "recurring" when on to
        // "oneshot" when off.
        form.cardFormItemSave.isChecked = true
        assertEquals("recurring", viewModel.creditCardInfo.token_type)
        form.cardFormItemSave.isChecked = false
        assertEquals("oneshot", viewModel.creditCardInfo.token_type)
    }

    @Test
    fun theIdealMethodsBanksAreListedAndTheOneChosenGoesWithThePayment() {
        // One "ideal" method of type "form_redirect" with two banks; the JSON keys must match the
        // field names that AvailablePayMethods is parsed by.
        val methods = Gson().fromJson("""{"pay_methods": [{"name": "ideal", "component_type": "form_redirect",
            "banks": [{"id": "INGBNL2A", "name": "ING"}, {"id": "RABONL2U", "name": "Rabobank"}]}]}""", AvailablePayMethods::class.java)
        var requested: SDKResponse? = null
        val sheet = SDKMainFragment.newInstance(methods, configurations, object : TorrarelStartPaymentCallback {
            override fun onOperationRequestData(response: SDKResponse) { requested = response }
            override fun onDismiss() {}
            override fun onOperationFail(response: SDKResponse, status: String) {}
        })
        sheet.show(activity.supportFragmentManager, SDKMainFragment.TAG)
        StandIn.settle()
        // The list's first child is the only method; clicking it opens the bank dialog that is
        // looked up below under "BANK_CHOICE".
        sheet.requireView().findViewById<ViewGroup>(R.id.main_fragment_pay_methods)!!.getChildAt(0).performClick()
        StandIn.settle()

        val dialog = sheet.childFragmentManager.findFragmentByTag("BANK_CHOICE") as SDKChoiceBankDialog
        val banks = dialog.requireView().findViewById<RecyclerView>(R.id.rv_bank_list)!!
        // A RecyclerView makes no view holders until it is measured and laid out; without a
        // layout, findViewHolderForAdapterPosition returns null. A 1000-pixel square leaves room
        // for both rows.
        banks.measure(0, 0)
        banks.layout(0, 0, 1000, 1000)
        assertEquals(2, banks.adapter!!.itemCount)
        // Position 1 is the second bank in the JSON.
        banks.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StandIn.settle()
        dialog.requireView().findViewById<View>(R.id.btn_confirm_choice)!!.performClick()
        StandIn.settle()
        // Pay is pressed only after the choice is confirmed, so the response carries the chosen
        // bank.
        sheet.requireView().findViewById<View>(R.id.main_fragment_btn_pay)!!.performClick()

        // The second bank's id was upper case in the JSON and comes back lower-cased in the
        // response.
        assertEquals("rabonl2u", StandIn.await { requested }.bankId)
    }

    @Test
    fun aSheetRebuiltByTheSystemClosesWithItsScreensWithoutItsData() {
        // The controller is kept so that recreate() can rebuild this activity later in the test.
        val checkout = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val callback = object : TorrarelStartPaymentCallback {
            override fun onOperationRequestData(response: SDKResponse) {}
            override fun onDismiss() {}
            override fun onOperationFail(response: SDKResponse, status: String) {}
        }
        // No payment methods are needed, since the test only opens the sheet's inner screens.
        val sheet = SDKMainFragment.newInstance(AvailablePayMethods(emptyList()), configurations, callback)
        sheet.show(checkout.get().supportFragmentManager, SDKMainFragment.TAG)
        StandIn.settle()
        // The customer's page (its screen and web view), the loader and the bank choice, open on the sheet.
        viewModel.order.value = CheckOrderStatus("1", "pending", "about:blank", null)
        // commitNow attaches the authentication screen at once, before the loader and the bank
        // dialog are shown over it.
        sheet.childFragmentManager.beginTransaction().replace(R.id.main_fragment_authentication,
            SDKAuthenticationRequiredFragment.newInstance(sheet, viewModel, configurations)).commitNow()
        SDKLoadingFragment.newInstance(true, viewModel, configurations, callback).show(sheet.childFragmentManager, "LOADING")
        SDKChoiceBankDialog.newInstance().apply { init(viewModel) }.show(sheet.childFragmentManager, "BANK_CHOICE")
        StandIn.settle()
        // Checks that the authentication screen opened its web view modal, so every inner screen
        // exists before the rebuild.
        assertNotNull(sheet.childFragmentManager.findFragmentByTag("WEB_VIEW_MODAL"))

        // Destroys the activity and builds it again from saved state, as the system does after a
        // configuration change.
        checkout.recreate()
        StandIn.settle()

        // Nothing rebuilds the sheet's view model or callback, so the sheet must be gone rather
        // than shown again without its data.
        assertNull(checkout.get().supportFragmentManager.findFragmentByTag(SDKMainFragment.TAG))
    }
}
