package talvatra;

/**
 * Told when a revision is selected in the revision graph and when the shown merge info changes.
 */
interface RevisionGraphListener {
    void revisionSelected(OriginInfo origin);

    void mergeInfoChanged();
}
