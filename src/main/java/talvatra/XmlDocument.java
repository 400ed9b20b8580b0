package talvatra;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A settings document in memory: a "document" root element holding the stored root object.
 */
public final class XmlDocument {
    private final Document document;

    XmlDocument(Document document) {
        this.document = document;
    }

    Document getDocument() {
        return document;
    }

    Element getRoot() {
        return document.getDocumentElement();
    }
}
