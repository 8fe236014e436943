/*
 * RecyclerView adapter for a flat list of group headers and servers, followed by one trailing logo
 * row. setItems replaces the whole list and rebinds everything. Selection is tracked by server ID
 * rather than position. Changing selectedId notifies only the old and new selected rows with a
 * payload, so the payload overload updates just their selector. Clicks on server rows are
 * forwarded to onServerClick.
 */
package com.qualemex.fast.unblock.xxx.free.vpn.ui.adapters.servers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import base.vpn.data.entities.server.GroupItem
import base.vpn.data.entities.server.Server
import base.vpn.data.entities.server.ServerItem
import base.vpn.data.entities.server.ServerListItem
import com.qualemex.fast.unblock.xxx.free.vpn.R
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ItemServerDefaultBinding
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ItemServerGroupBinding
import com.qualemex.fast.unblock.xxx.free.vpn.databinding.ItemServerLogoBinding
import app.ui.loadServerIcon
import app.ui.throttleClicks

class ServersAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {

    var onServerClick: ((Server) -> Unit)? = null
    private var items: List<ServerListItem> = emptyList()
    /**
     * The old position is looked up before field is assigned and the new one after. For example,
     * in [Group, A, B], changing "A" to "B" notifies positions 1 and 2. indexOfFirst yields -1
     * when no server row has the ID.
     */
    var selectedId: String = ""
        set(value) {
            val oldSelectedPos = items.indexOfFirst { it is ServerItem && it.server.id == selectedId }
            field = value
            val newSelectedPos = items.indexOfFirst { it is ServerItem && it.server.id == selectedId }
            notifyItemChanged(oldSelectedPos, PAYLOAD_SERVER_CHANGED)
            notifyItemChanged(newSelectedPos, PAYLOAD_SERVER_CHANGED)
        }

    fun setItems(items: List<ServerListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The extra row is the logo, so an empty list still has a count of 1, with the logo at
     * position 0.
     */
    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int): Int {
        // The position right after the last item is the logo. The when covers GroupItem and
        // ServerItem without an else branch.
        return if (position == items.size) TYPE_LOGO else when (items[position]) {
            is GroupItem -> TYPE_GROUP
            is ServerItem -> TYPE_SERVER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_GROUP -> {
                val binding = ItemServerGroupBinding.inflate(inflater, parent, false)
                GroupViewHolder(binding)
            }
            TYPE_SERVER -> {
                val binding = ItemServerDefaultBinding.inflate(inflater, parent, false)
                DefaultViewHolder(binding)
            }
            TYPE_LOGO -> {
                val binding = ItemServerLogoBinding.inflate(inflater, parent, false)
                LogoViewHolder(binding)
            }
            else -> throw RuntimeException("Unknown item viewType: $viewType")
        }
    }

    /**
     * LogoViewHolder has nothing to bind and falls through both branches.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is GroupViewHolder) {
            val binding = holder.binding
            val item = items[position] as GroupItem
            binding.tvTitle.text = item.name
        } else if (holder is DefaultViewHolder) {
            val binding = holder.binding
            val server = (items[position] as ServerItem).server
            binding.tvTitle.text = server.name
            binding.tvDescription.isVisible = !server.description.isNullOrEmpty()
            binding.tvDescription.text = server.description
            binding.ivIcon.loadServerIcon(server)

            binding.ivSelector.run {
                isSelected = server.id == selectedId
            }

            // The listener is set again on every bind so it captures the server now shown in this
            // recycled row.
            binding.root.throttleClicks {
                onServerClick?.invoke(server)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Without payloads, the full bind runs. Otherwise only the first payload is read and cast
        // to Int, and only a server row's selector state is refreshed.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val item = items[position]
            if (payloads[0] as Int == PAYLOAD_SERVER_CHANGED && holder is DefaultViewHolder && item is ServerItem) {
                holder.binding.ivSelector.isSelected = item.server.id == selectedId
            }
        }
    }

    @DrawableRes
    private fun getSpeedImageResId(isFast: Boolean) =
        if (isFast) R.drawable.ic_server_speed_fast
        else R.drawable.ic_server_speed_slow

    private companion object {
        const val TYPE_GROUP = 1
        const val TYPE_SERVER = 2
        const val TYPE_LOGO = 3
        /**
         * Shares the value 1 with TYPE_GROUP, but payloads and view types are never compared with
         * each other.
         */
        const val PAYLOAD_SERVER_CHANGED = 1
    }

    class GroupViewHolder(val binding: ItemServerGroupBinding) : ViewHolder(binding.root)
    class DefaultViewHolder(val binding: ItemServerDefaultBinding) : ViewHolder(binding.root)
    class LogoViewHolder(binding: ItemServerLogoBinding) : ViewHolder(binding.root)
}
