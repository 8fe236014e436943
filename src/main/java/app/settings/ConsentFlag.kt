/*
 * A SettingFlag implementation constructed from a single enabled Boolean.
 */
package app.settings

import app.flags.SettingFlag

class ConsentFlag(
    enabled: Boolean
) : SettingFlag
