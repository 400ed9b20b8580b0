package talvatra;

/**
 * Creates the GeneralSettings2 read from the "UiSettings" entries of settings.xml.
 */
final class GeneralSettings2Factory implements Factory {
    public Copyable create() {
        return new GeneralSettings2();
    }
}
