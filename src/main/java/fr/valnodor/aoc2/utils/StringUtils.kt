/*
 * Collects stateless string helpers for trimming, joining and splitting, URL checking and
 * re-encoding, number parsing, capitalising and SHA-256 hashing, each working on its argument
 * alone.
 */
package fr.valnodor.aoc2.utils

import android.util.Patterns
import java.math.BigInteger
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.security.MessageDigest
import java.util.Locale

object StringUtils {


    @JvmStatic
    fun trimLastChar(_origin: String?, charToTrim: Char): String? {
        var origin = _origin
        if (origin == null || origin == "") return origin
        // Removes every trailing repeat, not just one: "a//" with '/' becomes "a", and "///"
        // becomes empty.
        while (!origin.isNullOrEmpty() && origin[origin.length - 1] == charToTrim) {
            origin = origin.subSequence(0, origin.length - 1).toString()
        }
        return origin
    }

    @JvmStatic
    fun listToString(strings: List<String>?,
                     separator: String?,
                     start: String?,
                     end: String?): String {
        return strings?.joinToString(separator ?: "", start ?: "", end ?: "") ?: ""
    }

    // Trims spaces and control characters before checking for content
    @JvmStatic
    fun isFilled(string: String?): Boolean {
        // Trims every character up to space, including tabs and newlines, so "\t " gives false,
        // and null gives false too.
        return string?.trim { it <= ' ' }?.isNotEmpty() ?: false
    }

    @JvmStatic
    @Throws(MalformedURLException::class, URISyntaxException::class)
    fun formatUrl(url: String?): String? {
        if (url == null) {
            return null
        }
        val u = URL(url)
        // The multi-argument URI constructor quotes characters that are illegal in each part, so a
        // space in the path comes out as %20. A string without a protocol makes URL throw
        // MalformedURLException.
        return URI(u.protocol, u.userInfo, u.host, u.port, u.path, u.query, u.ref).toURL().toString()
    }

    @JvmStatic
    fun isValidURL(url: String?): Boolean {
        return if (url == null) {
            false
        } else Patterns.WEB_URL.matcher(url).matches()
    }

    @JvmStatic
    fun checkUrl(url: String?): String? {
        return if (isValidURL(url)) {
            url!!.trim { it <= ' ' }
        } else null
    }

    @JvmStatic
    fun String.toSafeDouble() = replace(",", ".").replace(Regex("[^\\d.-]"), "").replace(Regex("\\.(?=.*\\.)"), "").toDouble()

    @JvmStatic
    fun String.capitalizeWords(): String = split(" ").joinToString(" ") { each -> each.replaceFirstChar { firstChar -> firstChar.uppercase() } }

    @JvmStatic
    fun stringToList(string: String, separator: String?): List<String> {
        // The separator is read as a regex, and a literal pipe is used when it is null.
        return string.split(separator?.toRegex() ?: "\\|".toRegex())
    }

    fun String.sha256(): String {
        val md = MessageDigest.getInstance("SHA-256")
        // BigInteger drops leading zeros, so the padding restores the fixed 64 hex digits.
        return BigInteger(1, md.digest(this.toByteArray())).toString(16).padStart(64, '0')
    }

    @JvmStatic
    fun capitalizeAllFirstLetter(str: String?): String? {
        return str?.trim()?.split("\\s+".toRegex())?.joinToString(" ") { each -> each.replaceFirstChar { firstChar -> firstChar.uppercase(Locale.ROOT) } }
    }

}
