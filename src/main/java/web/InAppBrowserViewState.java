/*
 * Each view call is wrapped in a command and handed to viewCommands.beforeApply, which queues it
 * by its strategy. With no view attached the method stops there, and the queued command is
 * replayed to a view that attaches later. Otherwise every attached view gets the call directly,
 * and afterApply then lets the strategy drop whatever it does not keep. All five methods follow
 * this order.
 */
package web;

import base.vpn.data.entities.business.ShowFullScreenAd;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for InAppBrowserView. The url keeps its latest value and the loading pair
 * shares one tag; ad commands reach a view once.
 */
public class InAppBrowserViewState extends MvpViewState<InAppBrowserView> implements InAppBrowserView {
    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        viewCommands.beforeApply(hideLoadingCommand);
        // Returning before afterApply leaves the command in the queue, so nothing is lost: the
        // next attached view receives it on replay.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((InAppBrowserView) it.next()).hideLoading();
        }
        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void loadFullScreenAd(String zoneId) {
        LoadFullScreenAdCommand loadFullScreenAdCommand = new LoadFullScreenAdCommand(zoneId);
        viewCommands.beforeApply(loadFullScreenAdCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((InAppBrowserView) it.next()).loadFullScreenAd(zoneId);
        }
        // With OneExecutionStateStrategy this is where the command leaves the queue, so a view
        // attached later does not load the same zone again; when no view was attached the return
        // above keeps it queued until one is.
        viewCommands.afterApply(loadFullScreenAdCommand);
    }

    @Override
    public void loadUrl(String url) {
        // Calling loadUrl("a") and then loadUrl("b") leaves only the command for "b" queued, so a
        // recreated view opens b alone.
        LoadUrlCommand loadUrlCommand = new LoadUrlCommand(url);
        viewCommands.beforeApply(loadUrlCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((InAppBrowserView) it.next()).loadUrl(url);
        }
        viewCommands.afterApply(loadUrlCommand);
    }

    @Override
    public void showFullScreenAd(ShowFullScreenAd event) {
        ShowFullScreenAdCommand showFullScreenAdCommand = new ShowFullScreenAdCommand(event);
        viewCommands.beforeApply(showFullScreenAdCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((InAppBrowserView) it.next()).showFullScreenAd(event);
        }
        viewCommands.afterApply(showFullScreenAdCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((InAppBrowserView) it.next()).showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    public class HideLoadingCommand extends ViewCommand<InAppBrowserView> {
        public HideLoadingCommand() {
            // Shares the "loading" tag with ShowLoadingCommand: showLoading followed by
            // hideLoading leaves only this hide command queued, so a view attached afterward is
            // never told to show loading.
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(InAppBrowserView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class LoadFullScreenAdCommand extends ViewCommand<InAppBrowserView> {
        public final String zoneId;

        public LoadFullScreenAdCommand(String zoneId) {
            super("loadFullScreenAd", OneExecutionStateStrategy.class);
            this.zoneId = zoneId;
        }

        @Override
        public void apply(InAppBrowserView mvpView) {
            mvpView.loadFullScreenAd(this.zoneId);
        }
    }

    public class LoadUrlCommand extends ViewCommand<InAppBrowserView> {
        /**
         * Kept on the command so a replay passes the same url the presenter sent.
         */
        public final String url;

        public LoadUrlCommand(String url) {
            super("loadUrl", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(InAppBrowserView mvpView) {
            mvpView.loadUrl(this.url);
        }
    }

    public class ShowFullScreenAdCommand extends ViewCommand<InAppBrowserView> {
        /**
         * Held until the command is applied once, so a view attached after the event still shows
         * this ad.
         */
        public final ShowFullScreenAd event;

        public ShowFullScreenAdCommand(ShowFullScreenAd event) {
            // Queued while no view is attached, delivered one time, then removed by afterApply.
            super("showFullScreenAd", OneExecutionStateStrategy.class);
            this.event = event;
        }

        @Override
        public void apply(InAppBrowserView mvpView) {
            mvpView.showFullScreenAd(this.event);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<InAppBrowserView> {
        public ShowLoadingCommand() {
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(InAppBrowserView mvpView) {
            mvpView.showLoading();
        }
    }
}
