/*
 * Wraps each WebInfoView call in a command, queues it through viewCommands.beforeApply, and
 * forwards the call to every attached view, or to nothing when none is attached. A view attaching
 * later is replayed what its strategy left in the queue. afterApply runs only after a direct
 * delivery.
 */
package web;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for WebInfoView. The page keeps its latest value and the loading pair shares
 * one tag; finish reaches a view once.
 */
public class WebInfoViewState extends MvpViewState<WebInfoView> implements WebInfoView {
    @Override
    public void finish() {
        FinishCommand finishCommand = new FinishCommand();
        viewCommands.beforeApply(finishCommand);
        // The command is already queued, so a view attached later still receives it.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((WebInfoView) it.next()).finish();
        }
        // The one-execution strategy removes the finish command here, so a view recreated after
        // finishing is not finished a second time.
        viewCommands.afterApply(finishCommand);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        viewCommands.beforeApply(hideLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((WebInfoView) it.next()).hideLoading();
        }
        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void loadWebPage(int urlRes) {
        // Loading page resource 1 then resource 2 keeps only the command for 2, so replay opens
        // the newest page alone.
        LoadWebPageCommand loadWebPageCommand = new LoadWebPageCommand(urlRes);
        viewCommands.beforeApply(loadWebPageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((WebInfoView) it.next()).loadWebPage(urlRes);
        }
        viewCommands.afterApply(loadWebPageCommand);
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
            ((WebInfoView) it.next()).showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    public class FinishCommand extends ViewCommand<WebInfoView> {
        public FinishCommand() {
            super("finish", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebInfoView mvpView) {
            mvpView.finish();
        }
    }

    public class HideLoadingCommand extends ViewCommand<WebInfoView> {
        public HideLoadingCommand() {
            // Same "loading" tag as ShowLoadingCommand: a show then a hide leave just this hide in
            // the queue.
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(WebInfoView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class LoadWebPageCommand extends ViewCommand<WebInfoView> {
        public final int urlRes;

        public LoadWebPageCommand(int urlRes) {
            super("loadWebPage", AddToEndSingleStrategy.class);
            // An int resource id, resolved by the view, not a url string.
            this.urlRes = urlRes;
        }

        @Override
        public void apply(WebInfoView mvpView) {
            mvpView.loadWebPage(this.urlRes);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<WebInfoView> {
        public ShowLoadingCommand() {
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(WebInfoView mvpView) {
            mvpView.showLoading();
        }
    }
}
