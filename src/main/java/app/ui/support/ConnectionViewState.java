/*
 * Buffers every MainView call from a presenter as a Moxy ViewCommand, so the screen can be driven
 * while no view is attached and brought up to date when one attaches. Each interface method wraps
 * its arguments in a command and lets viewCommands record it under that command's strategy. It
 * then forwards the call directly to each attached view and lets the queue run the strategy's
 * post-apply step. The strategies decide what survives: bottom bar buttons, selected server and
 * connection time keep only their latest value for replay, the one-shot actions run once, and
 * connection state is never stored.
 */
package app.ui.support;

import android.content.Intent;

import base.vpn.data.entities.VpnState;
import base.vpn.data.entities.server.Server;

import com.qualemex.fast.unblock.xxx.free.vpn.data.entities.TaskFlow;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * The views set and the viewCommands queue come from MvpViewState, and every method here follows
 * the same order: record, forward, then finish.
 */
public class ConnectionViewState extends MvpViewState<MainView> implements MainView {
    @Override
    public void configureBottomBarButtons(TaskFlow taskFlow) {
        ConfigureBottomBarButtonsCommand configureBottomBarButtonsCommand = new ConfigureBottomBarButtonsCommand(taskFlow);
        // Recording comes before the attachment check, so a call made with no view attached is
        // still queued and replayed when a view attaches.
        viewCommands.beforeApply(configureBottomBarButtonsCommand);
        // With no attached view, afterApply is skipped, which keeps a one-shot command in the
        // queue until a view exists to run it.
        if (hasNotView()) {
            return;
        }
        // A presenter may have several views attached, so the call goes to each one in iteration
        // order.
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).configureBottomBarButtons(taskFlow);
        }
        // Runs the strategy's post-apply step after all views got the call; AddToEndSingleStrategy
        // removes nothing here, so this latest bottom bar setup stays queued for later attaches.
        viewCommands.afterApply(configureBottomBarButtonsCommand);
    }

    @Override
    public void configureStatusBarColor(TaskFlow taskFlow) {
        ConfigureStatusBarColorCommand configureStatusBarColorCommand = new ConfigureStatusBarColorCommand(taskFlow);
        viewCommands.beforeApply(configureStatusBarColorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).configureStatusBarColor(taskFlow);
        }
        // OneExecutionStateStrategy drops the command at this point, so a view that attaches
        // afterwards does not recolour the status bar again from this call.
        viewCommands.afterApply(configureStatusBarColorCommand);
    }

    @Override
    public void openGooglePlay() {
        OpenGooglePlayCommand openGooglePlayCommand = new OpenGooglePlayCommand();
        viewCommands.beforeApply(openGooglePlayCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).openGooglePlay();
        }
        viewCommands.afterApply(openGooglePlayCommand);
    }

    @Override
    public void openShareWith(String text) {
        OpenShareWithCommand openShareWithCommand = new OpenShareWithCommand(text);
        viewCommands.beforeApply(openShareWithCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).openShareWith(text);
        }
        viewCommands.afterApply(openShareWithCommand);
    }

    @Override
    public void requestVpnPermissions(Intent intent) {
        RequestVpnPermissionsCommand requestVpnPermissionsCommand = new RequestVpnPermissionsCommand(intent);
        viewCommands.beforeApply(requestVpnPermissionsCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).requestVpnPermissions(intent);
        }
        viewCommands.afterApply(requestVpnPermissionsCommand);
    }

    @Override
    public void showGrabPremiumDialog() {
        ShowGrabPremiumDialogCommand showGrabPremiumDialogCommand = new ShowGrabPremiumDialogCommand();
        viewCommands.beforeApply(showGrabPremiumDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).showGrabPremiumDialog();
        }
        viewCommands.afterApply(showGrabPremiumDialogCommand);
    }

    @Override
    public void showConnectionState(VpnState vpnState, boolean allowAnimation) {
        ShowConnectionStateCommand showConnectionStateCommand = new ShowConnectionStateCommand(vpnState, allowAnimation);
        viewCommands.beforeApply(showConnectionStateCommand);
        // SkipStrategy never stores the command, so if no view is attached this state change is
        // lost. Example: showConnectionState is called while detached, then a view attaches; that
        // view receives nothing until the next call.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).showConnectionState(vpnState, allowAnimation);
        }
        viewCommands.afterApply(showConnectionStateCommand);
    }

    @Override
    public void showSelectedServer(Server server) {
        ShowSelectedServerCommand showSelectedServerCommand = new ShowSelectedServerCommand(server);
        viewCommands.beforeApply(showSelectedServerCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).showSelectedServer(server);
        }
        viewCommands.afterApply(showSelectedServerCommand);
    }

    @Override
    public void updateConnectionTime(long connectionTime) {
        // Example: with no view attached, calls with 10 then 11 leave only the 11 command queued,
        // because AddToEndSingleStrategy removes the earlier one; the attaching view gets
        // updateConnectionTime(11).
        UpdateConnectionTimeCommand updateConnectionTimeCommand = new UpdateConnectionTimeCommand(connectionTime);
        viewCommands.beforeApply(updateConnectionTimeCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((MainView) it.next()).updateConnectionTime(connectionTime);
        }
        viewCommands.afterApply(updateConnectionTimeCommand);
    }

    /**
     * Keeps the TaskFlow it was built with, so the same bottom bar setup can be re-applied to a
     * view that attaches later.
     */
    public class ConfigureBottomBarButtonsCommand extends ViewCommand<MainView> {
        public final TaskFlow taskFlow;

        public ConfigureBottomBarButtonsCommand(TaskFlow taskFlow) {
            // The first argument is the tag Moxy stores with the command; AddToEndSingleStrategy
            // replaces an older queued command of this class when a new one is recorded.
            super("configureBottomBarButtons", AddToEndSingleStrategy.class);
            this.taskFlow = taskFlow;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.configureBottomBarButtons(this.taskFlow);
        }
    }

    public class ConfigureStatusBarColorCommand extends ViewCommand<MainView> {
        public final TaskFlow taskFlow;

        public ConfigureStatusBarColorCommand(TaskFlow taskFlow) {
            // OneExecutionStateStrategy keeps this command only until it has been applied once,
            // either directly or on the next attach.
            super("configureStatusBarColor", OneExecutionStateStrategy.class);
            this.taskFlow = taskFlow;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.configureStatusBarColor(this.taskFlow);
        }
    }

    public class OpenGooglePlayCommand extends ViewCommand<MainView> {
        public OpenGooglePlayCommand() {
            super("openGooglePlay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openGooglePlay();
        }
    }

    public class OpenShareWithCommand extends ViewCommand<MainView> {
        public final String text;

        public OpenShareWithCommand(String text) {
            // Queued share requests are not merged: two calls while detached leave two commands,
            // so the attaching view opens the share flow twice, once per text.
            super("openShareWith", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openShareWith(this.text);
        }
    }

    public class RequestVpnPermissionsCommand extends ViewCommand<MainView> {
        public final Intent intent;

        public RequestVpnPermissionsCommand(Intent intent) {
            // The Intent is held by reference until applied, so a view attaching later gets the
            // same Intent object.
            super("requestVpnPermissions", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.requestVpnPermissions(this.intent);
        }
    }

    public class ShowGrabPremiumDialogCommand extends ViewCommand<MainView> {
        public ShowGrabPremiumDialogCommand() {
            super("showGrabPremiumDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showGrabPremiumDialog();
        }
    }

    public class ShowConnectionStateCommand extends ViewCommand<MainView> {
        public final boolean allowAnimation;
        public final VpnState vpnState;

        public ShowConnectionStateCommand(VpnState vpnState, boolean allowAnimation) {
            // Under SkipStrategy this command is never queued, so the queue never replays it and
            // its apply runs only if Moxy calls it outside this class.
            super("showConnectionState", SkipStrategy.class);
            this.vpnState = vpnState;
            this.allowAnimation = allowAnimation;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showConnectionState(this.vpnState, this.allowAnimation);
        }
    }

    public class ShowSelectedServerCommand extends ViewCommand<MainView> {
        public final Server server;

        public ShowSelectedServerCommand(Server server) {
            // Like the bottom bar and timer commands, only the most recently selected server stays
            // queued for replay.
            super("showSelectedServer", AddToEndSingleStrategy.class);
            this.server = server;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showSelectedServer(this.server);
        }
    }

    public class UpdateConnectionTimeCommand extends ViewCommand<MainView> {
        public final long connectionTime;

        public UpdateConnectionTimeCommand(long connectionTime) {
            // Keeps the raw long as passed; no unit or conversion is applied here.
            super("updateConnectionTime", AddToEndSingleStrategy.class);
            this.connectionTime = connectionTime;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.updateConnectionTime(this.connectionTime);
        }
    }
}
