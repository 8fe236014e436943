/*
 * Names the task-flow steps by their stored strings; fromValue maps any unknown string to
 * RATE_APP.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.data.entities

enum class TaskFlow(val value: String) {
    RATE_APP("need_rate_app"),
    SHARE_APP("need_share_app"),
    ALL_DONE("all_done");

    companion object {
        fun fromValue(value: String) =
            values().firstOrNull { it.value == value }
                ?: RATE_APP
    }
}
