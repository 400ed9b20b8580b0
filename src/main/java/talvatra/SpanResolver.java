package talvatra;

/**
 * Names a compared side after the newest of its entries. (The change report's "RevisionResolver";
 * that name is the compare panel's revision browser source.)
 */
class SpanResolver {
    /**
     * Null when the side has no entries.
     */
    Resolution resolve(Span span) {
        SideEntry last = (SideEntry) span.getEnd();
        return last != null ? new Resolution(last.getRevision(), last.getPath()) : null;
    }
}
