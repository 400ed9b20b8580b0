package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the set of watched repositories and the subset that is refreshed, and tells whether an
 * update changed them.
 */
abstract class RepositoryTracker {
    private final TransactionSettings settings;
    private Set selected = Collections.emptySet();
    private Set repositories = Collections.emptySet();

    protected RepositoryTracker(TransactionSettings settings) {
        this.settings = settings;
    }

    protected TransactionSettings getSettings() {
        return settings;
    }

    protected synchronized Set getSelectedRepositories() {
        return Collections.unmodifiableSet(selected);
    }

    protected synchronized Set getRepositories() {
        return Collections.unmodifiableSet(repositories);
    }

    /**
     * Replaces both sets; true when either differs from before.
     */
    protected synchronized boolean updateRepositories(Set newSelected, Set newRepositories) {
        boolean changed = !selected.equals(newSelected) || !repositories.equals(newRepositories);
        selected = new HashSet(newSelected);
        repositories = new HashSet(newRepositories);
        return changed;
    }
}
