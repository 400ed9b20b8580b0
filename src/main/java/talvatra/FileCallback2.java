/*
 * Callback that receives a single File; FileEditorCallbacks forwards handled files to it.
 */
package talvatra;

import java.io.File;

public interface FileCallback2 {
    void onFile(File file);
}
