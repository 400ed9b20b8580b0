package talvatra;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Resets a project's settings to the project defaults: the defaults are written out with the
 * settings registry and read back into the project's settings object.
 */
final class SvnRemoveCommand {
    private final ApplicationSettings defaults;
    private final ApplicationSettings settings;
    private final Registry registry;

    SvnRemoveCommand(ApplicationSettings defaults, ApplicationSettings settings, Registry registry) {
        this.defaults = defaults;
        this.settings = settings;
        this.registry = registry;
    }

    /**
     * A defaults document that cannot be read back throws ReadException.
     */
    void run() {
        XmlDocument document = Serializer.write(defaults, null, registry);
        for (Node node = document.getRoot().getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                settings.readFrom(new XmlSettingsReader((Element) node, registry));
                return;
            }
        }
        throw new ReadException("The project defaults document holds no settings");
    }
}
