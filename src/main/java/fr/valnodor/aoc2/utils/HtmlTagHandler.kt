package fr.valnodor.aoc2.utils

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * The HTML tags that Html.fromHtml leaves out of the product texts: each list item (<li>) starts
 * on its own line with a bullet, and a list ends with a line break.
 */
class HtmlTagHandler : Html.TagHandler {

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        when (tag.lowercase()) {
            "li" -> if (opening) {
                if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
                output.append("\u2022 ")
            }
            "ul", "ol" -> if (!opening) output.append('\n')
        }
    }
}
