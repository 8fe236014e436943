/*
 * Hosts the main screen as a full-screen ad activity whose MainPresenter comes from the app
 * component's presenter component through moxyPresenter. Injection runs before super.onCreate, and
 * the navigator is set in onResumeFragments and removed in onPause. The drawer and fragment
 * lifecycle listeners registered in setupUi are removed again in onDestroy. Presenter commands
 * arrive as view methods that show the connected dialog, the in-app review, a rate-us dialog or
 * the store listing, while drawer and fragment events are reported back to the presenter.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main

import timber.log.Timber
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import base.vpn.presentation.ui.presentation.FullScreenAdActivity
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ActivityMainBinding
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected.ConnectedDialogFragment
import navigation.NavigationHolder
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import routing.AppNavigator
import app.ui.support.ConnectedOnboardingView
import app.ui.support.PresenterModule
import app.ui.FileLoggingTree
import app.ui.hasPermission
import app.ui.openStoreListing
import app.ui.launchGoogleInAppReview

class MainActivity : FullScreenAdActivity<ActivityMainBinding>(), ConnectedOnboardingView {

  override val bindingInflater: (LayoutInflater) -> ActivityMainBinding
    get() = ActivityMainBinding::inflate

  @Inject
  lateinit var navigationHolder: NavigationHolder

  override val presenter: MainPresenter by moxyPresenter {
    ApplicationLauncher.appComponent
      .createPresenterComponent(PresenterModule(this))
      .getMainPresenter()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Fields are injected before super.onCreate, so they are set before the base class's onCreate
    // runs.
    ApplicationLauncher.appComponent.injectMainActivity(this)

    super.onCreate(savedInstanceState)
  }

  override fun onDestroy() {
    supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
    binding.drawerLayout.removeDrawerListener(drawerListener)

    super.onDestroy()
  }

  override fun onPause() {
    // Paired with setNavigator in onResumeFragments.
    navigationHolder.removeNavigator()

    super.onPause()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray,
  ) {
    if (requestCode == WRITE_PERMISSION_REQUEST) {
      // An empty grantResults array gives null, which counts as not granted.
      val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED

      if (granted) {
        Timber.plant(FileLoggingTree(packageName))
      }
    }

    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  override fun onResumeFragments() {
    super.onResumeFragments()

    // Builds a new navigator on each resume, bound to R.id.container and this drawer.
    val navigator = AppNavigator(this, R.id.container, binding.drawerLayout)
    navigationHolder.setNavigator(navigator)
  }

  override fun openGooglePlay() {
    this@MainActivity.openStoreListing()
  }

  override fun setupUi() {
    binding.drawerLayout.addDrawerListener(drawerListener)

    supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false)
  }

  private val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerClosed(drawerView: View) {
      // An open drawer is reported as a paused screen and a closed one as resumed.
      presenter.onScreenResumed()
    }

    override fun onDrawerOpened(drawerView: View) {
      presenter.onScreenPaused()
    }
  }

  override fun showConnectedDialog(apps: List<ConnectedOnboardingRemoteConfig_9_0.App>) {
    ConnectedDialogFragment.newInstance(apps)
      .show(this)
  }

  override fun showInAppReview() {
    // A failed review launch falls back to asking the presenter for the rate-us dialog.
    this@MainActivity.launchGoogleInAppReview { successful ->
      if (successful) {
        presenter.onInAppReviewPopupShown()
      } else {
        presenter.requestRateUsDialog()
      }
    }
  }

  override fun showRateUsDialog() {
    // Not cancelable, so only a button closes it; only the positive button notifies the presenter.
    AlertDialog.Builder(this)
      .setTitle(R.string.common_appSlogan)
      .setMessage(R.string.rate_us_description)
      .setCancelable(false)
      .setPositiveButton(R.string.rate_us_action) { _, _ -> presenter.onRateUsDialogConfirmed() }
      .setNegativeButton(android.R.string.cancel) { _, _ -> /* no-op */ }
      .create()
      .show()
  }

  private val fragmentLifecycleCallbacks =
    object : FragmentManager.FragmentLifecycleCallbacks() {
      // Holds the last attached fragment that is not from Glide.
      var currentFragment: Fragment? = null

      override fun onFragmentAttached(
        fm: FragmentManager,
        fragment: Fragment,
        context: Context,
      ) {
        // don't track glide request manager fragment
        if (fragment.javaClass.name.startsWith("com.bumptech.glide")) {
          return
        }

        currentFragment = fragment
        presenter.onFragmentAttached(fragment)
      }

      override fun onFragmentDetached(fm: FragmentManager, fragment: Fragment) {
        presenter.onFragmentDetached(fragment)
      }
    }

  companion object {
    /**
     * Matched against requestCode in onRequestPermissionsResult to decide whether to plant the
     * file logging tree.
     */
    private const val WRITE_PERMISSION_REQUEST = 4999
  }

  @RequiresApi(Build.VERSION_CODES.M)
  private fun requestLogFilePermissions() {
    // Asks only when the permission is missing; the answer arrives in onRequestPermissionsResult.
    if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_PERMISSION_REQUEST)
    }
  }
}
