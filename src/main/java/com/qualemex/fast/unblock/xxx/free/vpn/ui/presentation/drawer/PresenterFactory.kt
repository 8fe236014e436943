/*
 * Builds the drawer presenter from the application component, creating a billing component with
 * new dependencies on every call.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer

import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import billing.BillingDependencies

class PresenterFactory : () -> DrawerPresenter {
    override fun invoke(): DrawerPresenter {
        return ApplicationLauncher.appComponent
            .createBillingComponent(BillingDependencies())
            .getDrawerPresenter()
    }
}
