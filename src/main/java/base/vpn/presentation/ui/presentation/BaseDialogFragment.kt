/*
 * Base dialog fragment that inflates a subclass-supplied view binding as its content and calls
 * setupUi once the view is created. The binding is set in onCreateView and cleared in
 * onDestroyView, so binding may be read only in between. onCreate and onDestroy are logged with
 * the concrete class name.
 */
package base.vpn.presentation.ui.presentation

import timber.log.Timber
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatDialogFragment

abstract class BaseDialogFragment<VB : ViewBinding> : MvpAppCompatDialogFragment() {

    private var _binding: ViewBinding? = null
    val binding: VB get() = _binding as VB

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("---------- onCreate ${this::class.java.simpleName}")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, since the fragment returns the root and the framework attaches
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
        // The fragment object outlives its view, so the binding is released here rather than in
        // onDestroy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUi runs after super returns, when the binding and its root are already in place.
        setupUi()
    }

    abstract fun setupUi()
}
