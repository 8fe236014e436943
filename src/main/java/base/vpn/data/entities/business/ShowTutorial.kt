package base.vpn.data.entities.business

/**
 * continueLaunchSequenceAfter tells onboarding to resume the launch sequence when it closes.
 */
class ShowTutorial(
    val scrollToPurchase: Boolean = false,
    val continueLaunchSequenceAfter: Boolean = false
) : LaunchSequenceEvent()
