/*
 * Exposes the main and connection presenters as two getters on one interface.
 */
package app.ui.support

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.ConnectionPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainPresenter

interface PresenterProvider {
    fun getMainPresenter(): MainPresenter
    fun getConnectionPresenter(): ConnectionPresenter
}
