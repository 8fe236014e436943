package base.vpn.data.entities.business

/**
 * An event raised by a step of the launch sequence.
 */
sealed class LaunchSequenceEvent : BusinessEvent()
