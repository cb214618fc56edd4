package config

/**
 * The consent SDK's ids for this app's cookie banner: its site and its privacy configuration.
 */
data class CookieBannerConfig(
    val siteId: Int,
    val tcPrivacyId: Int,
)
