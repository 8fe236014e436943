package billing

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer.DrawerPresenter

/**
 * Child component of AppComponent for the drawer, built from BillingDependencies
 * (AppComponent.createBillingComponent). Each call builds a new presenter.
 */
interface BillingComponent {
    fun getDrawerPresenter(): DrawerPresenter
}
