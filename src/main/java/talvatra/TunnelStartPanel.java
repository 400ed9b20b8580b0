package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

/**
 * The "Advanced" settings of an svn:// profile: whether a local svnserve is started before
 * connecting, and the directory it serves.
 */
final class TunnelStartPanel implements SettingsTab, ChangeListener3 {
    private final ParentWindow parentWindow;
    private CheckBoxField startField;
    private FileField rootField;
    private CheckBox svnserveField;

    TunnelStartPanel(ParentWindow parentWindow) {
        this.parentWindow = parentWindow;
    }

    /**
     * There are three columns: the field, a gap and a filling column. The rows alternate with gap
     * rows, so the three controls sit at rows 0, 2 and 4, and a filling row at the end takes up
     * any extra height.
     */
    public JComponent createComponent(Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        startField = new CheckBoxField(RepositoryProfileTexts.getStartSvnserveLabel(), panel);
        rootField = new FileField(RepositoryProfileTexts.getServedRepositoryLabel(), true, parentWindow, panel);
        svnserveField = CheckBox.create(RepositoryProfileTexts.getSvnserveLabel(), panel);
        startField.addChangeListener(this);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addFillRow();
        layout.add(startField.getComponent(), 0, 0, 1, 3, true, true, true, false);
        layout.add(rootField, 2, 0);
        layout.add(svnserveField, 4, 0);
        // Without this call the directory field would stay enabled until the first change, even
        // with the check box cleared.
        updateEnabledState();
        return panel;
    }

    public void valueChanged(ChangeSource source) {
        updateEnabledState();
    }

    /**
     * Shows the profile's start settings and the svnserve the setup wizard chose (binaries may be
     * null).
     */
    void showChange(SvnProtocolLocation location, ProxyConfig binaries) {
        TunnelSpec tunnel = location.getTunnel();
        startField.setSelected(tunnel.isEnabled());
        rootField.setFile(tunnel.getRepositoryRoot());
        File svnserve = binaries != null ? binaries.getSvnserveFile() : null;
        // When the wizard chose no svnserve, the text says that the one on the PATH is used.
        svnserveField.setText(svnserve != null ? svnserve.getPath() : RepositoryProfileTexts.getSvnserveOnPathText());
        updateEnabledState();
    }

    /**
     * Writes the start settings into the profile, with the svnserve to start (null for the one on
     * the PATH); starting svnserve needs the served directory.
     */
    void applyChange(SvnProtocolLocation location, ProxyConfig binaries) throws CommandException {
        boolean start = startField.isSelected();
        File root = rootField.getFile();
        // The check happens before anything is written, so a failed apply leaves the profile's
        // tunnel unchanged.
        if (start && root == null) {
            throw new CommandException(rootField, RepositoryProfileTexts.getServedRepositoryMissingMessage());
        }
        TunnelSpec tunnel = location.getTunnel();
        tunnel.setAutoStart(start);
        tunnel.setRepositoryRoot(root);
        File svnserve = binaries != null ? binaries.getSvnserveFile() : null;
        // A null command makes TunnelManager start "svnserve" from the PATH. A command is stored
        // only when starting and a binary was chosen, so a cleared check box also clears any
        // earlier path.
        tunnel.setCommand(start && svnserve != null ? svnserve.getPath() : null);
    }

    void setEnabled(boolean enabled) {
        startField.setEnabled(enabled);
        // This uses the given flag rather than startField.isEnabled(), which updateEnabledState
        // reads later, so a disabled tab keeps the directory disabled on later changes too.
        rootField.setEnabled(enabled && startField.isSelected());
    }

    void setSettings(ComponentBatch batch) {
        startField.addComponents(batch);
        rootField.addComponents(batch);
    }

    void setOptions(ChangeRegistry registry) {
        // Registering with the registry makes outside changes of the check box reach valueChanged
        // as well, not only the listener added in createComponent.
        registry.register(startField, this);
    }

    private void updateEnabledState() {
        rootField.setEnabled(startField.isEnabled() && startField.isSelected());
    }
}
