/*
 * Keeps the current IfConfig in memory; reading it before assignment throws.
 */
package app.config

import base.vpn.data.entities.IfConfig

internal class IfConfigStoreImpl : IfConfigStore {

    override lateinit var ifConfig: IfConfig
}
