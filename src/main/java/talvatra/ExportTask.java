package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import com.miratra.svn.status.StatusScanner;

/**
 * Exports the files below a base directory of a working copy: all of them, or the chosen files
 * with the directories they need. Subversion's admin directories are never exported; ignored
 * files and directories only when asked for.
 */
abstract class ExportTask {
    private final File baseDirectory;
    private final boolean includeIgnoredFiles;
    private final boolean includeIgnoredDirectories;
    private final List files = new ArrayList();

    protected ExportTask(@NotNull File baseDirectory, boolean includeIgnoredFiles, boolean includeIgnoredDirectories) {
        this.baseDirectory = baseDirectory.getAbsoluteFile();
        this.includeIgnoredFiles = includeIgnoredFiles;
        this.includeIgnoredDirectories = includeIgnoredDirectories;
    }

    /**
     * Writes the collected files to the export target.
     */
    public abstract void export(ProgressMonitor progress, CancelMonitor cancel) throws IOException;

    /**
     * Collects the files to export. The group's value is the collection of chosen files; when it
     * holds none, every file below the base directory is exported.
     */
    public void setOptions(RadioGroup options) {
        files.clear();
        Object value = options != null ? options.getValue() : null;
        IgnoreRules rules = IgnoreRules.create();
        try {
            if (value instanceof Collection && !((Collection) value).isEmpty()) {
                collectChosen((Collection) value, rules);
            } else {
                collectTree(baseDirectory, rules);
            }
        } finally {
            rules.release();
        }
    }

    /**
     * The files and directories to export, parents before their children.
     */
    protected final List getFiles() {
        return files;
    }

    /**
     * The path of the file below the base directory with '/' separators; null for a file outside
     * it or the base directory itself.
     */
    protected final String getRelativePath(File file) {
        String base = baseDirectory.getPath();
        String path = file.getAbsolutePath();
        if (!path.startsWith(base + File.separator)) {
            return null;
        }
        return path.substring(base.length() + 1).replace(File.separatorChar, '/');
    }

    /**
     * Copies the file's content to the stream, which stays open.
     */
    protected static void copyTo(File file, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[32768];
            int read = in.read(buffer);
            while (read >= 0) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } finally {
            in.close();
        }
    }

    private void collectTree(File directory, IgnoreRules rules) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!isExported(child, rules)) {
                continue;
            }
            files.add(child);
            if (child.isDirectory()) {
                collectTree(child, rules);
            }
        }
    }

    private void collectChosen(Collection chosen, IgnoreRules rules) {
        Set result = new LinkedHashSet();
        for (Iterator it = chosen.iterator(); it.hasNext(); ) {
            File file = ((File) it.next()).getAbsoluteFile();
            if (getRelativePath(file) == null || !isExported(file, rules)) {
                continue;
            }
            List parents = new ArrayList();
            for (File parent = file.getParentFile(); parent != null && getRelativePath(parent) != null; parent = parent.getParentFile()) {
                parents.add(0, parent);
            }
            result.addAll(parents);
            result.add(file);
        }
        files.addAll(result);
    }

    private boolean isExported(File file, IgnoreRules rules) {
        if (file.getName().equals(AdminArea.ADMIN_DIR)) {
            return false;
        }
        boolean included = file.isDirectory() ? includeIgnoredDirectories : includeIgnoredFiles;
        return included || !StatusScanner.isIgnored(file, rules);
    }
}
