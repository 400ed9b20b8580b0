package talvatra;

/**
 * A slash-separated path of an item in a repository, relative to some base (the repository root,
 * a working copy root or a URL). Every such path is a ModelPath, which carries the behaviour.
 */
public interface RepositoryPath {
    ModelPath ROOT = ModelPath.ROOT;

    static ModelPath of(String path) {
        return ModelPath.of(path);
    }

    static ModelPath parse(String path) {
        return ModelPath.parse(path);
    }

    static ModelPath join(RepositoryPath base, RepositoryPath path) {
        return ModelPath.join(base, path);
    }

    static ModelPath join(RepositoryPath base, String path) {
        return ModelPath.resolve(base, path);
    }

    static ModelPath resolve(RepositoryPath base, String path) {
        return ModelPath.resolve(base, path);
    }

    /**
     * The path text, with a leading slash where the path was given absolute.
     */
    String getPath();

    /**
     * The path text without a leading slash.
     */
    String getRelativePath();

    String getName();

    ModelPath getParent();

    boolean isRoot();

    /**
     * The path text of this directory, as shown in directory columns.
     */
    String getDirectory();

    ModelPath relativeTo(RepositoryPath base);

    ModelPath relativePath(RepositoryPath base);
}
