/*
 * Expands a bottom sheet dialog to full window height after its first layout pass, then stops
 * listening.
 */
package base.vpn.presentation.ui.presentation

import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class GlobalLayoutListener(
    private val view: View,
    private val fragment: BaseBottomSheetDialogFragment<*>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The listener is removed first, so later layout passes do not reset the sheet's state and
        // peek height.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val window = fragment.requireActivity().window
        // If there is no window, the height falls back to 0, which makes the peek height 0.
        val windowHeight = window?.decorView?.measuredHeight ?: 0
        val dialog = (fragment.dialog as BottomSheetDialog)
        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With the peek height equal to the decor view's height, the collapsed sheet is as tall as
        // the window.
        behavior.peekHeight = windowHeight
    }
}
