/*
 * Browser action that saves the selected repository file, at the browser's revision, to a local
 * file. execute asks for a destination in SaveAsPage and remembers the destination's parent folder
 * for the next suggestion. It then queues an ExportRevisionTask on the session's result handler.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class ExportFileAction extends ActionFilter<BrowserSelection> {

    private final BrowserSession context;
    /**
     * Parent folder of the last saved file, kept across runs of this action instance and reset to
     * null when the page returns no file.
     */
    private File baseDirectory;

    public static ExportFileAction create(@NotNull BrowserSelection event, BrowserSession context) {
        if (!event.getCapabilities().isAvailable()) {
            return null;
        }

        return new ExportFileAction(event, context);
    }

    private ExportFileAction(@NotNull BrowserSelection event, BrowserSession context) {
        super(event);
        this.context = context;
        event.register(this);
    }

    protected void execute(@NotNull BrowserSelection selection) {
        // accepts requires a selected file, so the assertion holds after a passing accepts.
        BrowserSession.FileRow dir = (BrowserSession.FileRow) Assert.notNull(selection.getSelectedFile());
        Repository2 repository = context.getRepositoryRef();
        ParentWindow pool = context.getWindow();

        // Example: with baseDirectory /tmp/out and name a.txt the page opens at /tmp/out/a.txt;
        // with no base folder the name is made absolute against the working directory.
        SaveAsPage dialog = new SaveAsPage(resolvePath(dir.getPath().getName()), pool);

        if (!dialog.showModal()) {
            return;
        }

        File file = dialog.getSavedFile();

        if (file == null) {
            baseDirectory = null;
        } else {
            baseDirectory = file.getParentFile();

            RepositoryUrl url = dir.getUrl();
            // A null revision reaches ExportRevisionTask, which then exports the latest revision.
            Long revision = context.getRevision();
            boolean expandKeywords = dialog.isExpandKeywords();


            // The last argument is null, so no callback runs after the export.
            context.getResultHandler().handle(new ExportRevisionTask(url, revision, file, expandKeywords, repository, pool, null));
        }
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        return selection.getSelectedFile() != null;
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }

    private String resolvePath(String name) {
        return (baseDirectory != null ? new File(baseDirectory, name) : new File(name)).getAbsolutePath();
    }
}
