package sdk.game.lib.core.base.common.utils.chain;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its tasks in order on the calling thread, then the callback; an exception leaves start().
 */
public class TaskChain {

    private final List<Task> tasks = new ArrayList<>();
    private Callback callback;

    public TaskChain add(Task task) {
        tasks.add(task);
        return this;
    }

    public TaskChain setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        // A task that throws stops the remaining tasks, and the callback never runs.
        for (Task task : tasks) {
            task.run();
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Both bases do nothing by default, so a step overrides only run().
     */
    public abstract static class Task {
        public void run() {
        }
    }

    public abstract static class Callback {
        public void onFinish() {
        }
    }
}
