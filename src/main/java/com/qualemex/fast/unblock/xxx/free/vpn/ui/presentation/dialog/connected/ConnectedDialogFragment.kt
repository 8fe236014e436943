/*
 * Shows a bottom sheet that lists the apps passed in its arguments and sends every button and app
 * click to a presenter that Moxy holds. Create it with newInstance, because setupUi reads the app
 * list back from the argument bundle. The presenter answers through the view interface to open a
 * link, show a warning about censored content or reveal an app, and the warning's two answers go
 * back to the presenter.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.dialog.connected

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0
import base.vpn.presentation.ui.presentation.BaseBottomSheetDialogFragment
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.DialogBottomConnectedBinding
import logging.ErrorLogger
import moxy.ktx.moxyPresenter
import views.ConnectedDialogView
import widgets.ConnectedAppView

class ConnectedDialogFragment : BaseBottomSheetDialogFragment<DialogBottomConnectedBinding>(),
    ConnectedDialogView {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogBottomConnectedBinding
        get() = BindingInflater
    /**
     * Built lazily by PresenterFactory, and Moxy routes the presenter's viewState calls back to
     * this fragment.
     */
    private val presenter by moxyPresenter { PresenterFactory() }

    companion object {
        private const val ARG_APPS = "apps"
        fun newInstance(
            apps: List<ConnectedOnboardingRemoteConfig_9_0.App>
        ): ConnectedDialogFragment {
            val fragment = ConnectedDialogFragment()
            // setupUi reads the list back with getSerializable, so the list and its App items must
            // be serializable for bundling to work.
            fragment.arguments = bundleOf(
                ARG_APPS to apps,
            )
            return fragment
        }
    }

    override fun setupUi() {
        val apps =
            requireArguments().getSerializable(ARG_APPS) as List<ConnectedOnboardingRemoteConfig_9_0.App>
        // Clearing first stops views from piling up if setupUi runs again on the same binding.
        binding.vgApps.removeAllViews()
        apps.forEach { app ->
            val appView = ConnectedAppView(requireContext())
            // The id tag lets showUncensored find this view again
            appView.tag = "${app.id}"
            // Zero width with weight 1 shares the row equally when the container is a horizontal
            // LinearLayout, so three apps each get a third of it.
            appView.layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1F
            )
            appView.setApp(app = app)
            appView.setOnAppClick(AppClickHandler(presenter))
            binding.vgApps.addView(appView)
        }
        binding.btnDismiss.setOnClickListener {
            presenter.onDismissClicked()
        }
        // The Later and dismiss buttons only close the sheet; just the third button also records a
        // choice.
        binding.btnLater.setOnClickListener {
            presenter.onDismissClicked()
        }
        binding.btnDontShowAgain.setOnClickListener {
            presenter.onDontShowAgainClicked()
        }
    }

    /**
     * If no activity can handle the URI, the error is logged rather than thrown, and the presenter
     * still dismisses the sheet after this call.
     */
    override fun openInBrowser(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.log(e)
        }

    }

    /**
     * The dialog can't be cancelled, so the presenter always hears either a confirmation carrying
     * appId or a cancellation.
     */
    override fun showCensoredWarningDialog(appId: Int) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_attention)
            .setMessage(R.string.connected_dialog_we_recommend_using_vpn)
            .setCancelable(false)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                presenter.onUncensoredConfirmed(appId)
            }
            .setNegativeButton(android.R.string.no) { _, _ ->
                presenter.onCensoredWarningCancelled()
            }
            .create()
            .show()
    }

    override fun showUncensored(appId: Int) {
        // The tag string has to match the one built from app.id in setupUi, or the lookup finds no
        // view.
        val appView = binding.vgApps.findViewWithTag<ConnectedAppView>("$appId")
        appView.showUncensored()
    }

}
