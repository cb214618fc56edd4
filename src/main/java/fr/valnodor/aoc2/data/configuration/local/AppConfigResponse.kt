/*
 * The app configuration's key map, read through ConfigKeysResponse's shared nullable lookup.
 */
package fr.valnodor.aoc2.data.configuration.local

class AppConfigResponse : ConfigKeysResponse()
