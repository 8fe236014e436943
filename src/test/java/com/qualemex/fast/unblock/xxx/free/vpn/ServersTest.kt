/*
 * The h1600dp qualifier gives a screen tall enough for the RecyclerView to lay out every row, so
 * the rows read from its children cover the whole list. The first test connects, opens the server
 * list and checks the group headers, server order and selection. It then taps Germany and waits
 * for the choice to be saved, shown, and reconnected to. The second test calls
 * ServerListInteractor.groupServersByCategory directly on hand-built servers.
 */
package com.qualemex.fast.unblock.xxx.free.vpn

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.interactors.ServerListInteractor
import app.prefs.ServerPreference
import base.vpn.data.entities.server.GroupItem
import base.vpn.data.entities.server.Server
import base.vpn.data.entities.server.ServerItem
import com.qualemex.fast.unblock.xxx.free.vpn.ui.adapters.servers.ServersAdapter
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import storage.BusinessPreference

/** The server list, and choosing a server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ServersTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun api() {
            Host.startApi()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun listGroupedAndChosenServerSavedShownAndReconnected() {
        BusinessPreference(app).setTermsOfUseAccepted()
        ShadowVpnService.setPrepareResult(null)
        val main = TaskHost.startMain().get()
        connectVpn(main)
        val start = TaskHost.mark()

        main.findViewById<View>(R.id.vgServer)!!.performClick()
        lateinit var list: RecyclerView
        Host.idleUntil {
            // The list is absent until the servers screen inflates; returning false keeps the poll
            // going instead of failing on null.
            list = main.findViewById(R.id.rvServers) ?: return@idleUntil false
            // More than one child means rows beyond the first header are laid out.
            list.isShown && list.childCount > 1
        }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val titles = rows.mapNotNull { row ->
            (row.findViewById<TextView>(R.id.tv_title) ?: row.findViewById(R.id.tvTitle))?.text?.toString()
        }
        assertEquals(
            listOf(
                "Free", "United States", "Germany", "Netherlands",
                "Premium", "United Kingdom", "France", "Japan", "Singapore", "Canada",
                "Streaming", "US Streaming", "UK Streaming"
            ),
            titles
        )
        // Reads the rows captured before the click, so the same view objects are checked.
        fun selected() = rows.filter { it.findViewById<View>(R.id.iv_selector)?.isSelected == true }
            .map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() }
        assertEquals(listOf("United States"), selected())

        val adapter = list.adapter as ServersAdapter
        rows.first { it.findViewById<TextView>(R.id.tv_title)?.text == "Germany" }.performClick()
        Host.idleUntil { main.shownText(R.id.tvServerName) == "Germany" }
        assertEquals("de-free-1", adapter.selectedId)
        assertEquals("de-free-1", ServerPreference(app).getSelectedServer()?.id)
        // the connected VPN goes down and comes up on the chosen server
        Host.idleUntil {
            TaskHost.tracked(start, "serverConnected").any { it!!.contains("\"slag\":\"Germany\"") }
        }
        Host.idleUntil { main.showsStatus(R.string.connection_status_connected) }
    }

    @Test
    fun groupsHeaviestCategoryFirstKeepingServerOrder() {
        // The id fills every string field. Only the category name and weight vary, which is all
        // the grouping reads.
        fun server(id: String, category: String, weight: Int) = Server(
            id, id, null, id, false, null, Server.Category(category, weight), Server.Location("us"), null
        )
        val a = server("a", "X", 1)
        val b = server("b", "Y", 5)
        val c = server("c", "X", 1)
        val d = server("d", "Z", 5)
        // The groups are ordered by weight, largest first: Y and Z have 5 and X has 1. Y comes
        // before Z because b precedes d in the input. Inside X, a stays before c.
        assertEquals(
            listOf(GroupItem("Y"), ServerItem(b), GroupItem("Z"), ServerItem(d), GroupItem("X"), ServerItem(a), ServerItem(c)),
            ServerListInteractor.groupServersByCategory(listOf(a, b, c, d))
        )
    }
}
