/*
 * Makes the accept-privacy screen a Moxy view that can be finished through FinishableView.
 */
package privacyview

import app.ui.FinishableView

interface AcceptPrivacyView : FinishableView
