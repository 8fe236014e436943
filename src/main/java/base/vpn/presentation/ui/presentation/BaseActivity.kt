/*
 * Base activity that inflates a view binding supplied by the subclass, sets its root as the
 * content view, and then calls setupUi. The onCreate, onStart, onResume, onPause, onStop and
 * onDestroy callbacks are logged with the concrete class name. Subclasses provide bindingInflater
 * and setupUi and reach their views through binding.
 */
package base.vpn.presentation.ui.presentation

import timber.log.Timber
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatActivity

abstract class BaseActivity<VB : ViewBinding> : MvpAppCompatActivity() {

    private var _binding: ViewBinding? = null
    /**
     * Meaningful only between onCreate and onDestroy, the span in which _binding is set.
     */
    val binding: VB get() = _binding as VB

    abstract val bindingInflater: (LayoutInflater) -> VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("---------- onCreate ${this::class.java.simpleName}")
        // The binding is built before setContentView and setupUi, so setupUi can already use
        // binding.
        _binding = bindingInflater(layoutInflater)
        setContentView(requireNotNull(_binding).root)
        // Applies a fade-in/fade-out transition as the activity opens.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setupUi()
    }

    abstract fun setupUi()

    override fun onDestroy() {
        Timber.d("---------- onDestroy ${this::class.java.simpleName}")
        super.onDestroy()
        // Dropping the binding after destruction releases the activity's hold on its view
        // hierarchy.
        _binding = null
    }

    override fun onPause() {
        Timber.d("---------- onPause ${this::class.java.simpleName}")
        super.onPause()
    }

    override fun onResume() {
        Timber.d("---------- onResume ${this::class.java.simpleName}")
        super.onResume()
    }

    override fun onStart() {
        Timber.d("---------- onStart ${this::class.java.simpleName}")
        super.onStart()
    }

    override fun onStop() {
        Timber.d("---------- onStop ${this::class.java.simpleName}")
        super.onStop()
    }
}
