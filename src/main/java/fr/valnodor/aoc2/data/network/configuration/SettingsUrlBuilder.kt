package fr.valnodor.aoc2.data.network.configuration

import fr.valnodor.aoc2.data.network.remoteconfig.UrlBuilder
import fr.valnodor.aoc2.storage.sharedpreferences.Aoc2SharedPreferences

/** URLs of the settings service (app, local and wording configurations) of the API gateway. */
class SettingsUrlBuilder(aoc2SharedPreferences: Aoc2SharedPreferences) : UrlBuilder(aoc2SharedPreferences) {

    override val serviceName: String
        get() = "Settings"

    fun getSettingConfig(pathList: List<String>): String = build(pathList, isOcapi = false)
}
