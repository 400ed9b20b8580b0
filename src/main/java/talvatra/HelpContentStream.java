package talvatra;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The table of contents of the help, read from its XML file: every element with a title is a
 * topic, its href names the page, and nested elements are subtopics.
 */
final class HelpContentStream {
    private final InputStream stream;

    HelpContentStream(InputStream stream) {
        this.stream = stream;
    }

    /**
     * Reads the contents into a tree whose nodes hold HelpTopic values; the stream is closed.
     */
    DefaultMutableTreeNode readTopics(String rootTitle) throws HelpException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new HelpTopic(rootTitle, root.getAttribute("href")));
            addChildren(root, rootNode);
            return rootNode;
        } catch (ParserConfigurationException e) {
            throw new HelpException("Cannot read the help contents", e);
        } catch (SAXException e) {
            throw new HelpException("Cannot read the help contents", e);
        } catch (IOException e) {
            throw new HelpException("Cannot read the help contents", e);
        } finally {
            FileUtils.closeQuietly(stream);
        }
    }

    private static void addChildren(Element element, DefaultMutableTreeNode parent) {
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element childElement = (Element) child;
            DefaultMutableTreeNode target = parent;
            if (childElement.hasAttribute("title")) {
                target = new DefaultMutableTreeNode(new HelpTopic(childElement.getAttribute("title"), childElement.getAttribute("href")));
                parent.add(target);
            }
            addChildren(childElement, target);
        }
    }

    /**
     * One entry of the contents: its title and the name of its page (empty for none).
     */
    static final class HelpTopic {
        final String title;
        final String page;

        HelpTopic(String title, String page) {
            this.title = title;
            this.page = page;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
