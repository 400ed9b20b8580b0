/*
 * Callback that rejects a null File with IllegalArgumentException and otherwise does nothing; it
 * keeps the ShowFileRunnable that created it.
 */
package talvatra;

import java.io.File;

class FileCallback
  implements FileCallback2
{
final ShowFileRunnable outer;

  FileCallback(final ShowFileRunnable showFileRunnable)
  {
    this.outer = showFileRunnable;
  }
public void onFile(File file) {
    if (file == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
  }
}
