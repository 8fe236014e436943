/*
 * Shows the main VPN connection screen and acts as the Moxy view for a presenter taken from the
 * application component. setupUi wires each click to a presenter call, and the presenter pushes
 * state back through the MainView overrides (connection state, selected server, elapsed time, task
 * flow). A connect that needs VPN permission leaves through requestVpnPermissions and comes back
 * through onActivityResult, which reports the outcome to the presenter. The status text helpers
 * are shared by the animated and the direct paths of showConnectionState.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.main

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.animateChange
import base.vpn.data.entities.VpnState
import base.vpn.data.entities.server.Server
import base.vpn.presentation.ui.presentation.BaseFragment
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.FragmentConnectionBinding
import com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.premium.GrabPremiumDialogFragment
import app.ui.loadServerIcon
import app.ui.openStoreListing
import app.ui.resolveThemeAttr
import app.ui.shareText
import moxy.ktx.moxyPresenter
import app.ui.support.MainView
import app.ui.support.PresenterModule

class ConnectionFragment : BaseFragment<FragmentConnectionBinding>(), MainView {

    companion object {
        private const val INTENT_REQUEST_CODE_START_PROFILE_EMBEDDED = 329

        fun create() = ConnectionFragment()
    }

    /**
     * The presenter is created lazily by moxyPresenter on first use, through a new presenter
     * component whose PresenterModule wraps requireActivity(), so it must not be touched before
     * the fragment is attached.
     */
    private val presenter by moxyPresenter {
        ApplicationLauncher.appComponent
            .createPresenterComponent(PresenterModule(requireActivity()))
            .getConnectionPresenter()
    }

    /**
     * Hands BaseFragment the generated inflate function, which it uses to create the binding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentConnectionBinding
        get() = FragmentConnectionBinding::inflate

    override fun setupUi() {
        with(binding) {
            toolbar.setNavigationOnClickListener {
                presenter.onNavigationClick()
            }

            // Builds the title "QualeMex", with only "Hero" drawn in color_hero_title.
            tvTitle.text = SpannableStringBuilder()
                .append("VPN")
                .inSpans(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_hero_title))
                ) {
                    append("Hero")
                }

            // The button reports which action the user asked for: true starts a connect to the
            // selected server, and false disconnects it.
            btnConnection.onConnectOrDisconnectClick = { connect ->
                if (connect) {
                    presenter.connectSelectedServer()
                } else {
                    presenter.disconnectSelectedServer()
                }
            }

            vgServer.setOnClickListener {
                presenter.openServers()
            }

            btnRateUs.root.setOnClickListener {
                presenter.rateApp()
            }

            btnShareNow.root.setOnClickListener {
                presenter.shareApp()
            }
        }
    }

    override fun openShareWith(link: String) {
        requireActivity().shareText(link, getString(R.string.share_app_description))
    }

    override fun showGrabPremiumDialog() {
        GrabPremiumDialogFragment.newInstance().show(requireActivity())
    }

    override fun openGooglePlay() {
        requireActivity().openStoreListing()
    }

    /**
     * Exactly one of the two bottom buttons is shown, on a background tinted to match it. For
     * example, RATE_APP shows btnRateUs on the button_rate_us tint and hides btnShareNow.
     */
    override fun configureBottomBarButtons(taskFlow: TaskFlow) {
        // Каждый таск (Rate App, Share App) может поменять дефолтный вид кнопок на свой:
        with(binding) {
            when (taskFlow) {
                TaskFlow.RATE_APP -> {
                    vgBottom.isVisible = true

                    vgBottom.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_rate_us))

                    btnRateUs.root.isVisible = true

                    btnShareNow.root.isGone = true
                }
                TaskFlow.SHARE_APP -> {
                    vgBottom.isVisible = true

                    vgBottom.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_share_now))

                    btnRateUs.root.isGone = true

                    btnShareNow.root.isVisible = true
                }
                else -> {
                    // Only the container is hidden here, so the two buttons keep whatever
                    // visibility the last RATE_APP or SHARE_APP call gave them.
                    vgBottom.isGone = true
                }
            }
        }
    }

    /**
     * Despite its name, this sets the navigation bar color. A null or unmatched flow falls back to
     * the theme's navigationBarColor attribute, which undoes an earlier task tint.
     */
    override fun configureStatusBarColor(flow: TaskFlow?) {
        val backgroundColor = when (flow) {
            TaskFlow.RATE_APP -> {
                ContextCompat.getColor(requireContext(), R.color.button_rate_us)
            }
            TaskFlow.SHARE_APP -> {
                ContextCompat.getColor(requireContext(), R.color.button_share_now)
            }
            else -> requireContext().resolveThemeAttr(android.R.attr.navigationBarColor)
        }
        requireActivity().window.navigationBarColor = backgroundColor
    }

    override fun updateConnectionTime(elapsedTime: Long) {
        binding.btnConnection.updateConnectionTime(elapsedTime)
    }

    override fun showConnectionState(state: VpnState, allowAnimation: Boolean) {
        with(binding) {
            // The animated and direct branches apply the same three status texts. Any other
            // VpnState leaves the status text unchanged.
            if (allowAnimation) {
                when (state) {
                    VpnState.CONNECTED -> vgStatus.animateChange { applyStatusConnected() }
                    VpnState.DISCONNECTED -> vgStatus.animateChange { applyStatusDisconnected() }
                    VpnState.CONNECTING -> vgStatus.animateChange { applyStatusConnecting() }
                    else -> {}
                }
            } else {
                when (state) {
                    VpnState.CONNECTED -> applyStatusConnected()
                    VpnState.DISCONNECTED -> applyStatusDisconnected()
                    VpnState.CONNECTING -> applyStatusConnecting()
                    else -> {}
                }
            }
            // The connection button gets every state, including ones the status text ignores,
            // along with the same animation flag.
            btnConnection.setConnectionState(state, allowAnimation)
        }
    }

    override fun showSelectedServer(server: Server) {
        with(binding) {
            ivServerIcon.loadServerIcon(server)
            tvServerName.text = server.name
        }
    }

    /**
     * The request code ties the system result back to this screen in onActivityResult.
     */
    override fun requestVpnPermissions(intent: Intent) {
        startActivityForResult(intent, INTENT_REQUEST_CODE_START_PROFILE_EMBEDDED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results for other request codes, and result codes other than OK or CANCELED, are passed
        // only to super and otherwise ignored.
        if (requestCode == INTENT_REQUEST_CODE_START_PROFILE_EMBEDDED) {
            when (resultCode) {
                // On OK, the presenter first records the toggle as enabled and then retries the
                // connect. On CANCELED, the toggle is recorded as disabled and no connect follows.
                RESULT_OK -> {
                    presenter.onConnectionToggle(enabled = true)
                    // The grant is reported first, then connect is retried with
                    // afterPrivacyPolicy = true.
                    presenter.connectSelectedServer(afterPrivacyPolicy = true)
                }
                RESULT_CANCELED -> presenter.onConnectionToggle(enabled = false)
            }
        }
    }

    /**
     * The isViewBindingAlive check turns the write into a no-op once the binding is no longer
     * alive, which matters because the helper may run inside an animateChange block.
     */
    private fun applyStatusDisconnected() {
        if (isViewBindingAlive) {
            binding.apply {
                tvStatus.setText(R.string.connection_status_disconnected)
                tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
        }
    }

    /**
     * Connected is shown in the accent color and connecting in accent_secondary, while
     * disconnected uses white.
     */
    private fun applyStatusConnected() {
        if (isViewBindingAlive) {
            binding.apply {
                tvStatus.setText(R.string.connection_status_connected)
                tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent))
            }
        }
    }

    private fun applyStatusConnecting() {
        if (isViewBindingAlive) {
            binding.apply {
                tvStatus.setText(R.string.connection_status_connecting)
                tvStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent_secondary))
            }
        }
    }
}
