/*
 * Builds URL strings from a base, path segments and an optional query map.
 */
package fr.valnodor.aoc2.data.network

import java.net.URLEncoder
import java.util.Locale

class RealtimeUrlBuilder {

	fun trackEvent(baseURl: String, pathList: List<String>, queryMap: Map<String, String>) = build(baseUrl = baseURl, pathList = pathList, queryMap = queryMap)

	/**
	 * For example, base B, path [a, b] and map {q: Hello World} give B/a/b?q=hello%20world; an
	 * empty path still adds one slash.
	 */
	fun build(baseUrl: String, pathList: List<String>, queryMap: Map<String, String>? = null): String {
		return "$baseUrl${
			pathList.joinToString(
				separator = "/",
				prefix = "/"
			)
		}${addQueryParams(queryMap)}"
	}

	private fun addQueryParams(map: Map<String, String>?): String {
		val stringBuilder = StringBuilder("?")
		map?.entries?.forEach {
			val key = it.key
			val value = it.value
			// Values, unlike keys, have URLEncoder's plus signs turned into %20 and are
			// lowercased, escapes included.
			if (key != null && value != null) stringBuilder.apply {
				append(
					"${
						URLEncoder.encode(
							key,
							"utf-8"
						)
					}="
				).append(
					"${
						URLEncoder.encode(
							value,
							"utf-8"
						)?.replace("+", "%20")?.lowercase(Locale.ROOT)
					}&"
				)
			}
		}
		// drop the trailing '&' (or the lone '?' when there are no parameters)
		return stringBuilder.toString().substring(0, stringBuilder.length - 1)
	}
}
