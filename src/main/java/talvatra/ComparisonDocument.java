package talvatra;

import java.nio.charset.Charset;

/**
 * One loaded side of a file compare: its content (null when the side does not exist), the
 * charset to read it in, its title, MIME type and the location it was loaded from.
 */
final class ComparisonDocument {
    private final byte[] content;
    private final String charset;
    private final String title;
    private final String mimeType;
    private final PegLocation location;

    private ComparisonDocument(byte[] content, String charset, String title, String mimeType, PegLocation location) {
        this.content = content;
        this.charset = charset;
        this.title = title;
        this.mimeType = mimeType;
        this.location = location;
    }

    static ComparisonDocument create(byte[] content, String charset, String title, String mimeType, PegLocation location) {
        return new ComparisonDocument(content, charset, title, mimeType, location);
    }

    byte[] getContent() {
        return content;
    }

    /** The charset to read the content in; the platform's when none is given. */
    Charset getCharset() {
        return charset != null && Charset.isSupported(charset) ? Charset.forName(charset) : Charset.defaultCharset();
    }

    String getTitle() {
        return title;
    }

    String getMimeType() {
        return mimeType;
    }

    PegLocation getLocation() {
        return location;
    }
}
