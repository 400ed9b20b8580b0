package talvatra;

/**
 * What the actions of the revision graph window read of the graph.
 */
interface RevisionGraphAccess {
    RevisionNode getRepository();

    RepositoryUrl getPathFilter();

    RevisionGraph getCurrentGraph();
}
