/*
 * Task that, when run, calls promptAndOpen on the RepositoryBrowser it was created for.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class PromptAndOpenCallback extends Task {
    private final RepositoryBrowser owner;

    public PromptAndOpenCallback(@NotNull RepositoryBrowser owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.promptAndOpen();
    }
}
