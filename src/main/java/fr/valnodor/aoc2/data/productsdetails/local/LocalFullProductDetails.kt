package fr.valnodor.aoc2.data.productsdetails.local

import fr.valnodor.aoc2.data.productslist.local.LocalProductMainDetails

/** A product page's data: main details, secondary details and, when asked, availability. */
class LocalFullProductDetails(
    val localProductMainDetails: LocalProductMainDetails?,
    val localProductSecondaryDetails: LocalProductSecondaryDetails?,
    val localProductAvailability: LocalProductAvailability?
)
