/*
 * Forwards finish to every attached view and records it with the one-execution strategy. A call
 * made while no view is attached waits in the queue, reaches the next view that attaches, and is
 * then dropped.
 */
package privacyview;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for AcceptPrivacyView; finish reaches a view once.
 */
public class AcceptPrivacyViewState extends MvpViewState<AcceptPrivacyView> implements AcceptPrivacyView {
    @Override
    public void finish() {
        FinishCommand finishCommand = new FinishCommand();
        // The command is queued before the no-view check, so a finish called during detachment is
        // not lost.
        viewCommands.beforeApply(finishCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((AcceptPrivacyView) it.next()).finish();
        }
        viewCommands.afterApply(finishCommand);
    }

    public class FinishCommand extends ViewCommand<AcceptPrivacyView> {
        public FinishCommand() {
            super("finish", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AcceptPrivacyView mvpView) {
            mvpView.finish();
        }
    }
}
