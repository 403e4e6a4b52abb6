/*
 * Nests the response, its result, and optional states holding two location flags.
 */
package settings

class SettingsResponse(@JvmField val settingsResult: SettingsResult)

class SettingsResult(@JvmField val states: SettingsStates?)

class SettingsStates(@JvmField val locationPresent: Boolean, @JvmField val locationUsable: Boolean)
