package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Export Backup of the project window: copies the selected files (with the directories they
 * need), or everything below the selected directory, into a zip file or another directory. The
 * choices are kept in the project's settings.
 */
final class ExportBackupAction extends Task {
    private final OperationContext2 selection;
    private final Context context;

    ExportBackupAction(@NotNull OperationContext2 selection, @NotNull Context context) {
        this.selection = selection;
        this.context = context;
        setLabel(ExportBackupTexts.getExportBackupTitle() + "...");
        setDescription(ExportBackupTexts.getPanelTitle());
    }

    @Override
    public void run() {
        Project2 project = context.getProject();
        if (project == null) {
            return;
        }
        LogEntry3 directory = selection.getActionState() != null ? selection.getActionState().getEntry() : null;
        File base = directory != null ? directory.getFile() : (File) FileSet.toList(project.getRoots()).get(0);
        List files = new ArrayList();
        if (!selection.isTreeActive() && selection.getActionEvent() != null) {
            for (Iterator it = selection.getActionEvent().getNodes().iterator(); it.hasNext(); ) {
                files.add(((TreeItem) it.next()).getFile());
            }
        }
        ExportBackupPanel panel = new ExportBackupPanel(base, files,
                project.getSettings().getActionSettings().getExportBackupSettings(), context.getParentWindow());
        if (panel.showModal()) {
            ProgressDialogs.run(panel.createAction(chosenFiles(files)), context.getAppContext(),
                    ExportBackupTexts.getExportBackupTitle(), true, context.getParentWindow());
        }
    }

    /**
     * The export's choice of files: its value is the chosen files, none meaning all.
     */
    static RadioGroup chosenFiles(List files) {
        RadioGroup group = RadioGroup.createHorizontal(null, new JPanel());
        group.addOption(ExportBackupTexts.getExportLabel(), files);
        return group;
    }
}
