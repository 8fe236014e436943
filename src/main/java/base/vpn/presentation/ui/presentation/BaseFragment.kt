/*
 * Base fragment that inflates a subclass-supplied view binding as its view and calls setupUi after
 * the view is created. The binding exists only from onCreateView to onDestroyView, and
 * isViewBindingAlive tells whether it is currently set. onCreate and onDestroy are logged with the
 * concrete class name.
 */
package base.vpn.presentation.ui.presentation

import timber.log.Timber
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatFragment

abstract class BaseFragment<VB : ViewBinding> : MvpAppCompatFragment() {

    private var _binding: ViewBinding? = null
    val binding: VB get() = _binding as VB

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * True only between onCreateView and onDestroyView. Code that can run after the view is gone
     * can check this before touching binding.
     */
    val isViewBindingAlive: Boolean get() = _binding != null

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("---------- onCreate ${this::class.java.simpleName}")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false, so the container is used only for layout params and the framework
        // attaches the root.
        _binding = bindingInflater(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onDestroy() {
        Timber.d("---------- onDestroy ${this::class.java.simpleName}")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here makes isViewBindingAlive report false once the view is
        // destroyed, while the fragment itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    abstract fun setupUi()
}
