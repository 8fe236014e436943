/*
 * Singleton event created through AnalyticEvent's no-argument constructor.
 */
package base.vpn.data.entities.analytics

object InviteYourFriendsButtonTapped : AnalyticEvent()
