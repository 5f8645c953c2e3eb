/*
 * Executor whose strategy is fixed by kind: 0 posts each task to the handler from
 * Util.getHandler(), 1 runs it inline on the calling thread, and any other value starts a new
 * thread for each task.
 */
package io.stream;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {
    public final int kind;

    public DispatchExecutor(int kind) {
        this.kind = kind;
    }

    @Override 
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Util.getHandler().post(runnable);
                return;
            case 1:
                runnable.run();
                return;
            default:
                new Thread(runnable).start();
                return;
        }
    }
}
