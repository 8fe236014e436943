/*
 * Shows the server list screen: a Moxy presenter drives it through the ServersView callbacks,
 * which fill a RecyclerView adapter and mark the selected server. Row clicks go back to the
 * presenter, and the toolbar's navigation icon acts as the back button.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.presentation.servers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.vpn.data.entities.server.ServerListItem
import base.vpn.presentation.ui.presentation.BaseFragment
import com.qualemex.fast.unblock.xxx.free.vpn.ApplicationLauncher
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.FragmentServersBinding
import com.qualemex.fast.unblock.xxx.free.vpn.ui.adapters.servers.ServersAdapter
import moxy.ktx.moxyPresenter
import servers.ServersView
import vpn.VpnDependencies

class ServersFragment : BaseFragment<FragmentServersBinding>(), ServersView {

    /**
     * Built from the app component's VPN component; moxyPresenter keeps this instance across
     * configuration changes instead of rebuilding it with the fragment.
     */
    private val presenter: ServersPresenter by moxyPresenter {
        ApplicationLauncher.appComponent
            .createVpnComponent(VpnDependencies())
            .getServersPresenter()
    }

    /**
     * Created on first use in setupUi, so requireContext runs only once the fragment is attached;
     * row clicks go straight to the presenter.
     */
    private val adapter: ServersAdapter by lazy {
        ServersAdapter(requireContext()).apply {
            onServerClick = presenter::onServerClick
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentServersBinding get() {
        return FragmentServersBinding::inflate
    }

    override fun setupUi() {
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.rvServers.layoutManager = LinearLayoutManager(requireContext())
        binding.rvServers.adapter = adapter
    }

    /**
     * Loading only hides the list; no separate indicator is shown here.
     */
    override fun showLoading() {
        binding.rvServers.visibility = View.GONE
    }

    override fun hideLoading() {
        binding.rvServers.visibility = View.VISIBLE
    }

    override fun showServers(servers: List<ServerListItem>) {
        adapter.setItems(servers)
    }

    override fun showSelectedServerId(id: String) {
        adapter.selectedId = id
    }

    companion object {
        fun newInstance(): ServersFragment {
            return ServersFragment()
        }
    }
}
