/*
 * Holds, unchanged after construction, everything one conflict solver window is built with. Values
 * come in through a single constructor and are read back through getters. The two encoding getters
 * fill in defaults, so callers always get a charset name.
 */
package talvatra;

import java.io.File;
import java.nio.charset.Charset;

/**
 * What a conflict solver window works with: how conflict markers are found, what marks the
 * conflict resolved, where temporary files go, the encodings of the files, where the window
 * opens, and the conflict services.
 */
final class ConflictSolverConfig {
    private final ConflictMarkerMatcher markerMatcher;
    private final MarkResolvedCallback resolvedCallback;
    private final File tempDirectory;
    private final File configDirectory;
    private final RepositoryInfo repositoryInfo;
    private final Object compareSettings;
    private final Object actions;
    private final String readCharset;
    private final String writeCharset;
    private final ConflictSolverSettings placement;
    private final ConflictContext context;

    ConflictSolverConfig(ConflictMarkerMatcher markerMatcher, MarkResolvedCallback resolvedCallback, File tempDirectory,
                         File configDirectory, RepositoryInfo repositoryInfo, Object compareSettings, Object actions,
                         String readCharset, String writeCharset, ConflictSolverSettings placement, ConflictContext context) {
        this.markerMatcher = markerMatcher;
        this.resolvedCallback = resolvedCallback;
        this.tempDirectory = tempDirectory;
        this.configDirectory = configDirectory;
        this.repositoryInfo = repositoryInfo;
        this.compareSettings = compareSettings;
        this.actions = actions;
        this.readCharset = readCharset;
        this.writeCharset = writeCharset;
        this.placement = placement;
        this.context = context;
    }

    public ConflictMarkerMatcher getMarkerMatcher() {
        return markerMatcher;
    }

    public MarkResolvedCallback getResolvedCallback() {
        return resolvedCallback;
    }

    public File getTempDirectory() {
        return tempDirectory;
    }

    public String getReadCharset() {
        // Without an explicit read encoding, the platform default charset is used.
        return readCharset != null ? readCharset : Charset.defaultCharset().name();
    }

    public String getWriteCharset() {
        // The write encoding falls back to the read encoding rather than straight to the platform
        // default. For example, with only UTF-16 set for reading, the file is written back as
        // UTF-16 and keeps its encoding.
        return writeCharset != null ? writeCharset : getReadCharset();
    }

    public ConflictSolverSettings getPlacement() {
        return placement;
    }

    public ConflictContext getContext() {
        return context;
    }
}
