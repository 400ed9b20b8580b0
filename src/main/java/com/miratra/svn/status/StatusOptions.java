package com.miratra.svn.status;

/**
 * Which values a status scan reads beyond the state of each entry: the versioned properties, and
 * the author, revision and date of the last change.
 */
public final class StatusOptions {
    private final boolean properties;
    private final boolean lastAuthor;
    private final boolean lastRevision;
    private final boolean lastChanged;

    public StatusOptions(boolean properties, boolean lastAuthor, boolean lastRevision, boolean lastChanged) {
        this.properties = properties;
        this.lastAuthor = lastAuthor;
        this.lastRevision = lastRevision;
        this.lastChanged = lastChanged;
    }

    public boolean isProperties() {
        return properties;
    }

    public boolean isLastAuthor() {
        return lastAuthor;
    }

    public boolean isLastRevision() {
        return lastRevision;
    }

    public boolean isLastChanged() {
        return lastChanged;
    }
}
