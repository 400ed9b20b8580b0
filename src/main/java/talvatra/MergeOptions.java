package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The options of a merge: how the texts are compared (ignoring whitespace or case), whether the
 * base version takes part (three-way) and whether a merged result file is written; for a merge
 * between repository locations also the source and target roots, below which the merge's paths
 * are looked up.
 */
public final class MergeOptions implements PathLookup {
    private final boolean ignoreWhitespace;
    private final boolean ignoreCase;
    private final boolean threeWay;
    private final boolean writeResult;
    private final RepositoryUrl sourceRoot;
    private final RepositoryUrl targetRoot;

    public MergeOptions(boolean ignoreWhitespace, boolean ignoreCase, boolean threeWay, boolean writeResult) {
        this(ignoreWhitespace, ignoreCase, threeWay, writeResult, null, null);
    }

    public MergeOptions(boolean ignoreWhitespace, boolean ignoreCase, boolean threeWay, boolean writeResult,
                        RepositoryUrl sourceRoot, RepositoryUrl targetRoot) {
        this.ignoreWhitespace = ignoreWhitespace;
        this.ignoreCase = ignoreCase;
        this.threeWay = threeWay;
        this.writeResult = writeResult;
        this.sourceRoot = sourceRoot;
        this.targetRoot = targetRoot;
    }

    public boolean isIgnoreWhitespace() {
        return ignoreWhitespace;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public boolean isThreeWay() {
        return threeWay;
    }

    /**
     * True when the merged text is written to a result file.
     */
    public boolean isWriteResult() {
        return writeResult;
    }

    /**
     * Looks paths up below the merge source; a path finds nothing without a source root.
     */
    @NotNull
    public Resolver getRepositoryLookup() {
        return new RootResolver(sourceRoot);
    }

    /**
     * Looks paths up below the merge target; a path finds nothing without a target root.
     */
    @NotNull
    public Resolver getLocalLookup() {
        return new RootResolver(targetRoot);
    }

    /**
     * The URL of a path below a root.
     */
    private static final class RootResolver implements Resolver {
        private final RepositoryUrl root;

        RootResolver(RepositoryUrl root) {
            this.root = root;
        }

        public RepositoryUrl find(ModelPath path) {
            return root != null && path != null ? root.resolve(path) : null;
        }
    }
}
