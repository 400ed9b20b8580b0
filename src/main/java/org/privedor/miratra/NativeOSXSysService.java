/*
 * Bridges a native macOS service menu to Java. register loads the OSXSysService native library,
 * then builds an instance whose constructor hands itself to the native registerServicesProvider.
 * handleService turns newline-separated pasteboard text into a list of Files and forwards them,
 * with the service name, to the dispatcher given at registration. The library must be loaded
 * before construction, since the native method cannot link otherwise.
 */
package org.privedor.miratra;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import talvatra.AppContext;
import talvatra.Logger;
import talvatra.LoggerFactory;
import talvatra.NativeLibraryLoader;
import talvatra.OsxServiceDispatcher;

public class NativeOSXSysService {
    public static final Logger LOG = LoggerFactory.getLogger("talvatra.osx.finderService");
    private final OsxServiceDispatcher callback;

    /**
     * Load and link failures are only logged and are not rethrown, so the caller carries on
     * without the service.
     */
    public static void register(OsxServiceDispatcher callback, AppContext context) {
        String libName = "OSXSysService";
        try {
            NativeLibraryLoader.getInstance().loadLibrary(libName);
            // The instance is not kept by Java code here; registerServicesProvider receives it.
            new NativeOSXSysService(callback, context);
        } catch (UnsatisfiedLinkError e) {
            LOG.error("Could not load library " + libName, e);
        } catch (FileNotFoundException e) {
            LOG.error("Could not load library " + libName, e);
        }
    }

    public NativeOSXSysService(OsxServiceDispatcher callback, AppContext context) {
        this.callback = callback;
        LOG.info("registering service callback");
        registerServicesProvider(this);
        LOG.info("registered service callback");
    }

    public void handleService(String serviceName, String pasteBoard) {
        LOG.info("Service callback in Java: " + serviceName + " -- " + pasteBoard);
        List<File> files = new ArrayList<File>();
        // StringTokenizer drops empty tokens, so "/a\n\n/b" yields two Files and an empty
        // pasteboard yields an empty list; the dispatcher is called either way.
        StringTokenizer tokenizer = new StringTokenizer(pasteBoard, "\n", false);
        while (tokenizer.hasMoreTokens()) {
            String path = tokenizer.nextToken();
            files.add(new File(path));
        }
        callback.onCommand(serviceName, files);
    }

    private static native void registerServicesProvider(Object provider);
}
