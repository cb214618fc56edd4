package fr.valnodor.aoc2.ui.checkout.dsp1payment

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel

/** The 3-D Secure v1 bank page's view model, as its activity sees it. */
interface Dsp1PaymentActivityViewModel : BaseActivityViewModel
