package talvatra;

/**
 * A move found by the commit's move detection (see {@link MoveLink}); a move whose target has the
 * source's pristine text is certain, one found by name alone is half as likely.
 */
final class PathMove extends MoveLink {
    static final double SAME_TEXT = 1.0;
    static final double SAME_NAME = 0.5;

    PathMove(EntryPath source, EntryPath target) {
        this(source, target, SAME_TEXT);
    }

    PathMove(EntryPath source, EntryPath target, double probability) {
        super(source, target, probability);
    }
}
