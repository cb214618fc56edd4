package fr.valnodor.aoc2.data.networkenvironment

/**
 * The environments that the remote config's api_gateway_hosts map is keyed by.
 */
enum class Environment {
    DEVPIG,
    PRODUCTION,
    REALM1,
    REALM3,
    STAGING
}
