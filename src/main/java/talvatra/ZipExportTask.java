/*
 * Writes the selected files into a single zip archive. `export` opens a buffered, deflating
 * ZipOutputStream on the target file and passes each file from `getFiles()` to `addToZip`, which
 * adds a directory entry or a file entry named after the relative path. Each file entry gets its
 * time, size and CRC before its bytes are copied, so every regular file is read twice: once in
 * `computeCrc` and once by `copyTo`.
 */
package talvatra;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;

/**
 * Exports files into a zip-file.
 */
final class ZipExportTask extends ExportTask {
  private final File zipFile;

  public ZipExportTask(final File file, @NotNull final File zipFile, final boolean includeIgnoredFiles, final boolean includeIgnoredDirectories) {
    super(file, includeIgnoredFiles, includeIgnoredDirectories);
    this.zipFile = zipFile;
  }

  @Override
  public void export(final ProgressMonitor progress, final CancelMonitor cancel) throws IOException {
    progress.setFraction(0.0);

    ZipOutputStream out = null;

    try {
      // A 131072-byte (128 KiB) buffer sits between the zip stream and the file.
      out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 131072));
      out.setMethod(ZipOutputStream.DEFLATED);

      final Iterator iterator = new ChangeIterator(getFiles(), progress);

      while (iterator.hasNext()) {
        final File file = (File) iterator.next();
        ProgressHelper.checkCancelled(cancel);
        addToZip(file, out);
      }

      // Closing inside the try lets a failure while finishing the archive propagate as an
      // IOException; the call in finally covers paths where an exception skipped this one.
      out.close();
    }
    finally {
      FileUtils.closeQuietly(out);
    }
  }

  private void addToZip(final File file, final ZipOutputStream out) throws IOException {
    final String relativePath = getRelativePath(file);
    if (relativePath == null) {
      return;
    }

    if (file.isDirectory()) {
      final String entryName = FileUtils.directoryEntryName(relativePath);
      out.putNextEntry(new ZipEntry(entryName));
      out.closeEntry();
    }
    else if (file.isFile()) {
      final String entryName = FileUtils.fileEntryName(relativePath);

      final ZipEntry entry = new ZipEntry(entryName);
      entry.setTime(file.lastModified());
      entry.setSize(file.length());
      entry.setCrc(computeCrc(file));

      out.putNextEntry(entry);
      try {
        copyTo(file, out);
      }
      finally {
        // The entry is closed even if copying fails, before the exception leaves addToZip.
        out.closeEntry();
      }
    }
  }

  private static long computeCrc(final File file) throws IOException {
    final byte[] bytes = new byte[32768];
    final CRC32 crc = new CRC32();

    final InputStream in = new FileInputStream(file);
    try {
      int read = in.read(bytes);

      // Reads in 32 KiB chunks until read returns -1; for an empty file the CRC stays at its
      // initial value 0.
      while (read >= 0) {
        crc.update(bytes, 0, read);
        read = in.read(bytes);
      }

      return crc.getValue();
    }
    finally {
      in.close();
    }
  }
}
