/*
 * Builds a grouped server list for display. Servers from the scheduler repository are split by
 * category into header items and server items, while the selected server and saves are passed
 * straight through. Each public call runs on the io scheduler and delivers on the main thread. The
 * grouping is a pure function in the companion object, so it can be called without an instance.
 */
package app.interactors

import scheduler.SchedulerProvider
import app.servers.AppScheduler
import base.vpn.data.entities.server.GroupItem
import base.vpn.data.entities.server.Server
import base.vpn.data.entities.server.ServerItem
import base.vpn.data.entities.server.ServerListItem
import io.reactivex.Completable
import io.reactivex.Single

class ServerListInteractor(
    private val serversRepository: AppScheduler,
    private val schedulerProvider: SchedulerProvider
) {
    companion object {
        // One group header per category, heaviest category first, each followed by its servers
        fun groupServersByCategory(list: List<Server>): List<ServerListItem> {
            // sortedByDescending is stable, so categories with equal weight keep first-seen order;
            // for servers in A(weight 1), B(weight 3), A the result is B header, B servers, A
            // header, A servers.
            val categories = list.map { server -> server.category }
                .distinct()
                .sortedByDescending { category -> category.weight }

            val serverItems = mutableListOf<ServerListItem>()

            for (category in categories) {
                serverItems.add(GroupItem(category.name))

                // Servers are matched by category name and keep their input order within each
                // group.
                val sublist = list
                    .filter { it.category.name == category.name }
                    .map { ServerItem(it) }

                serverItems.addAll(sublist)
            }

            // An empty input list produces an empty result with no headers.
            return serverItems.toList()
        }
    }

    fun getSelectedServer(): Single<Server> =
        serversRepository.getSelectedServer()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())


    /**
     * Grouping runs inside map, so it happens on the io scheduler along with the fetch.
     */
    fun getServerListItems(): Single<List<ServerListItem>> =
        serversRepository.getServers()
            .map(::groupServersByCategory)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())

    fun saveServer(server: Server, autoSelect: Boolean): Completable =
        serversRepository.saveServer(server, autoSelect)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
}
