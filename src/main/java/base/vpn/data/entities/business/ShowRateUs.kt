/*
 * A field-less launch-sequence event; receivers can tell it only by its class.
 */
package base.vpn.data.entities.business

class ShowRateUs : LaunchSequenceEvent()
