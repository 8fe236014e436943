/*
 * Splash screen that renders the title and shows the start-up progress reported by its presenter.
 * It opens the main screen when the presenter says so. The presenter comes from the app's splash
 * component through moxyPresenter.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.text.color
import base.vpn.presentation.ui.presentation.splash.BaseSplashActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ActivitySplashBinding
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main.MainActivity
import moxy.ktx.moxyPresenter
import splash.SplashModule

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseSplashActivity<ActivitySplashBinding>() {

    override val presenter: SplashPresenter by moxyPresenter {
        ApplicationLauncher.appComponent
            .createSplashComponent(SplashModule())
            .getPresenter()
    }

    override val bindingInflater: (LayoutInflater) -> ActivitySplashBinding get() {
        return ActivitySplashBinding::inflate
    }

    override fun navigateToMain(animate: Boolean) {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing the splash removes it from the back stack, so pressing back on the main screen
        // does not return here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so fields injected into this activity are already
        // set when the base class's creation logic runs.
        ApplicationLauncher.appComponent
            .injectSplashActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun setupUi() {
        // The first part keeps the default text colour, and the second part is wrapped in the
        // yellow colour resource.
        binding.tvTitle.text = SpannableStringBuilder()
            .append("VPN")
            .color(ContextCompat.getColor(this, R.color.yellow)) {
                append("Hero")
            }
    }

    override fun showProgress(progress: Int) {
        // Animated progress updates need API 24 (N); older versions set the value without
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(progress, true)
        } else {
            binding.progressBar.progress = progress
        }
    }
}
