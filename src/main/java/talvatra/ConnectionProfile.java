package talvatra;

/**
 * TODO-DOC
 */
interface ConnectionProfile {
    RepositoryUrl getUrl();
}
