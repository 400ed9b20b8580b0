package talvatra;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writes an XML document element by element to a stream, in the given encoding.
 */
final class XmlWriter {
    private final OutputStream stream;
    private final XMLStreamWriter writer;

    XmlWriter(OutputStream stream, String encoding) {
        this.stream = stream;
        try {
            this.writer = XMLOutputFactory.newFactory().createXMLStreamWriter(stream, encoding);
            writer.writeStartDocument(encoding, "1.0");
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    void startElement(String name) {
        try {
            writer.writeStartElement(name);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Adds an attribute to the element just started. */
    void attribute(String name, String value) {
        try {
            writer.writeAttribute(name, value);
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes the text into the current element, escaped or, with cdata set, as a CDATA section.
     * Null writes nothing.
     */
    void text(String text, boolean cdata) {
        if (text == null) {
            return;
        }
        try {
            if (cdata) {
                writer.writeCData(text);
            } else {
                writer.writeCharacters(text);
            }
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    void endElement() {
        try {
            writer.writeEndElement();
        } catch (XMLStreamException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the document and closes the stream. */
    void close() throws IOException {
        try {
            writer.writeEndDocument();
            writer.close();
        } catch (XMLStreamException e) {
            throw new IOException(e);
        } finally {
            stream.close();
        }
    }
}
