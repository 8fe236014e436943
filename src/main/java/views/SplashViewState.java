/*
 * Wraps each SplashView call in a command, queues it in the inherited viewCommands through its
 * strategy, forwards it to every attached view and then calls afterApply. Queuing comes first so
 * that a call made while the splash view is detached is kept. The no-view check then returns
 * early, and afterApply lets one-execution commands leave the queue once applied. Progress is the
 * one command left queued afterwards.
 */
package views;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for SplashView. The progress keeps only its latest value and is replayed on
 * every attach; the other commands reach a view once.
 */
public class SplashViewState extends MvpViewState<SplashView> implements SplashView {
    @Override
    public void fetchStorageImages(List<String> images) {
        // The image list is held by reference until a view receives it; with no view attached, it
        // waits for the next one.
        FetchStorageImagesCommand fetchStorageImagesCommand = new FetchStorageImagesCommand(images);
        viewCommands.beforeApply(fetchStorageImagesCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SplashView) it.next()).fetchStorageImages(images);
        }
        viewCommands.afterApply(fetchStorageImagesCommand);
    }

    @Override
    public void loadFullScreenAd(String zoneId) {
        // A zone id given while detached is applied to the next view that attaches and is then
        // removed, so a recreated screen is not given it again.
        LoadFullScreenAdCommand loadFullScreenAdCommand = new LoadFullScreenAdCommand(zoneId);
        viewCommands.beforeApply(loadFullScreenAdCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SplashView) it.next()).loadFullScreenAd(zoneId);
        }
        viewCommands.afterApply(loadFullScreenAdCommand);
    }

    @Override
    public void navigateToMain(boolean shouldShowAd) {
        // The flag arrives already resolved; a Kotlin call that leaves it out has passed false.
        NavigateToMainCommand navigateToMainCommand = new NavigateToMainCommand(shouldShowAd);
        viewCommands.beforeApply(navigateToMainCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SplashView) it.next()).navigateToMain(shouldShowAd);
        }
        // Removes the navigation command, so a view attaching afterwards is not sent to the main
        // screen again.
        viewCommands.afterApply(navigateToMainCommand);
    }

    @Override
    public void showErrorDialog() {
        // Queued like the others, so an error raised during detachment is shown by the next view,
        // once.
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand();
        viewCommands.beforeApply(showErrorDialogCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SplashView) it.next()).showErrorDialog();
        }
        viewCommands.afterApply(showErrorDialogCommand);
    }

    @Override
    public void showProgress(int progress) {
        // The single strategy drops the previous ShowProgressCommand. After progress 20, 60 and
        // 100, only 100 is replayed to a new view.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(progress);
        viewCommands.beforeApply(showProgressCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((SplashView) it.next()).showProgress(progress);
        }
        // Unlike the one-execution commands, this one stays queued after afterApply, which is why
        // the progress survives reattachment.
        viewCommands.afterApply(showProgressCommand);
    }

    public class FetchStorageImagesCommand extends ViewCommand<SplashView> {
        public final List<String> images;

        public FetchStorageImagesCommand(List<String> images) {
            super("fetchStorageImages", OneExecutionStateStrategy.class);
            this.images = images;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.fetchStorageImages(this.images);
        }
    }

    public class LoadFullScreenAdCommand extends ViewCommand<SplashView> {
        public final String zoneId;

        public LoadFullScreenAdCommand(String zoneId) {
            super("loadFullScreenAd", OneExecutionStateStrategy.class);
            this.zoneId = zoneId;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.loadFullScreenAd(this.zoneId);
        }
    }

    public class NavigateToMainCommand extends ViewCommand<SplashView> {
        public final boolean shouldShowAd;

        public NavigateToMainCommand(boolean shouldShowAd) {
            super("navigateToMain", OneExecutionStateStrategy.class);
            this.shouldShowAd = shouldShowAd;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.navigateToMain(this.shouldShowAd);
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<SplashView> {
        public ShowErrorDialogCommand() {
            super("showErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showErrorDialog();
        }
    }

    /**
     * Replaced by class, so every progress update competes for the same single slot.
     */
    public class ShowProgressCommand extends ViewCommand<SplashView> {
        public final int progress;

        public ShowProgressCommand(int progress) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.progress = progress;
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.showProgress(this.progress);
        }
    }
}
