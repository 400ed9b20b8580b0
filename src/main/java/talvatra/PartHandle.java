package talvatra;

/**
 * A directory part of the working-copy model while a scan builds it: one working copy (the
 * project's or an external) with its top directory at the path.
 */
public interface PartHandle {
    ModelPath getRootPath();

    /**
     * Records the status of the working copy's top directory.
     */
    void setFilter(ModelPartFilter filter);

    /**
     * The model the part belongs to.
     */
    ModelQuery getTree();
}
