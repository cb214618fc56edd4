package fr.valnodor.aoc2.ui.checkout.giftcardform

import fr.valnodor.aoc2.ui.base.activity.RNBaseActivityViewModel

/** What the gift card form offers its JS and its activity. */
interface RNGiftCardFormActivityViewModel : RNBaseActivityViewModel {

    /** The camera may be used: the scanner opens. */
    fun onCameraPermissionGranted()
}
