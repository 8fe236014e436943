/*
 * Each ConnectedDialogView call is turned into a command, queued in the inherited viewCommands
 * through its strategy, forwarded to every attached view and then passed to afterApply. The
 * browser, warning and dismiss commands leave the queue once applied, while uncensor commands
 * stay, one per call. With no view attached a method returns after queuing, and the queue is what
 * a recreated dialog is given.
 */
package views;

import android.net.Uri;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for ConnectedDialogView. Revealed apps are all kept and replayed to a
 * recreated dialog; the other commands reach a view once.
 */
public class ConnectedDialogViewState extends MvpViewState<ConnectedDialogView> implements ConnectedDialogView {
    @Override
    public void dismiss() {
        DismissCommand dismissCommand = new DismissCommand();
        // Queuing a dismiss made while the dialog is detached lets the next view that attaches
        // dismiss itself.
        viewCommands.beforeApply(dismissCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedDialogView) it.next()).dismiss();
        }
        viewCommands.afterApply(dismissCommand);
    }

    @Override
    public void openInBrowser(Uri uri) {
        OpenInBrowserCommand openInBrowserCommand = new OpenInBrowserCommand(uri);
        // The uri waits in the queue while no view is attached and is opened by the first view to
        // attach.
        viewCommands.beforeApply(openInBrowserCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedDialogView) it.next()).openInBrowser(uri);
        }
        viewCommands.afterApply(openInBrowserCommand);
    }

    @Override
    public void showCensoredWarningDialog(int appId) {
        ShowCensoredWarningDialogCommand showCensoredWarningDialogCommand = new ShowCensoredWarningDialogCommand(appId);
        // This is a one-execution command, so reattaching the dialog does not reopen the warning
        // once it has been shown.
        viewCommands.beforeApply(showCensoredWarningDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedDialogView) it.next()).showCensoredWarningDialog(appId);
        }
        viewCommands.afterApply(showCensoredWarningDialogCommand);
    }

    @Override
    public void showUncensored(int appId) {
        ShowUncensoredCommand showUncensoredCommand = new ShowUncensoredCommand(appId);
        // The add-to-end strategy appends without removing anything. Calls for apps 3, 5 and 3
        // leave three commands, and a recreated dialog is given all three in that order.
        viewCommands.beforeApply(showUncensoredCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedDialogView) it.next()).showUncensored(appId);
        }
        // For add-to-end this leaves the command queued, and nothing in this class removes it.
        viewCommands.afterApply(showUncensoredCommand);
    }

    public class DismissCommand extends ViewCommand<ConnectedDialogView> {
        public DismissCommand() {
            super("dismiss", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConnectedDialogView mvpView) {
            mvpView.dismiss();
        }
    }

    public class OpenInBrowserCommand extends ViewCommand<ConnectedDialogView> {
        public final Uri uri;

        public OpenInBrowserCommand(Uri uri) {
            super("openInBrowser", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(ConnectedDialogView mvpView) {
            mvpView.openInBrowser(this.uri);
        }
    }

    public class ShowCensoredWarningDialogCommand extends ViewCommand<ConnectedDialogView> {
        /**
         * Stored so the warning for this app can be applied to a view that attaches later.
         */
        public final int appId;

        public ShowCensoredWarningDialogCommand(int appId) {
            super("showCensoredWarningDialog", OneExecutionStateStrategy.class);
            this.appId = appId;
        }

        @Override
        public void apply(ConnectedDialogView mvpView) {
            mvpView.showCensoredWarningDialog(this.appId);
        }
    }

    public class ShowUncensoredCommand extends ViewCommand<ConnectedDialogView> {
        public final int appId;

        public ShowUncensoredCommand(int appId) {
            // With a single strategy, only the last revealed app would survive a recreation.
            super("showUncensored", AddToEndStrategy.class);
            this.appId = appId;
        }

        @Override
        public void apply(ConnectedDialogView mvpView) {
            mvpView.showUncensored(this.appId);
        }
    }
}
