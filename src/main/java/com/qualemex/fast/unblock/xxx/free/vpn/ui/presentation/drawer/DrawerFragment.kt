/*
 * Renders the drawer screen and passes taps on its rows to the presenter, which answers by calling
 * the view methods here. setupUi wires every listener and leaves the user ID row unclickable.
 * showUserId fills the row and only then makes it clickable, so a copy cannot be asked for before
 * an ID has arrived. The e-mail and store actions are launched here because they need the
 * fragment's context and activity.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.drawer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import base.vpn.presentation.ui.presentation.BaseFragment
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.FragmentDrawerBinding
import moxy.ktx.moxyPresenter
import screen.DrawerView
import app.ui.navigationBarHeight
import app.ui.statusBarHeight
import app.ui.openStoreListing

class DrawerFragment : BaseFragment<FragmentDrawerBinding>(), DrawerView {

    /**
     * Built through moxyPresenter, so the factory creates the presenter and Moxy keeps it while
     * the fragment is recreated for the same screen.
     */
    private val presenter: DrawerPresenter by moxyPresenter {
        PresenterFactory().invoke()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDrawerBinding get() {
        return BindingInflater()
    }

    override fun showUserId(userId: String) {
        binding.divUserId.setText(userId)
        binding.divUserId.isClickable = true
    }

    override fun showUserIdCopiedMessage(userId: CharSequence) {
        // The presenter passes the full ID here, not the shortened text shown in the row.
        val userIdCopiedMessage = getString(R.string.copied_message) + ": " + userId
        Toast.makeText(requireContext(), userIdCopiedMessage, Toast.LENGTH_LONG).show()
    }

    override fun openEmail(manufacturer: String, os: String, versionName: String) {
        try {
            val emailSelectorIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
            }

            // The mailto selector limits the chooser to e-mail apps, while this ACTION_SEND intent
            // carries the address, subject and body.
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.email_developers)))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_title))
                // The support_text format is filled with the platform name, device, OS and app
                // version in that order, so its placeholders must follow that order.
                putExtra(
                    Intent.EXTRA_TEXT, getString(
                        R.string.support_text,
                        "Android",
                        manufacturer,
                        os,
                        versionName
                    )
                )
                selector = emailSelectorIntent
            }

            startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_client)))
        } catch (e: ActivityNotFoundException) {
            // No app can handle the e-mail intent; ignore.
        }
    }

    override fun openGooglePlay() {
        activity?.openStoreListing()
    }

    override fun setupUi() {
        with(binding) {
            // Top and bottom padding equal to the system bar heights keep the drawer content clear
            // of the status and navigation bars.
            container.setPadding(
                0,
                requireContext().statusBarHeight(),
                0,
                requireContext().navigationBarHeight()
            )

            divUserId.apply {
                setOnClickListener { presenter.onCopyUserIdClicked() }
                isClickable = false
            }
            dbvProtocolSettings.setOnClickListener { presenter.onProtocolSettingsClicked() }
            dsvKillSwitch.setOnCheckChanged(KillSwitchListener(presenter))
            dbvSupport.setOnClickListener { presenter.onSupportClicked() }
            dvbPrivacyPolicy.setOnClickListener { presenter.onPrivacyPolicyClicked() }
            dbvTermsOfUse.setOnClickListener { presenter.onTermsOfUseClicked() }
            dbvRateUs.setOnClickListener { presenter.onRateUsClicked() }
        }
    }
}
