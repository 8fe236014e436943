/*
 * A launch-sequence event that carries no data; only its type matters.
 */
package base.vpn.data.entities.business

class ShowAcceptPrivacy : LaunchSequenceEvent()
