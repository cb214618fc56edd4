package fr.valnodor.aoc2.ui.checkout.invoiceaddresses

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/** What the billing address step offers its JS (the React Native screen's own actions only). */
interface RNInvoiceAddressesActivityViewModel : RNBaseActivityViewModel
