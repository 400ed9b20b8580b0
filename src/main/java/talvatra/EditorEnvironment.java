package talvatra;

/**
 * The settings and services that text editors of dialogs use.
 */
public interface EditorEnvironment {
    TextFileSettings getTextFileSettings();

    GeneralSettings getGeneralSettings();

    ListenerRegistry getListenerRegistry();

    EditionCheck getEditionCheck();
}
