package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Set;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;

/**
 * Loads the documents that editors and file compares show.
 */
final class DocumentFactory {
    private DocumentFactory() {
    }

    /**
     * The document of the built-in editor for the file: its text read in the encoding (null for
     * the default one). The mime type, null when unknown, is not used to read the text.
     */
    static EditorDocument createDocument(FileSource source, String mimeType, String encoding) throws IOException {
        return EditorDocument.load(source.getFile(), encoding);
    }

    /**
     * One side of a change report's file compare: the checked-out copy's content (none when the
     * side does not exist), titled and located by the span (revision, URL).
     */
    static ComparisonDocument createDocument(FileTarget target, EntryList entries, Span span, File file, Boolean binary)
            throws SVNException {
        byte[] content = null;
        if (target != null) {
            try {
                content = Files.readAllBytes(target.getFile().toPath());
            } catch (IOException e) {
                throw new SVNException(SVNErrorMessage.create(SVNErrorCode.IO_ERROR, e.getMessage()), e);
            }
        }
        String mimeType = null;
        if (entries != null && !entries.getAll().isEmpty()) {
            mimeType = ((SideEntry) entries.getAll().get(0)).getMimeType();
        }
        PegLocation location = null;
        String title = file != null ? file.getName() : null;
        if (span != null) {
            long revision = ((Long) span.getStart()).longValue();
            RepositoryUrl url = (RepositoryUrl) span.getEnd();
            location = new PegLocation(url, revision);
            title = url.getDisplayName() + "@" + revision;
        }
        return ComparisonDocument.create(content, null, title, mimeType, location);
    }

    /**
     * Whether the side's MIME type marks it binary: TRUE or FALSE by the type, null when it has
     * none or MIME types are ignored (the content decides then).
     */
    static Boolean detectBinary(Set entries, boolean ignoreMimeType) {
        if (ignoreMimeType || entries == null) {
            return null;
        }
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            String mimeType = ((SideEntry) it.next()).getMimeType();
            if (mimeType != null) {
                return Boolean.valueOf(SVNProperty.isBinaryMimeType(mimeType));
            }
        }
        return null;
    }
}
