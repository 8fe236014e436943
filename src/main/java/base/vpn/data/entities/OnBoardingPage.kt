package base.vpn.data.entities

/**
 * Pages of the onboarding pager; each has its own image, title and description.
 */
enum class OnBoardingPage {
    PRIVACY,
    GAMING,
    VOIP,
    STREAMING,
    ADULT,
    PURCHASE
}
