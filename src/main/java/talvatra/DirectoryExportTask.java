/*
 * Copies the selected files into a target directory tree, recreating each file's relative path
 * under it. `export` may wipe the target first, then passes each file from `getFiles()` to
 * `exportFile`, which creates directories, copies regular files and keeps their modification time.
 * For an existing target file, a prompt runs through `OverwritePromptRunnable`, and `overwriteAll`
 * carries an "all" answer on to later files.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Exports files into a (possibly already existing) directory structure.
 */
final class DirectoryExportTask extends ExportTask {
  private final File targetDirectory;
  private final boolean wipeBeforeCopy;
  /**
   * Null asks about each existing file; TRUE overwrites and FALSE skips without asking.
   */
  private Boolean overwriteAll;
  final ParentWindow owner;

  public DirectoryExportTask(final File file,
                             final @NotNull File targetDirectory,
                             final boolean wipeBeforeCopy,
                             final boolean includeIgnoredFiles,
                             final boolean includeIgnoredDirectories,
                             final @NotNull ParentWindow owner) {
    super(file, includeIgnoredFiles, includeIgnoredDirectories);

    this.targetDirectory = targetDirectory;
    this.owner = owner;
    this.wipeBeforeCopy = wipeBeforeCopy;
  }

  @Override
  public void export(ProgressMonitor progress, final CancelMonitor cancel) throws IOException {
    progress.setFraction(0.0);

    if (wipeBeforeCopy) {
      if (targetDirectory.exists() && !FileUtils.wipe(targetDirectory)) {
        throw new IOException(ExportBackupTexts.getWipeFailedMessage(targetDirectory));
      }

      // After a wipe, the file loop reports within 0.1 to 1.0 of the incoming monitor.
      progress = ProgressUtils.subRange(progress, 0.1, 1.0);
      progress.setFraction(0.0);
    }

    final Iterator iterator = new ChangeIterator(getFiles(), progress);
    while (iterator.hasNext()) {
      final File file = (File) iterator.next();
      ProgressHelper.checkCancelled(cancel);

      if (!exportFile(file)) {
        // False means the prompt returned none of its four choices, and the remaining files are
        // not exported.
        break;
      }
    }
  }

  private boolean exportFile(final File file) throws IOException {
    final String relativePath = getRelativePath(file);
    if (relativePath == null) {
      return true;
    }

    final File target = new File(targetDirectory, relativePath);
    if (file.isDirectory()) {
      target.mkdirs();
    }
    else if (file.isFile()) {
      if (target.exists()) {
        if (overwriteAll == null) {
          // The runnable writes the dialog's code into this one-element array, which is read once
          // runInEdt returns.
          final int[] result = new int[1];

          EdtUtils.runInEdt(new OverwritePromptRunnable(this, target, result));

          switch (result[0]) {
          // These are the codes OverwriteDialog's buttons return; Overwrite All records TRUE and
          // then falls through to overwrite this file.
          case 24: // overwrite all
            overwriteAll = Boolean.TRUE;
            // fall through
          case 8: // overwrite
            break;

          case 4: // skip
            return true;

          case 20: // skip all
            overwriteAll = Boolean.FALSE;
            return true;

          default:
            return false;
          }
        }
        else if (!overwriteAll) {
          return true;
        }
      }

      target.getParentFile().mkdirs();
      final OutputStream out = new FileOutputStream(target);
      try {
        copyTo(file, out);
      }
      finally {
        out.close();
      }

      // Set after the stream is closed, so the copy keeps the source's modification time.
      target.setLastModified(file.lastModified());
    }
    return true;
  }
}
