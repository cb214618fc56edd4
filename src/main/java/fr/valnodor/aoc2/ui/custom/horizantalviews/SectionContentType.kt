package fr.valnodor.aoc2.ui.custom.horizantalviews

/** What a product page's information section opens: its text, the reviews, or the review form. */
enum class SectionContentType {
    TEXT,
    REACT_NATIVE_REVIEWS,
    REACT_NATIVE_WRITE_REVIEW
}
