package base.vpn.data.entities.firebase

/**
 * The earlier form of the connected-dialog config, kept for ShowConnectedDialog.apps.
 */
class ConnectedOnboardingRemoteConfig {

    class App
}
