package fr.valnodor.aoc2.ui.custom.horizantalviews

/** How a product page's information section is drawn: a title with an arrow, or with stars. */
enum class InformationSectionType {
    TEXT_ARROW,
    TEXT_RATING
}
