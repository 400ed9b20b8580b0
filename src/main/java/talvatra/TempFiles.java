/*
 * Manages a fixed base directory and a per-run temp directory. The base is set once through
 * setBaseDirectory and then used by resolveFile. The temp directory is created on first use by
 * getTempDirectory, together with a lock file held open, and a shutdown hook removes both at exit.
 * Temp file and directory names are built from a base name, a branch and an extension.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lombok.SneakyThrows;

/**
 * Access to temporary files.
 */
public final class TempFiles {

  private static final Logger log = LoggerFactory.getLogger("talvatra.file");

  static File tempDirectory;

  private static File baseDirectory;


  public static File getBaseDirectory() {
    return baseDirectory;
  }


  public static void setBaseDirectory(File baseDirectory) {
    if (baseDirectory == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // The base directory may be set only once; mkdirs creates missing parents, and its result is
    // not checked.
    Assert.isTrue(TempFiles.baseDirectory == null);

    TempFiles.baseDirectory = baseDirectory;
    TempFiles.baseDirectory.mkdirs();
  }


  public static File resolveFile(String name) {
    // setBaseDirectory must have run first.
    Assert.notNull(baseDirectory);

    return new File(baseDirectory, name);
  }


  /**
   * Creates a file in the temporary directory.
   */
  public static File createTempFile(String baseName, String branch, String extension) {
    return createTempFileIn(baseName, branch, extension, getTempDirectory());
  }


  /**
   * Creates a file in the given directory.
   */
  @SneakyThrows
  public static File createTempFileIn(String baseName, String branch, String extension, File dir) {
    // e.g. ("diff", "trunk", "txt") gives names that start with "diff_trunk_", continue with a
    // part chosen by File.createTempFile and end with "_txt".
    baseName += "_" + branch + "_";
    extension = "_" + extension;
    try {
      return File.createTempFile(baseName, extension, dir);
    } catch (IOException e) {
      log.error(e.getMessage(), e);
      // @SneakyThrows lets this checked exception escape without a throws clause; the original
      // exception is only logged.
      throw new IOException("Failed to create temporary file in " + dir + " (prefix=" + baseName + ";suffix=" + extension + ")");
    }
  }


  public static File createTempDirectory(String baseName, String branch, String extension) throws IOException {
    File file = createTempFileIn(baseName, branch, extension, getTempDirectory());
    // Deleting the file and then making a directory of the same name turns the unique file name
    // into a unique directory.
    if (!file.delete()) {
      throw new IOException("Could not remove '" + file + "'.");
    }

    if (!file.mkdir()) {
      throw new IOException("Could not convert '" + file + "' to directory.");
    }
    return file;
  }


  public static File getTempDirectory() {
    if (tempDirectory == null) {
      FileOutputStream out;
      try {
        tempDirectory = FileUtil.createTempDirectory("talvatra", "tmp");
        // The stream stays open until TempDirectoryWiper closes it at shutdown.
        out = new FileOutputStream(File.createTempFile("talvatra", "lock", tempDirectory));
      } catch (IOException e) {
        LoggerFactory.getLogger("talvatra.system").fatal("Could not create temp directory");
        System.exit(-1);
        // Never reached after System.exit; it lets the compiler treat out as assigned.
        throw new RuntimeException();
      }

      // Registered only once, together with the first creation of the directory.
      Runtime.getRuntime().addShutdownHook(new TempDirectoryWiper("TempDirectoryWiper", out));
    }

    return tempDirectory;
  }


  private TempFiles() {
    // no op
  }

}
