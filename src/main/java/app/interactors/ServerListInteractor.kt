package app.interactors

import scheduler.SchedulerProvider
import app.servers.AppScheduler
import base.vpn.data.entities.server.GroupItem
import base.vpn.data.entities.server.Server
import base.vpn.data.entities.server.ServerItem
import base.vpn.data.entities.server.ServerListItem
import r8.b_2
import r8.w_2

class ServerListInteractor(
    private val serversRepository: AppScheduler,
    private val schedulerProvider: SchedulerProvider
) {
    companion object {
        // One group header per category, heaviest category first, each followed by its servers
        fun groupServersByCategory(list: List<Server>): List<ServerListItem> {
            // sortedByDescending is stable, so categories with equal weight keep their
            // first-appearance order.
            val categories = list.map { server -> server.category }
                .distinct()
                .sortedByDescending { category -> category.weight }

            val serverItems = mutableListOf<ServerListItem>()

            // For example, servers A (category X, weight 1), B (Y, weight 5) and C (X) give [Y, B,
            // X, A, C]. An empty list gives an empty result.
            for (category in categories) {
                serverItems.add(GroupItem(category.name))

                // Servers keep their input order within each group.
                val sublist = list
                    .filter { it.category.name == category.name }
                    .map { ServerItem(it) }

                serverItems.addAll(sublist)
            }

            return serverItems.toList()
        }
    }

    fun getSelectedServer(): w_2<Server> =
        serversRepository.getSelectedServer()
            .E(schedulerProvider.io())
            .v(schedulerProvider.ui())


    /**
     * Grouping is applied to the repository's list.
     */
    fun getServerListItems(): w_2<List<ServerListItem>> =
        serversRepository.getServers()
            .s(::groupServersByCategory)
            .E(schedulerProvider.io())
            .v(schedulerProvider.ui())

    /**
     * autoSelect is passed through to the repository.
     */
    fun saveServer(server: Server, autoSelect: Boolean): b_2 =
        serversRepository.saveServer(server, autoSelect)
            .x(schedulerProvider.io())
            .p(schedulerProvider.ui())
}
