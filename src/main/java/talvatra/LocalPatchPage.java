package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;

/**
 * Wizard page for a patch of local changes. It copies the path, depth and diff options into fields
 * in saveState, and the getters return those copies.
 */
final class LocalPatchPage extends WizardPage implements FormElement
{
    private final boolean enabled;
    private final DiffOptionsPanel diffOptionsPanel;
    private DepthSetting depth;
    private File patchFile;
    private SVNDiffOptions diffOptions;

    private FilePathField filePanel;
    private RecursionPanel revisionPanel;

    public static FilePathField createFilePanel(ParentWindow parentWindow, Container container)
    {
        final FileFilterSpec allFilter = new FileFilterSpec("Patch File", "*.diff");
        final FileSelectionMode fileSelector = FileSelectionFactory.create(Labels.getBrowseText());

        return new FilePathField(PatchLabels.getOutputFileText(),
            FileFieldFactory.create(allFilter, fileSelector, allFilter, null), parentWindow, container);
    }

    /**
     * Rules are checked in order: a path must be given, it must be absolute, and it must not be an
     * existing directory. The first rule that fails throws. ComparePatchPage uses this method too.
     */
    public static void validatePatchFile(FilePathField filePanel) throws ValidationException
    {
        final File file = filePanel.getFile();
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

    public LocalPatchPage(final boolean enabled, @NotNull Context context, SettingsStore settingsStore,
                          RecursionOptionsProvider recursionOptionsProvider, @Nullable ParentWindow parentWindow)
    {
        super("Create patch file for local changes",
            "Select where to store the patch file and configure the patch options.", context, parentWindow);

        this.enabled = enabled;

        revisionPanel = new RecursionPanel(recursionOptionsProvider, parentWindow);
        diffOptionsPanel = new DiffOptionsPanel(settingsStore);

        setButtonText(PatchLabels.getCreatePatchLabel());
        getFooter().setText(PatchLabels.getPatchMenuText());
    }

    public void validateComponent(@NotNull ChangeSource source) throws ValidationException
    {
        // filePanel is the only control registered with this page as its listener, so any other
        // source means the wiring is wrong.
        Assert.check(source == filePanel);
        validatePatchFile(filePanel);
    }

    @Override
    @NotNull
    protected JComponent createPageContent(@NotNull Container parent)
    {
        final JComponent container = ComponentFactory.createPanel(parent);

        // filePanel is created here, not in the constructor, so validateComponent and saveState
        // require that createPageContent has already run.
        filePanel = createFilePanel(getParentWindow(), container);

        final JComponent diffOptionsComponent = diffOptionsPanel.createPanel(null, container);
        final JComponent revisionsComponent = revisionPanel.createPanel(null, container);
        // The enabled flag given to the constructor switches the recursion panel into advanced
        // mode.
        revisionPanel.setAdvanced(enabled);

        getRegistry().register(filePanel, this);

        // All three panels are added to one batch, which is applied once.
        ComponentBatch b = ComponentBatch.create();
        filePanel.attachTo(b);
        revisionPanel.setFont(b);
        diffOptionsPanel.applyLayout(b);
        b.apply();

        GridLayoutBuilder bld = new GridLayoutBuilder(container);
        bld.addLabelColumn();
        bld.addFieldColumn();
        bld.addGapColumn();
        bld.addSpacing();
        bld.addStretchColumn();
        bld.addSpacing();
        bld.addFillColumn();
        bld.addSpacing();
        bld.add(filePanel, 0, 0);
        bld.add(diffOptionsComponent, 2, 0, 1, 3);
        bld.add(revisionsComponent, 4, 0, 1, 3);

        return container;
    }

    @Override
    protected void setActive(boolean active)
    {
        // Each call reloads the diff options from settings and resets depth to DEFAULT, so earlier
        // choices on this page are discarded.
        diffOptionsPanel.loadFromSettings();
        revisionPanel.setRecursion(DepthSetting.DEFAULT);
    }

    @Override
    protected void saveState()
    {
        // Snapshot of the form. The getters return null until this has run.
        depth = revisionPanel.getRecursion();
        patchFile = filePanel.getFile();
        diffOptions = diffOptionsPanel.getDiffOptions();
        // Only the diff options are persisted. Depth and file path are not.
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
