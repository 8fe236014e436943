/*
 * Business event holding two app lists, one for each remote-config App type; both default to
 * empty, so a caller can fill just one.
 */
package base.vpn.data.entities.business

import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0

class ShowConnectedDialog(
    val apps: List<ConnectedOnboardingRemoteConfig.App> = listOf(),
    val apps_9_0: List<ConnectedOnboardingRemoteConfig_9_0.App> = listOf()
): BusinessEvent()
