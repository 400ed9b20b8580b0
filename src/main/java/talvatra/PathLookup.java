package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Turns the paths of a merge preview into repository URLs: paths in the merge target (such as
 * copy sources) and paths of the merge source.
 */
public interface PathLookup {
    @NotNull
    Resolver getRepositoryLookup();

    @NotNull
    Resolver getLocalLookup();

    /**
     * Resolves a path below a fixed location.
     */
    interface Resolver {
        RepositoryUrl find(ModelPath path);
    }
}
