package fr.valnodor.aoc2.ui.basket.basketofferconditions

import fr.valnodor.aoc2.utils.StringData

/** An offer's conditions: the offer's name for the title and the conditions' text (HTML). */
data class LegalConditionsModel(val title: StringData?, val conditionsText: String?)
