/*
 * Looks up one key's string in the app or the wording configuration.
 */
package fr.valnodor.aoc2.data.configuration

interface SettingsConfigurationRepositoryInterface {
    fun getAppConfigValue(key: String): String?
    fun getWordingConfigValue(key: String): String?
}
