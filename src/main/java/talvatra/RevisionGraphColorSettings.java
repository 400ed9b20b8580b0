package talvatra;

/**
 * The colours the revision graph draws merges in.
 */
interface RevisionGraphColorSettings {
    RevisionGraphColors getColors();
}
