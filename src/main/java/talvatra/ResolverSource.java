package talvatra;

/**
 * What a revision browser opened from a dialog needs to know about the location it browses: the
 * chosen URL, the colours of its hints, the message formatter and the tag/branch layout of a URL;
 * it is the revision target of that browser.
 */
interface ResolverSource extends RevisionTarget {
    /**
     * The location chosen in the dialog; null when none can be resolved.
     */
    RevisionLocation resolveSource();

    /**
     * The URL of the chosen location; null when none can be resolved.
     */
    RepositoryUrl resolveUrl();

    ColorScheme getRevisionHint();

    TextFormatter getSettings();

    /**
     * The compiled tag/branch layout that applies to the URL; null when none does.
     */
    CompiledLayout resolveEntry(RepositoryUrl url);

    default RevisionLocation getLocation() {
        return resolveSource();
    }

    default RepositoryUrl getPegPath() {
        return resolveUrl();
    }

    default ColorScheme getPathFormatter() {
        return getRevisionHint();
    }

    default TextFormatter getTextFormatter() {
        return getSettings();
    }

    default CompiledLayout getLayout(RepositoryUrl url) {
        return resolveEntry(url);
    }
}
