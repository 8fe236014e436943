/*
 * Records each call the onboarding presenter makes on its view and forwards it to every attached
 * view. Each method wraps its arguments in a command and passes it to viewCommands.beforeApply,
 * which files it in the replay queue according to the command's strategy. It then calls the same
 * method on each view in views and ends with afterApply. A view that attaches later receives the
 * queued commands in order. When no view is attached, the method returns before afterApply, so the
 * command only waits in the queue.
 */
package onboarding;

import app.webpage.WebInfoPage;
import base.vpn.data.entities.OnBoardingPage;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for OnBoardingView. Pages, page switch and button text keep their latest
 * values; setNextPageMode/setLastPageMode share the mode tag and showLoading/hideLoading the
 * loading tag, so only the latest of each pair is replayed. finish and navigateToWebInfo reach a
 * view once.
 */
public class OnBoardingViewState extends MvpViewState<OnBoardingView> implements OnBoardingView {
    @Override
    public void finish() {
        FinishCommand finishCommand = new FinishCommand();
        viewCommands.beforeApply(finishCommand);
        // Returning here skips afterApply, so a finish issued while no view is attached stays
        // queued; the next view to attach receives it once, and only then is it dropped.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OnBoardingView) it.next()).finish();
        }
        viewCommands.afterApply(finishCommand);
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand();
        // Because showLoading and hideLoading share the loading tag, this replaces any queued
        // showLoading, so a view attaching later shows no spinner.
        viewCommands.beforeApply(hideLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OnBoardingView) it.next()).hideLoading();
        }
        viewCommands.afterApply(hideLoadingCommand);
    }

    @Override
    public void navigateToWebInfo(WebInfoPage page) {
        // The page travels inside the command, so a view that attaches before delivery still opens
        // the page that was asked for.
        NavigateToWebInfoCommand navigateToWebInfoCommand = new NavigateToWebInfoCommand(page);
        viewCommands.beforeApply(navigateToWebInfoCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OnBoardingView) it.next()).navigateToWebInfo(page);
        }
        viewCommands.afterApply(navigateToWebInfoCommand);
    }

    @Override
    public void setLastPageMode() {
        SetLastPageModeCommand setLastPageModeCommand = new SetLastPageModeCommand();
        // Queuing this removes a queued setNextPageMode, since both carry the mode tag: next,
        // next, last leaves only last to replay.
        viewCommands.beforeApply(setLastPageModeCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OnBoardingView) it.next()).setLastPageMode();
        }
        viewCommands.afterApply(setLastPageModeCommand);
    }

    @Override
    public void setNextButtonText(boolean enabled, CharSequence text) {
        // Both values travel in one command, so a replay restores the enabled flag and the text
        // from the same call.
        SetNextButtonTextCommand setNextButtonTextCommand = new SetNextButtonTextCommand(enabled, text);
        viewCommands.beforeApply(setNextButtonTextCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OnBoardingView) it.next()).setNextButtonText(enabled, text);
        }
        viewCommands.afterApply(setNextButtonTextCommand);
    }

    @Override
    public void setNextPageMode() {
        SetNextPageModeCommand setNextPageModeCommand = new SetNextPageModeCommand();
        viewCommands.beforeApply(setNextPageModeCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OnBoardingView) it.next()).setNextPageMode();
        }
        viewCommands.afterApply(setNextPageModeCommand);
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
            ((OnBoardingView) it.next()).showLoading();
        }
        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showOnBoardingPages(List<? extends OnBoardingPage> pages) {
        // A newer list replaces the queued one, so a view attaching later fills its pager from the
        // latest list only.
        ShowOnBoardingPagesCommand showOnBoardingPagesCommand = new ShowOnBoardingPagesCommand(pages);
        viewCommands.beforeApply(showOnBoardingPagesCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OnBoardingView) it.next()).showOnBoardingPages(pages);
        }
        viewCommands.afterApply(showOnBoardingPagesCommand);
    }

    @Override
    public void switchToPage(int position, boolean animate) {
        // Only the latest switch is kept: switchToPage(1, true) and then switchToPage(2, true)
        // with no view attached replays just position 2, animated.
        SwitchToPageCommand switchToPageCommand = new SwitchToPageCommand(position, animate);
        viewCommands.beforeApply(switchToPageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((OnBoardingView) it.next()).switchToPage(position, animate);
        }
        viewCommands.afterApply(switchToPageCommand);
    }

    public class FinishCommand extends ViewCommand<OnBoardingView> {
        public FinishCommand() {
            // The strategy removes the command after its first delivery; the tag plays no part in
            // that.
            super("finish", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.finish();
        }
    }

    public class HideLoadingCommand extends ViewCommand<OnBoardingView> {
        public HideLoadingCommand() {
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.hideLoading();
        }
    }

    public class NavigateToWebInfoCommand extends ViewCommand<OnBoardingView> {
        public final WebInfoPage page;

        public NavigateToWebInfoCommand(WebInfoPage page) {
            // Same single delivery as finish: a recreated view does not open the page a second
            // time.
            super("navigateToWebInfo", OneExecutionStateStrategy.class);
            this.page = page;
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.navigateToWebInfo(this.page);
        }
    }

    public class SetLastPageModeCommand extends ViewCommand<OnBoardingView> {
        public SetLastPageModeCommand() {
            // The tag is shared with SetNextPageModeCommand, so the queue holds at most one mode
            // command.
            super("mode", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.setLastPageMode();
        }
    }

    public class SetNextButtonTextCommand extends ViewCommand<OnBoardingView> {
        public final boolean enabled;
        public final CharSequence text;

        public SetNextButtonTextCommand(boolean enabled, CharSequence text) {
            // This strategy keeps only the newest command of this class, whatever its arguments.
            super("setNextButtonText", AddToEndSingleStrategy.class);
            this.enabled = enabled;
            this.text = text;
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.setNextButtonText(this.enabled, this.text);
        }
    }

    public class SetNextPageModeCommand extends ViewCommand<OnBoardingView> {
        public SetNextPageModeCommand() {
            super("mode", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.setNextPageMode();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<OnBoardingView> {
        public ShowLoadingCommand() {
            // Shares the loading tag with HideLoadingCommand; whichever of the two came last is
            // the one replayed.
            super("loading", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowOnBoardingPagesCommand extends ViewCommand<OnBoardingView> {
        public final List<? extends OnBoardingPage> pages;

        public ShowOnBoardingPagesCommand(List<? extends OnBoardingPage> pages) {
            // The list is held as given and replayed to each view that attaches until a newer list
            // replaces it.
            super("showOnBoardingPages", AddToEndSingleStrategy.class);
            this.pages = pages;
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.showOnBoardingPages(this.pages);
        }
    }

    public class SwitchToPageCommand extends ViewCommand<OnBoardingView> {
        public final int position;
        public final boolean animate;

        public SwitchToPageCommand(int position, boolean animate) {
            // A replay passes animate exactly as it was given, so a view attaching later may
            // animate to the page.
            super("switchToPage", AddToEndSingleStrategy.class);
            this.position = position;
            this.animate = animate;
        }

        @Override
        public void apply(OnBoardingView mvpView) {
            mvpView.switchToPage(this.position, this.animate);
        }
    }
}
