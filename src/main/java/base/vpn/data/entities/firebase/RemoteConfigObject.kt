package base.vpn.data.entities.firebase

/**
 * Base of every config read from Firebase Remote Config or its bundled asset file.
 */
abstract class RemoteConfigObject
