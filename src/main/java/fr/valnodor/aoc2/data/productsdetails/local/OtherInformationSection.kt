package fr.valnodor.aoc2.data.productsdetails.local

import com.google.gson.annotations.SerializedName
import fr.valnodor.aoc2.ui.custom.horizantalviews.InformationSectionType
import fr.valnodor.aoc2.ui.custom.horizantalviews.SectionContentType

/**
 * One of the product page's information sections: how it is drawn, its title (a string resource
 * name, or the rating's JSON for a rating section), its content and what a tap on it opens. It is
 * also the text section screen's params.
 */
class OtherInformationSection(
    @SerializedName("sectionType") val sectionType: InformationSectionType?,
    @SerializedName("sectionTitle") val sectionTitle: String,
    @SerializedName("sectionContent") val sectionContent: String,
    @SerializedName("sectionContentType") val sectionContentType: SectionContentType
)
