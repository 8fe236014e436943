/*
 * Wraps each ServersView call in a command, queues it in the inherited viewCommands through its
 * strategy, forwards it to every attached view and then calls afterApply. Each command here
 * replaces earlier ones rather than piling up: the list and the selected id are replaced by class,
 * and loading by its shared tag. The queue therefore holds at most one of each kind, and a
 * reattached view is rebuilt from it.
 */
package servers;

import base.vpn.data.entities.server.ServerListItem;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;

/**
 * Moxy view state for ServersView. The list and the selected id keep their latest values, and
 * showLoading/hideLoading share one tag, so a recreated view gets the last of each.
 */
public class ServersViewState extends MvpViewState<ServersView> implements ServersView {
    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        // The tag strategy removes any queued command tagged "loading". After showLoading and then
        // hideLoading, only HideLoadingCommand is left, so the next view starts with loading
        // hidden.
        viewCommands.beforeApply(hideLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ServersView) it.next()).hideLoading();
        }
        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        // Queued even with no view attached, so the latest loading state reaches the next view.
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ServersView) it.next()).showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showSelectedServerId(String id) {
        ShowSelectedServerIdCommand showSelectedServerIdCommand = new ShowSelectedServerIdCommand(id);
        // Replaces the previous ShowSelectedServerIdCommand; after ids "1" and then "2", only "2"
        // is replayed.
        viewCommands.beforeApply(showSelectedServerIdCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ServersView) it.next()).showSelectedServerId(id);
        }
        viewCommands.afterApply(showSelectedServerIdCommand);
    }

    @Override
    public void showServers(List<? extends ServerListItem> servers) {
        ShowServersCommand showServersCommand = new ShowServersCommand(servers);
        // Only the latest list is kept, and the command holds the list reference it was given, not
        // a copy.
        viewCommands.beforeApply(showServersCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ServersView) it.next()).showServers(servers);
        }
        // The single and tag strategies leave the command in place after it is applied, which is
        // what lets it be replayed.
        viewCommands.afterApply(showServersCommand);
    }

    public class HideLoadingCommand extends ViewCommand<ServersView> {
        public HideLoadingCommand() {
            // Sharing the "loading" tag with ShowLoadingCommand is what makes the two replace each
            // other; with different tags both would be replayed in order.
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(ServersView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ServersView> {
        public ShowLoadingCommand() {
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(ServersView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowSelectedServerIdCommand extends ViewCommand<ServersView> {
        public final String id;

        public ShowSelectedServerIdCommand(String id) {
            super("showSelectedServerId", AddToEndSingleStrategy.class);
            this.id = id;
        }

        @Override
        public void apply(ServersView mvpView) {
            mvpView.showSelectedServerId(this.id);
        }
    }

    public class ShowServersCommand extends ViewCommand<ServersView> {
        public final List<? extends ServerListItem> servers;

        public ShowServersCommand(List<? extends ServerListItem> servers) {
            super("showServers", AddToEndSingleStrategy.class);
            this.servers = servers;
        }

        @Override
        public void apply(ServersView mvpView) {
            mvpView.showServers(this.servers);
        }
    }
}
