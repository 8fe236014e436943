/*
 * Builds Cicerone Screen objects for the app's destinations. Activity screens wrap a lambda that
 * turns the Context supplied by Cicerone into an Intent. Fragment screens wrap a lambda that takes
 * a FragmentFactory and returns a new fragment. Each call creates a new Screen whose lambda runs
 * only when Cicerone asks for the intent or fragment. Arguments travel as Intent extras under
 * fixed string keys.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.webpage.WebInfoPage
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.privacy.AcceptPrivacyActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.ConnectionFragment
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.onboarding.OnBoardingActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.servers.ServersFragment
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.InAppBrowserActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.web.WebInfoActivity

object Navigator {

    /**
     * Both flags are captured by the lambda and copied into extras later by
     * createOnBoardingIntent.
     */
    fun onBoardingCommand(
        scrollToPurchase: Boolean,
        continueWithLaunchSequenceAfter: Boolean
    ): Screen {
        return ActivityScreen {
            createOnBoardingIntent(scrollToPurchase, continueWithLaunchSequenceAfter, it)
        }
    }

    fun connectionFragmentCommand(): Screen {
        return FragmentScreen { createConnectionFragment(it) }
    }

    fun serversFragmentCommand(): Screen {
        return FragmentScreen { createServersFragment(it) }
    }

    /**
     * The page object is placed in the intent under the key web_page.
     */
    fun webInfoCommand(webPage: WebInfoPage): Screen {
        return ActivityScreen {
            createWebInfoIntent(webPage, it)
        }
    }

    /**
     * The url is passed through unchanged under the key url; nothing checks it here.
     */
    fun inAppBrowserCommand(url: String): Screen {
        return ActivityScreen {
            createInAppBrowserIntent(url, it)
        }
    }

    fun acceptPrivacyCommand(): Screen {
        return ActivityScreen {
            createPrivacyIntent(it)
        }
    }

    /**
     * Returns ConnectionFragment.create(); the factory parameter exists to match FragmentScreen's
     * creator signature.
     */
    private fun createConnectionFragment(fragmentFactory: FragmentFactory): Fragment {
        return ConnectionFragment.create()
    }

    /**
     * Same shape as createConnectionFragment, but built through ServersFragment.newInstance().
     */
    private fun createServersFragment(fragmentFactory: FragmentFactory): Fragment {
        return ServersFragment.newInstance()
    }

    private fun createOnBoardingIntent(
        scrollToPurchase: Boolean,
        continueWithLaunchSequenceAfter: Boolean,
        context: Context
    ): Intent {
        // Both booleans go into one bundle, so the extras are always present, with false written
        // explicitly.
        val intent = Intent(context, OnBoardingActivity::class.java)
        intent.putExtras(
            bundleOf(
                "scroll_to_purchase" to scrollToPurchase,
                "continue_with_launch_sequence_after" to continueWithLaunchSequenceAfter
            )
        )
        return intent
    }

    private fun createWebInfoIntent(webPage: WebInfoPage, context: Context): Intent {
        val intent = Intent(context, WebInfoActivity::class.java)
        intent.putExtra("web_page", webPage)
        return intent
    }

    private fun createInAppBrowserIntent(url: String, context: Context): Intent {
        val intent = Intent(context, InAppBrowserActivity::class.java)
        intent.putExtra("url", url)
        return intent
    }

    private fun createPrivacyIntent(context: Context): Intent {
        // Opens the privacy activity with no extras.
        return Intent(context, AcceptPrivacyActivity::class.java)
    }
}
