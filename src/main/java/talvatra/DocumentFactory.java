package talvatra;

import java.io.IOException;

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
}
