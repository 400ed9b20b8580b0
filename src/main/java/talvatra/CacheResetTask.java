/*
 * When run, replaces the owning CommitExecutor's cached messages with an empty map; CommitExecutor
 * posts it through Initializer.invokeLater after its commits.
 */
package talvatra;

import java.util.HashMap;

class CacheResetTask implements Runnable {
    final CommitExecutor owner;

    CacheResetTask(CommitExecutor owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.resultCache.replaceMessages(new HashMap());
    }
}
