/*
 * Describes one gateway service as a URL pattern plus optional flags for JWT auth, sandbox id,
 * locale and trailing slash.
 */
package fr.valnodor.aoc2.data.remoteconfig.apigatewayservices

import com.google.gson.annotations.SerializedName

/**
 * Each flag is Boolean?, so a key missing from the JSON reads as null, which differs from an
 * explicit false.
 */
data class Service(
     @SerializedName("urlPattern") var urlPattern: String,
     @SerializedName("requiresJwtAuth") var requiresJwtAuth: Boolean?,
     @SerializedName("requiresSandboxId") var requiresSandboxId: Boolean?,
     @SerializedName("requiresLocale") var requiresLocale: Boolean?,
     @SerializedName("noLocaleSupport") var noLocaleSupport: Boolean?,
     @SerializedName("requiresTrailingSlash") var requiresTrailingSlash: Boolean?
)
