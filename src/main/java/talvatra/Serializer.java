/*
 * Converts settings objects to an XML DOM and back, and moves that DOM to and from files. Writing
 * asks the registry for the object's type name, creates the object element and lets the object
 * fill it through a public method that takes a writer. Reading asks the registry for a factory by
 * that name and hands the new object a reader over the element. Both directions find that method
 * by reflection. File input and output are separate steps, and the overloads with other names
 * delegate unchanged.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns settings objects into XML documents and back, and reads and writes those documents as
 * files. A document is a "document" element holding one "object" element; each object element
 * names its registered type and holds one keyed element per entry.
 */
public final class Serializer {
    /**
     * Tag and attribute names of the format; this class uses DOCUMENT, OBJECT, TYPE and TITLE to
     * build and check the frame around the entries.
     */
    static final String DOCUMENT = "document";
    static final String OBJECT = "object";
    static final String LIST = "list";
    static final String NULL = "null";
    static final String STRING = "string";
    static final String BOOLEAN = "boolean";
    static final String INT = "int";
    static final String LONG = "long";
    static final String FILE = "file";
    static final String KEY = "key";
    static final String TYPE = "type";
    static final String TITLE = "title";

    private Serializer() {
    }

    /**
     * Parses a settings file. A file that is not well-formed XML gives a ConfigException.
     */
    public static XmlDocument parse(File file) throws FileNotFoundException, ConfigException {
        // The file's URI is passed as the system id so the parser resolves relative references
        // against the file's location; a failure while closing the stream also reaches the catches
        // below.
        try (InputStream in = new FileInputStream(file)) {
            return new XmlDocument(newBuilder().parse(in, file.toURI().toString()));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (SAXException | IOException e) {
            // Malformed XML, including recoverable errors that newBuilder makes throw, and other
            // read failures become a ConfigException that keeps the cause.
            throw new ConfigException("Cannot read " + file + ": " + e.getMessage(), e);
        }
    }

    public static XmlDocument read(File file) throws FileNotFoundException, ConfigException {
        return parse(file);
    }

    public static XmlDocument openFile(File file) throws FileNotFoundException, ConfigException {
        return parse(file);
    }

    public static XmlDocument fromFile(File file) throws FileNotFoundException, ConfigException {
        return parse(file);
    }

    /**
     * Creates the document's root object through the registry and lets it read its entries.
     */
    public static Copyable read(XmlDocument document, Registry registry, XmlSerializerOptions options) {
        Element root = document.getRoot();
        if (!DOCUMENT.equals(root.getTagName())) {
            throw new ReadException("Not a settings document: <" + root.getTagName() + ">");
        }
        // Text nodes, such as the indentation the file writer adds, are skipped; the first object
        // element is the one read, and any later ones are ignored.
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && OBJECT.equals(((Element) node).getTagName())) {
                return readObjectElement((Element) node, registry);
            }
        }
        throw new ReadException("The settings document holds no object");
    }

    /**
     * Lets the existing object read the entries of the document's root object, which must be of
     * the object's type (e.g. a document written from the same object earlier).
     */
    public static void readInto(XmlDocument document, Copyable target, Registry registry) {
        // Unlike read, neither the root tag nor the type attribute is checked and no factory is
        // used: the target's own class picks the reader method.
        Element root = document.getRoot();
        for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && OBJECT.equals(((Element) node).getTagName())) {
                invoke(findStateMethod(target.getClass(), Reader.class, XmlSettingsReader.class), target,
                       new XmlSettingsReader((Element) node, registry));
                return;
            }
        }
        throw new ReadException("The settings document holds no object");
    }

    /**
     * Builds the document of the object, titled with rootName (or the registry's root name when
     * rootName is null). Every object in it must have a registered type.
     */
    public static XmlDocument write(Copyable value, String rootName, Registry registry) {
        Document document = newBuilder().newDocument();
        Element root = document.createElement(DOCUMENT);
        // Example: write(value, null, registry) titles the document with registry.getRootName();
        // when that is null too, the title attribute is left out.
        String title = rootName != null ? rootName : registry.getRootName();
        if (title != null) {
            root.setAttribute(TITLE, title);
        }
        root.appendChild(createObjectElement(document, value, registry));
        document.appendChild(root);
        return new XmlDocument(document);
    }

    public static XmlDocument toXml(Copyable value, String rootName, Registry registry) {
        return write(value, rootName, registry);
    }

    public static XmlDocument toDocument(Copyable value, String rootName, Registry registry) {
        return write(value, rootName, registry);
    }

    /**
     * Writes the document to the file in the given encoding, replacing its contents.
     */
    public static void write(XmlDocument document, File file, String encoding) throws IOException {
        // FileOutputStream truncates the file on opening, so if the transform then fails, the file
        // is left empty or partly written.
        try (OutputStream out = new FileOutputStream(file)) {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // A namespace-qualified output property that sets the indent to two spaces; being
            // qualified, it is ignored rather than rejected by transformers that do not support
            // it.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document.getDocument()), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException("Cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    public static void writeFile(XmlDocument document, File file, String encoding) throws IOException {
        write(document, file, encoding);
    }

    public static void writeToFile(XmlDocument document, File file, String encoding) throws IOException {
        write(document, file, encoding);
    }

    static Element createObjectElement(Document document, Copyable value, Registry registry) {
        // Looked up by the runtime class; an unregistered type fails here with a ReadException
        // even though this is a write.
        String typeName = registry.getTypeName(value.getClass());
        if (typeName == null) {
            throw new ReadException("No settings type is registered for " + value.getClass().getName());
        }
        Element element = document.createElement(OBJECT);
        element.setAttribute(TYPE, typeName);
        invoke(findStateMethod(value.getClass(), SettingsWriter.class, XmlSettingsWriter.class), value, new XmlSettingsWriter(element, registry));
        return element;
    }

    static Copyable readObjectElement(Element element, Registry registry) {
        String typeName = element.getAttribute(TYPE);
        // The type attribute written by createObjectElement selects the factory, so the registry
        // must map each type name both ways.
        Factory factory = registry.getFactory(typeName);
        if (factory == null) {
            throw new ReadException("Unknown settings type '" + typeName + "'");
        }
        Copyable value = factory.create();
        invoke(findStateMethod(value.getClass(), Reader.class, XmlSettingsReader.class), value, new XmlSettingsReader(element, registry));
        return value;
    }

    /**
     * The public one-argument instance method of the class (or its nearest superclass declaring
     * one) whose parameter is a kind of writer or reader the given implementation fulfils.
     */
    private static Method findStateMethod(Class type, Class parameterBase, Class implementation) {
        // Searches the class first and then each superclass, so a subclass's own method wins over
        // an inherited one; getDeclaredMethods lists methods in no fixed order, so with two
        // qualifying methods in one class the choice is open.
        for (Class c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                // The parameter must be a kind of parameterBase and must accept the implementation
                // instance. Example: with XmlSettingsReader as implementation, a parameter typed
                // XmlSettingsReader matches, as does Reader when XmlSettingsReader is a Reader.
                // Bridge methods are skipped so the erased copy of a generic override is not
                // picked.
                if (method.getParameterCount() == 1 && Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                        && !method.isBridge() && parameterBase.isAssignableFrom(method.getParameterTypes()[0])
                        && method.getParameterTypes()[0].isAssignableFrom(implementation)) {
                    return method;
                }
            }
        }
        throw new ReadException(type.getName() + " has no public method taking a " + parameterBase.getSimpleName());
    }

    private static void invoke(Method method, Copyable target, Object argument) {
        try {
            // trySetAccessible lets a public method of a non-public class be called; when access
            // cannot be granted, it returns false instead of throwing, and invoke then raises
            // IllegalAccessException.
            method.trySetAccessible();
            method.invoke(target, argument);
        } catch (InvocationTargetException e) {
            // The called method's own unchecked exceptions and errors are rethrown as they are, so
            // callers see the real failure rather than a reflection wrapper; checked ones are
            // wrapped in a ReadException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new ReadException(method + " failed: " + cause, cause);
        } catch (IllegalAccessException e) {
            throw new ReadException("Cannot call " + method, e);
        }
    }

    /**
     * Parse errors are thrown rather than also printed to the console.
     */
    private static DocumentBuilder newBuilder() {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // DefaultHandler ignores recoverable errors; rethrowing turns them into a SAXException
            // that parse reports as a ConfigException. Warnings stay ignored, and fatal errors
            // already throw.
            builder.setErrorHandler(new DefaultHandler() {
                @Override
                public void error(SAXParseException e) throws SAXException {
                    throw e;
                }
            });
            return builder;
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
