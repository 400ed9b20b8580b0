/*
 * Compare session that serves the documents already loaded into a FileCompareData instead of
 * fetching them. The constructor checks that both documents are present. The load methods still
 * fall back to an empty document built from nulls. No renderer is created for any request.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class FileCompareSession extends CompareSessionBase {
    private final FileCompareData compareData;

    public FileCompareSession(FileCompareData compareData, ComparisonInfo info, DiffService diffService, Repository2 renderSettings, Credentials credentials, AppContext options, ParentWindow context) {
        super(info, diffService, renderSettings, credentials, options, context);
        this.compareData = compareData;

        // Checks both documents at construction, before the session is handed on for use.
        Assert.notNull(compareData.getLeftDocument());
        Assert.notNull(compareData.getRightDocument());
    }

    @NotNull
    protected ComparisonDocument loadLeftSide(Repository repository, ProgressMonitor monitor) {
        ComparisonDocument document = compareData.getLeftDocument();
        if (document == null) document = ComparisonDocument.create(null, null, null, null, null);
        return document;
    }

    @NotNull
    protected ComparisonDocument loadRightSide(Repository repository, ProgressMonitor monitor) {
        ComparisonDocument document = compareData.getRightDocument();
        if (document == null) document = ComparisonDocument.create(null, null, null, null, null);
        return document;
    }

    @Nullable
    @Override
    protected Renderer createRenderer(RenderRequest target) {
        // Returns null for every render request.
        return null;
    }
}
