package talvatra;

import java.io.File;

/**
 * Accepts file entries.
 */
public interface FileAcceptor
{
  /**
   * Receives one file per call.
   */
  public void accept( final File file );
}
