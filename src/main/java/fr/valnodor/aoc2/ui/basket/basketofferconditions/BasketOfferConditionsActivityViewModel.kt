package fr.valnodor.aoc2.ui.basket.basketofferconditions

import fr.valnodor.aoc2.ui.base.activity.BaseActivityViewModel

/** The offer conditions screen's view model: it reads the offer's conditions from the screen's params. */
interface BasketOfferConditionsActivityViewModel : BaseActivityViewModel
