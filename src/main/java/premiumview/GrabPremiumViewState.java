package premiumview;

import moxy.viewstate.MvpViewState;

/**
 * Moxy view state for GrabPremiumView, which has no commands.
 */
public class GrabPremiumViewState extends MvpViewState<GrabPremiumView> implements GrabPremiumView {
}
