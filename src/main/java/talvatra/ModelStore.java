package talvatra;

/**
 * Where a status scan finds the nodes (files) and parts (directories) already known and puts the
 * ones it builds. Local lookups ignore nodes taken over from other working copies.
 */
public interface ModelStore<N, P> {
    N findNode(ModelPath path, boolean local);

    P findPart(ModelPath path, boolean local);

    void addNode(N node);

    void addPart(P part, PartHandle handle);

    /**
     * Starts building the part at the path.
     */
    PartHandle createPart(ModelPath path);
}
