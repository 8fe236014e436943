/*
 * Queues ConnectedOnboardingView calls as Moxy ViewCommands, so a presenter can request ads,
 * review prompts and dialogs whether or not a view is attached. Each method wraps its arguments in
 * a command, records it, forwards the call to every attached view and then finishes the command;
 * with no view it stops after recording. All six commands use OneExecutionStateStrategy. Each call
 * therefore reaches a view once, either directly or when the next view attaches, and nothing is
 * kept for replay afterwards.
 */
package app.ui.support;

import base.vpn.data.entities.business.ShowFullScreenAd;
import base.vpn.data.entities.firebase.ConnectedOnboardingRemoteConfig_9_0;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The views set and the viewCommands queue come from MvpViewState.
 */
public class HomeViewState extends MvpViewState<ConnectedOnboardingView> implements ConnectedOnboardingView {
    @Override
    public void loadFullScreenAd(String interstitial) {
        LoadFullScreenAdCommand loadFullScreenAdCommand = new LoadFullScreenAdCommand(interstitial);
        // Recorded first, so a call made while detached waits in the queue for the next attach.
        viewCommands.beforeApply(loadFullScreenAdCommand);
        // Returning before afterApply leaves the command queued; afterApply is what removes it
        // once it has run.
        if (hasNotView()) {
            return;
        }
        // Forwards directly to each attached view; the stored command's apply is used only when
        // replaying to a view that attaches later.
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedOnboardingView) it.next()).loadFullScreenAd(interstitial);
        }
        viewCommands.afterApply(loadFullScreenAdCommand);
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
            ((ConnectedOnboardingView) it.next()).openGooglePlay();
        }
        viewCommands.afterApply(openGooglePlayCommand);
    }

    @Override
    public void showConnectedDialog(List<ConnectedOnboardingRemoteConfig_9_0.App> list) {
        // The command keeps the list reference as given, so changes made to that list before a
        // queued command is replayed are visible to the dialog.
        ShowConnectedDialogCommand showConnectedDialogCommand = new ShowConnectedDialogCommand(list);
        viewCommands.beforeApply(showConnectedDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedOnboardingView) it.next()).showConnectedDialog(list);
        }
        viewCommands.afterApply(showConnectedDialogCommand);
    }

    @Override
    public void showFullScreenAd(ShowFullScreenAd showFullScreenAd) {
        ShowFullScreenAdCommand showFullScreenAdCommand = new ShowFullScreenAdCommand(showFullScreenAd);
        viewCommands.beforeApply(showFullScreenAdCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedOnboardingView) it.next()).showFullScreenAd(showFullScreenAd);
        }
        viewCommands.afterApply(showFullScreenAdCommand);
    }

    @Override
    public void showInAppReview() {
        ShowInAppReviewCommand showInAppReviewCommand = new ShowInAppReviewCommand();
        viewCommands.beforeApply(showInAppReviewCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedOnboardingView) it.next()).showInAppReview();
        }
        viewCommands.afterApply(showInAppReviewCommand);
    }

    @Override
    public void showRateUsDialog() {
        ShowRateUsDialogCommand showRateUsDialogCommand = new ShowRateUsDialogCommand();
        // Calls are not merged: two showRateUsDialog calls while detached leave two commands, and
        // the attaching view shows the dialog twice.
        viewCommands.beforeApply(showRateUsDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((ConnectedOnboardingView) it.next()).showRateUsDialog();
        }
        viewCommands.afterApply(showRateUsDialogCommand);
    }

    /**
     * Holds the interstitial string until the command is applied, after which the strategy drops
     * it.
     */
    public class LoadFullScreenAdCommand extends ViewCommand<ConnectedOnboardingView> {
        public final String interstitial;

        public LoadFullScreenAdCommand(String interstitial) {
            super("loadFullScreenAd", OneExecutionStateStrategy.class);
            this.interstitial = interstitial;
        }

        @Override
        public void apply(ConnectedOnboardingView mvpView) {
            mvpView.loadFullScreenAd(this.interstitial);
        }
    }

    public class OpenGooglePlayCommand extends ViewCommand<ConnectedOnboardingView> {
        public OpenGooglePlayCommand() {
            super("openGooglePlay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConnectedOnboardingView mvpView) {
            mvpView.openGooglePlay();
        }
    }

    public class ShowConnectedDialogCommand extends ViewCommand<ConnectedOnboardingView> {
        /**
         * Named apps although the constructor parameter is list; both refer to the same list
         * object.
         */
        public final List<ConnectedOnboardingRemoteConfig_9_0.App> apps;

        public ShowConnectedDialogCommand(List<ConnectedOnboardingRemoteConfig_9_0.App> list) {
            super("showConnectedDialog", OneExecutionStateStrategy.class);
            this.apps = list;
        }

        @Override
        public void apply(ConnectedOnboardingView mvpView) {
            mvpView.showConnectedDialog(this.apps);
        }
    }

    public class ShowFullScreenAdCommand extends ViewCommand<ConnectedOnboardingView> {
        public final ShowFullScreenAd showFullScreenAd;

        public ShowFullScreenAdCommand(ShowFullScreenAd showFullScreenAd) {
            super("showFullScreenAd", OneExecutionStateStrategy.class);
            this.showFullScreenAd = showFullScreenAd;
        }

        @Override
        public void apply(ConnectedOnboardingView mvpView) {
            mvpView.showFullScreenAd(this.showFullScreenAd);
        }
    }

    public class ShowInAppReviewCommand extends ViewCommand<ConnectedOnboardingView> {
        public ShowInAppReviewCommand() {
            // Takes no arguments, so every queued review request is identical, yet one still runs
            // per call.
            super("showInAppReview", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConnectedOnboardingView mvpView) {
            mvpView.showInAppReview();
        }
    }

    public class ShowRateUsDialogCommand extends ViewCommand<ConnectedOnboardingView> {
        public ShowRateUsDialogCommand() {
            super("showRateUsDialog", OneExecutionStateStrategy.class);
        }

        /**
         * Reached only during replay to a newly attached view, not on direct forwarding.
         */
        @Override
        public void apply(ConnectedOnboardingView mvpView) {
            mvpView.showRateUsDialog();
        }
    }
}
