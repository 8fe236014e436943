package feature

import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.InAppBrowserPresenter
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoPresenter

/**
 * Child component of AppComponent for the web screens, built from FeatureDependencies
 * (AppComponent.createFeatureComponent). Each call builds a new presenter.
 */
interface FeatureComponent {
    fun getWebInfoPresenter(): WebInfoPresenter

    fun getInAppBrowserPresenter(): InAppBrowserPresenter
}
