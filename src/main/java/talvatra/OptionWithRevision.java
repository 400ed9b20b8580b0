/*
 * Pairs a NamedOption with a revision number. The revision is a boxed Long, so it can hold null.
 */
package talvatra;

public class OptionWithRevision {
    private final NamedOption option;
    private final Long revision;

    public OptionWithRevision(NamedOption option, Long revision) {
        this.option = option;
        this.revision = revision;
    }

    public NamedOption getOption() {
        return option;
    }

    public Long getRevision() {
        return revision;
    }
}
