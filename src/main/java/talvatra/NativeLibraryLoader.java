package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Responsible for loading native libraries.
 */
public final class NativeLibraryLoader {

  private static final Logger log = LoggerFactory.getLogger("q.libraryLoader");
  private static final NativeLibraryLoader instance = new NativeLibraryLoader();


  public static NativeLibraryLoader getInstance() {
    return instance;
  }


  /**
   * Searched in insertion order. The directory of the jar, or the classes directory, is added
   * first at construction.
   */
  private final List searchPaths = new ArrayList();


  private NativeLibraryLoader() {
    initSearchPaths();
  }


  public void addSearchPath(File dir) {
    if (dir == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    searchPaths.add(dir);
  }


  public void loadLibrary(String libName) throws FileNotFoundException {
    // Maps the name to the platform file name, e.g. "foo" becomes "libfoo.so" on Linux or
    // "foo.dll" on Windows.
    String filename = System.mapLibraryName(libName);
    Iterator iter = searchPaths.iterator();
    while (iter.hasNext()) {
      File dir = (File) iter.next();
      try {
        String path = new File(dir, filename).getAbsolutePath();
        log.debug("Trying to load library '" + path + "'...");
        System.load(path);
        log.info("Loaded library '" + path + "'.");
        return;
      } catch (SecurityException e) {
        throw new FileNotFoundException(e.getLocalizedMessage());
      } catch (UnsatisfiedLinkError e) {
        // continue ...
      }
    }

    // If it could not be loaded from the search path, try the system's library path
    try {
      log.debug("Trying to load library '" + libName + "' from system's path ...");
      System.loadLibrary(libName);
      log.info("Loaded library '" + libName + "' from system's path.");
    } catch (SecurityException e) {
      throw new FileNotFoundException(e.getLocalizedMessage());
    } catch (UnsatisfiedLinkError e) {
      // Every failure surfaces as FileNotFoundException, so callers handle a single checked type.
      throw new FileNotFoundException("Could not load " + libName + "-library.");
    }
  }


  private void initSearchPaths() {
    Class clazz = this.getClass();
    File loc = ClassResources.getLocation(clazz);
    // Without a known code location the list stays empty, and only the system path is tried.
    if (loc == null) {
      return;
    }

    // Add path to executing jar as first search entry, if available
    if (loc.isFile()) {
      // Executing in jar file -- add the jar's path
      addSearchPath(loc.getParentFile());
    } else {
      // Executing in classes dir -- add the current path
      addSearchPath(loc);
    }
  }


}
