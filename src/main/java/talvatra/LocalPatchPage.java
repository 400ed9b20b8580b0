/*
 * The static helpers createFilePanel and validatePatchFile are also used by ComparePatchPage, so
 * both dialogs share the same output-file field and the same checks. The page itself shows that
 * field, a diff options panel and a recursion panel. onOpen loads the diff options from settings
 * and resets the depth, and captureResult saves the options back, so each open starts from the
 * last confirmed options.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;

/**
 * Dialog page for a patch of local changes. It copies the path, depth and diff options into fields
 * in captureResult, and the getters return those copies.
 */
final class LocalPatchPage extends BaseDialog implements FormElement
{
    private final boolean enabled;
    private final DiffOptionsPanel diffOptionsPanel;
    private DepthSetting depth;
    private File patchFile;
    private SVNDiffOptions diffOptions;

    private FileChooserField filePanel;
    private RecursionPanel revisionPanel;

    public static FileChooserField createFilePanel(ParentWindow parentWindow, Container container)
    {
        // The browse dialog offers a "*.diff" filter.
        final FileFilterSpec allFilter = new FileFilterSpec("Patch File", "*.diff");
        final ChooserDialog fileSelector = new ChooserDialog(Labels.getBrowseText());

        return new FileChooserField(PatchLabels.getOutputFileText(),
            DialogFileSelector.createFiltered(fileSelector.title, allFilter, fileSelector, null), parentWindow, container);
    }

    public static void validatePatchFile(FileChooserField filePanel) throws ValidationException
    {
        final File file = filePanel.getFile();
        // The checks run in order and the first failure is reported: no file, then a relative path
        // such as patch.diff, then a path that is a directory.
        if (file == null)
        {
            throw new ValidationException("Please enter the file path where the patch should be stored.");
        }

        if (!file.isAbsolute())
        {
            throw new ValidationException("Please provide an absolute file path.");
        }

        if (FileChecks.isDirectory(file, true))
        {
            throw new ValidationException("The provided path is a directory.");
        }
    }

    public LocalPatchPage(final boolean enabled, @NotNull Context context, DiffSettings settingsStore,
                          RecursionOptionsProvider recursionOptionsProvider, @Nullable ParentWindow parentWindow)
    {
        super(2160, "Create patch file for local changes",
            "Select where to store the patch file and configure the patch options.", parentWindow);

        this.enabled = enabled;

        // Created in the constructor, unlike filePanel, so revisionPanel exists before
        // createComponent runs.
        revisionPanel = new RecursionPanel(recursionOptionsProvider, parentWindow);
        diffOptionsPanel = new DiffOptionsPanel(settingsStore);

        getOkAction().setLabel(PatchLabels.getCreatePatchLabel());
        setTitle(PatchLabels.getPatchMenuText());
    }

    public void validate(@NotNull ChangeSource source) throws ValidationException
    {
        // filePanel is the only element this page registers with the validator.
        Assert.check(source == filePanel);
        validatePatchFile(filePanel);
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent)
    {
        final JComponent container = ComponentFactory.createPanel(parent);

        // filePanel is created here, not in the constructor, so validate and captureResult
        // require that createComponent has already run.
        filePanel = createFilePanel(getParentWindow(), container);

        final JComponent diffOptionsComponent = diffOptionsPanel.createPanel(null, container);
        final JComponent revisionsComponent = revisionPanel.createPanel(null, container);
        // The constructor's enabled flag is applied here, once the panel exists.
        revisionPanel.setAdvanced(enabled);

        // Sends checks of the file field to validate(ChangeSource).
        getValidator().register(filePanel, this);

        ComponentBatch b = ComponentBatch.create();
        filePanel.addComponents(b);
        revisionPanel.setFont(b);
        diffOptionsPanel.applyLayout(b);
        b.apply();

        GridLayoutBuilder bld = new GridLayoutBuilder(container);
        bld.addColumn();
        bld.addGapColumn();
        bld.addFillColumn();
        bld.addRow();
        bld.addGapRow();
        bld.addRow();
        bld.addGapRow();
        bld.addRow();
        bld.add(filePanel.getLabel(), 0, 0);
        // The field sits in column 2, the fill column, so it stretches while the label keeps its
        // size.
        bld.add(filePanel.getComponent(), 0, 2, true, false, true, false);
        // The diff options and recursion panels each span all three columns below the file row.
        bld.add(diffOptionsComponent, 2, 0, 1, 3);
        bld.add(revisionsComponent, 4, 0, 1, 3);

        return container;
    }

    @Override
    protected void onOpen()
    {
        super.onOpen();
        // Runs on each open, so every open starts from the saved diff options and the DEFAULT
        // depth.
        diffOptionsPanel.loadFromSettings();
        revisionPanel.setRecursion(DepthSetting.DEFAULT);
    }

    @Override
    protected void captureResult()
    {
        depth = revisionPanel.getRecursion();
        patchFile = filePanel.getFile();
        diffOptions = diffOptionsPanel.getDiffOptions();
        // Saving here is what lets the next onOpen start from these options.
        diffOptionsPanel.saveToSettings();
    }

    public DepthSetting getDepth()
    {
        return depth;
    }

    public File getPatchFile()
    {
        return patchFile;
    }

    public SVNDiffOptions getDiffOptions()
    {
        return diffOptions;
    }
}
