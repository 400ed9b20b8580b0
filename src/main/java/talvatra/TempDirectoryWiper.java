/*
 * Shutdown-hook thread that closes the lock-file stream and then deletes TempFiles.tempDirectory
 * recursively. The close comes first because an open file inside a directory can block its
 * deletion on some platforms.
 */
package talvatra;

import java.io.FileOutputStream;
import java.io.IOException;

final class TempDirectoryWiper extends Thread {

  final FileOutputStream stream;


  TempDirectoryWiper(String name, FileOutputStream stream) {
    super(name);
    this.stream = stream;
  }


  @Override
  public void run() {
    try {
      stream.close();
    } catch (IOException e) {
      // ignore
    }

    FileUtil.deleteRecursively(TempFiles.tempDirectory);
  }

}
