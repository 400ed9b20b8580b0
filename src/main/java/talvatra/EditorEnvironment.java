package talvatra;

/**
 * The settings and services that text editors of dialogs use.
 */
public interface EditorEnvironment {
    TextFileSettings getTextFileSettings();

    GeneralSettings getGeneralSettings();

    ListenerRegistry getListenerRegistry();

    EditionCheck getEditionCheck();

    /**
     * What finds the items (e.g. issue ids) a message refers to; null when the environment has
     * none.
     */
    ItemLookup getFilter();
}
