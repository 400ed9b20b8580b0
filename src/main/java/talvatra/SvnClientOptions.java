package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.core.wc2.ISvnAddParameters;

/**
 * SVNKit options built from the working-copy preferences on top of the svn client's
 * configuration: commit times, auto-properties, global ignores, conflict file extensions, the
 * native end of line, and the properties given to newly added files.
 */
class SvnClientOptions extends DefaultSVNOptions {
    private static final String BINARY_MIME_TYPE = "application/octet-stream";

    private boolean keepMergeInputFiles;
    private String[] ignorePatterns;
    private CharacterValue binaryPattern;
    private String[] conflictExtensions;
    private String eolStyle;
    private String nativeEolStyle;
    private NeedsLockMode needsLock;
    private String eolInconsistentAction;
    private String keywords;

    SvnClientOptions() {
        super(SVNWCUtil.getDefaultConfigurationDirectory(), true);
    }

    void setUseAutoProps(boolean useAutoProps) {
        setUseAutoProperties(useAutoProps);
    }

    void setKeepMergeInputFiles(boolean keepMergeInputFiles) {
        this.keepMergeInputFiles = keepMergeInputFiles;
    }

    /**
     * Whether a text conflict keeps the merge input files (.mine, .rOLD, .rNEW) next to the file.
     */
    boolean isKeepMergeInputFiles() {
        return keepMergeInputFiles;
    }

    /**
     * Given patterns replace the global ignores; without them the svn client's configuration
     * (or Subversion's defaults) apply when the flag is set, else there are none.
     */
    void setGlobalIgnores(boolean fromClientConfig, CharacterValue patterns) {
        this.ignorePatterns = patterns != null ? patterns.toArray() : fromClientConfig ? null : new String[0];
    }

    @Override
    public String[] getIgnorePatterns() {
        return ignorePatterns != null ? ignorePatterns : super.getIgnorePatterns();
    }

    /**
     * Files whose names match are added as binary; null adds every file by its content.
     */
    void setBinaryPattern(CharacterValue binaryPattern) {
        this.binaryPattern = binaryPattern;
    }

    void setConflictExtensions(List extensions) {
        this.conflictExtensions = extensions != null ? (String[]) extensions.toArray(new String[0]) : null;
    }

    @Override
    public String[] getPreservedConflictFileExtensions() {
        return conflictExtensions != null ? conflictExtensions : super.getPreservedConflictFileExtensions();
    }

    /**
     * The svn:eol-style value ("LF", "CR", "CRLF", "native") given to added text files; null sets
     * none.
     */
    void setEolStyle(String eolStyle) {
        this.eolStyle = eolStyle;
    }

    /**
     * The line separator ("LF", "CR" or "CRLF") that "native" stands for.
     */
    void setNativeEolStyle(String nativeEolStyle) {
        this.nativeEolStyle = nativeEolStyle;
    }

    @Override
    public byte[] getNativeEOL() {
        if ("LF".equalsIgnoreCase(nativeEolStyle)) {
            return new byte[] {'\n'};
        } else if ("CRLF".equalsIgnoreCase(nativeEolStyle)) {
            return new byte[] {'\r', '\n'};
        } else if ("CR".equalsIgnoreCase(nativeEolStyle)) {
            return new byte[] {'\r'};
        }
        return super.getNativeEOL();
    }

    void setNeedsLock(NeedsLockMode needsLock) {
        this.needsLock = needsLock;
    }

    NeedsLockMode getNeedsLock() {
        return needsLock;
    }

    /**
     * The id of the SvnAddMode to take for a file with inconsistent line ends.
     */
    void setEolInconsistentAction(String eolInconsistentAction) {
        this.eolInconsistentAction = eolInconsistentAction;
    }

    String getEolInconsistentAction() {
        return eolInconsistentAction;
    }

    /**
     * The answer to Subversion's inconsistent-line-ends query when adding a file: the action of
     * the configured SvnAddMode, add as is when none is configured.
     */
    ISvnAddParameters.Action getAddAction() {
        for (Object mode : SvnAddMode.modes) {
            if (((SvnAddMode) mode).getId().equals(eolInconsistentAction)) {
                return ((SvnAddMode) mode).getSvnAction();
            }
        }
        return SvnAddMode.ADD_AS_IS.getSvnAction();
    }

    /**
     * The svn:keywords value given to added text files; null sets none.
     */
    void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * After the configured auto-properties, marks files matching the binary patterns as binary and
     * gives other files the chosen end-of-line style and keywords, and svn:needs-lock to the files
     * the needs-lock mode names (binary ones by their MIME type or content); properties already
     * set stay.
     */
    @Override
    public Map applyAutoProperties(File file, Map target) {
        Map properties = applyChosenProperties(file, target);
        String mimeType = (String) properties.get(SVNProperty.MIME_TYPE);
        try {
            mimeType = mimeType == null && needsLock == NeedsLockMode.BINARY ? SVNFileUtil.detectMimeType(file, getFileExtensionsToMimeTypes()) : mimeType;
        } catch (SVNException e) {
            mimeType = null;
        }
        if (needsLock == NeedsLockMode.ALL || needsLock == NeedsLockMode.BINARY && SVNProperty.isBinaryMimeType(mimeType)) {
            putIfAbsent(properties, SVNProperty.NEEDS_LOCK, "*");
        }
        return properties;
    }

    /**
     * The auto-properties, binary pattern, end-of-line style and keywords without svn:needs-lock,
     * which applyAutoProperties adds for the files the needs-lock mode names.
     */
    private Map applyChosenProperties(File file, Map target) {
        Map properties = super.applyAutoProperties(file, target);
        if (properties == null) {
            properties = new HashMap();
        }
        if (binaryPattern != null && binaryPattern.matches(file.getName())) {
            putIfAbsent(properties, SVNProperty.MIME_TYPE, BINARY_MIME_TYPE);
            return properties;
        }
        if (properties.containsKey(SVNProperty.MIME_TYPE) && SVNProperty.isBinaryMimeType((String) properties.get(SVNProperty.MIME_TYPE))) {
            return properties;
        }
        if (eolStyle != null) {
            putIfAbsent(properties, SVNProperty.EOL_STYLE, eolStyle);
        }
        if (keywords != null) {
            putIfAbsent(properties, SVNProperty.KEYWORDS, keywords);
        }
        return properties;
    }

    private static void putIfAbsent(Map properties, String name, String value) {
        if (!properties.containsKey(name)) {
            properties.put(name, value);
        }
    }
}
