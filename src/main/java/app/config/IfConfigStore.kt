package app.config

import base.vpn.data.entities.IfConfig

/**
 * Implementations may hold no value until the first assignment, so set it before reading it.
 */
interface IfConfigStore {

    /**
     * Holds currently used [IfConfig] data.
     */
    var ifConfig: IfConfig
}
