package talvatra;

/**
 * Names the locations of a location history: a branch or tag of a known layout by its kind and
 * name, any other location by its URL, with "@revision" when a revision is given.
 */
final class LocationLabelFactory {
    private final ClientContext layouts;

    LocationLabelFactory(ClientContext layouts) {
        this.layouts = layouts;
    }

    String format(RepositoryUrl url, Long revision) {
        String text = describe(url);
        return revision != null ? text + "@" + revision : text;
    }

    private String describe(RepositoryUrl url) {
        TagBranchLayout layout = url != null ? layouts.findLayout(url, true) : null;
        CompiledLayout compiled = layout != null ? layout.getCompiledLayout() : null;
        if (compiled != null) {
            if (compiled.isTrunk(url)) {
                return "Trunk";
            }
            String branch = compiled.branchName(url);
            if (branch != null) {
                return "Branch " + branch;
            }
            String tag = compiled.tagName(url);
            if (tag != null) {
                return "Tag " + tag;
            }
        }
        return Formatter.DEFAULT.format(url);
    }
}
