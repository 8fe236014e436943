/*
 * Base bottom sheet dialog fragment that inflates a subclass-supplied binding as its view and
 * applies a transparent sheet style. The sheet opens fully expanded, and setupUi is called once
 * the view exists. The binding lives from onCreateView to onDestroyView. After the view is
 * created, a one-shot GlobalLayoutListener sizes the sheet. show(activity) adds the fragment under
 * its class simple name.
 */
package base.vpn.presentation.ui.presentation

import timber.log.Timber
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import moxy.MvpBottomSheetDialogFragment
import base.vpn.presentation.R

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : MvpBottomSheetDialogFragment() {

    private var _binding: ViewBinding? = null
    val binding: VB get() = _binding as VB

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, ahead of the dialog's creation, so the dialog is
        // built with this theme.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
        Timber.d("---------- onCreate ${this::class.java.simpleName}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        _binding = bindingInflater(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onDestroy() {
        Timber.d("---------- onDestroy ${this::class.java.simpleName}")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here, and binding must not
        // be read after this point.
        _binding = null
    }

    fun show(fragmentActivity: FragmentActivity) {
        // The tag is the class simple name, so two sheets of the same class share one tag.
        show(fragmentActivity.supportFragmentManager, this::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener waits for the first layout pass, when the window height is measured.
        // setupUi runs right after the listener is registered, before that pass.
        view.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(view, this))
        setupUi()
    }

    abstract fun setupUi()
}
