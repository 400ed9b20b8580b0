package talvatra;

/**
 * How a merge entry whose target is its reference path is merged: the source file copied over
 * the target, or the source's changes merged into it.
 */
public enum SourceChoice {
    COPY_SOURCE_FILE, MERGE_SOURCE_CHANGES
}
