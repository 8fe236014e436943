/*
 * Each DrawerView call is wrapped in a command, queued through its strategy, forwarded to every
 * attached view and then passed to afterApply. The queue lives in the inherited viewCommands, and
 * every method keeps the order beforeApply, forward, afterApply. With no view attached a method
 * returns after queuing, and the strategy decides what the next attaching view is given.
 */
package screen;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for DrawerView. The user id keeps only its latest value and is replayed on
 * every attach; messages, e-mail and the store listing reach a view once.
 */
public class DrawerViewState extends MvpViewState<DrawerView> implements DrawerView {
    @Override
    public void openEmail(String manufacturer, String os, String versionName) {
        OpenEmailCommand openEmailCommand = new OpenEmailCommand(manufacturer, os, versionName);
        // Queuing first means an e-mail request made while the drawer is detached is not lost; the
        // one-execution strategy removes it once it has been applied.
        viewCommands.beforeApply(openEmailCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((DrawerView) it.next()).openEmail(manufacturer, os, versionName);
        }
        // For a one-execution command this removes it from the queue, so a view attaching
        // afterwards does not open the e-mail again.
        viewCommands.afterApply(openEmailCommand);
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
            ((DrawerView) it.next()).openGooglePlay();
        }
        viewCommands.afterApply(openGooglePlayCommand);
    }

    @Override
    public void showUserId(String userId) {
        ShowUserIdCommand showUserIdCommand = new ShowUserIdCommand(userId);
        // The single strategy drops any earlier ShowUserIdCommand before adding this one. After
        // calls with ids "a" and then "b", a newly attached view is given only "b".
        viewCommands.beforeApply(showUserIdCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((DrawerView) it.next()).showUserId(userId);
        }
        // Leaves the command queued, because the single strategy keeps it for replay.
        viewCommands.afterApply(showUserIdCommand);
    }

    @Override
    public void showUserIdCopiedMessage(CharSequence userId) {
        ShowUserIdCopiedMessageCommand showUserIdCopiedMessageCommand = new ShowUserIdCopiedMessageCommand(userId);
        viewCommands.beforeApply(showUserIdCopiedMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((DrawerView) it.next()).showUserIdCopiedMessage(userId);
        }
        viewCommands.afterApply(showUserIdCopiedMessageCommand);
    }

    /**
     * Holds the three strings so the e-mail request can be replayed to a view that attaches after
     * the call was made.
     */
    public class OpenEmailCommand extends ViewCommand<DrawerView> {
        public final String manufacturer;
        public final String os;
        public final String versionName;

        public OpenEmailCommand(String manufacturer, String os, String versionName) {
            super("openEmail", OneExecutionStateStrategy.class);
            this.manufacturer = manufacturer;
            this.os = os;
            this.versionName = versionName;
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.openEmail(this.manufacturer, this.os, this.versionName);
        }
    }

    public class OpenGooglePlayCommand extends ViewCommand<DrawerView> {
        public OpenGooglePlayCommand() {
            super("openGooglePlay", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.openGooglePlay();
        }
    }

    /**
     * The single strategy matches earlier commands by class, so at most one user-id command stays
     * queued.
     */
    public class ShowUserIdCommand extends ViewCommand<DrawerView> {
        public final String userId;

        public ShowUserIdCommand(String userId) {
            super("showUserId", AddToEndSingleStrategy.class);
            this.userId = userId;
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showUserId(this.userId);
        }
    }

    public class ShowUserIdCopiedMessageCommand extends ViewCommand<DrawerView> {
        public final CharSequence userId;

        public ShowUserIdCopiedMessageCommand(CharSequence userId) {
            super("showUserIdCopiedMessage", OneExecutionStateStrategy.class);
            this.userId = userId;
        }

        @Override
        public void apply(DrawerView mvpView) {
            mvpView.showUserIdCopiedMessage(this.userId);
        }
    }
}
