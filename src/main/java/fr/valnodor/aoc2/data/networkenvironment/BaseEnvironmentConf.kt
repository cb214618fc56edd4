package fr.valnodor.aoc2.data.networkenvironment

/**
 * A backend environment of the shop's API gateway. Every environment lives under one gateway
 * host, the setting [gatewayHost], at the path of its own name.
 */
abstract class BaseEnvironmentConf(val name: String) {

    val API_GTW_HOST: String
        get() = "$gatewayHost$name/"

    companion object {
        /**
         * The gateway host, ending in '/': the system property "valnodor.gateway.host", else the
         * gateway stand-in on this machine.
         */
        @JvmStatic
        var gatewayHost: String = System.getProperty("valnodor.gateway.host", "http://localhost:8089/")
    }
}

class Dev07Web1 : BaseEnvironmentConf("dev07-web1")
class Dev11Web1 : BaseEnvironmentConf("dev11-web1")
class Dev15Web1 : BaseEnvironmentConf("dev15-web1")
class Dev16Web1 : BaseEnvironmentConf("dev16-web1")
class Dev30Web1 : BaseEnvironmentConf("dev30-web1")
class Dev4Realm3 : BaseEnvironmentConf("dev4-realm3")
class DevPigWeb1 : BaseEnvironmentConf("dev-pig-web1")
class ProductionWeb1 : BaseEnvironmentConf("production-web1")
class Realm1 : BaseEnvironmentConf("realm1")
class Realm3 : BaseEnvironmentConf("realm3")
class Staging : BaseEnvironmentConf("staging")
