package talvatra;

/**
 * Options for reading a settings document. Every settings file is read with the defaults: an entry
 * of a type name the registry neither knows nor ignores fails the read.
 */
public final class XmlSerializerOptions {
    private static final XmlSerializerOptions DEFAULTS = new XmlSerializerOptions();

    private XmlSerializerOptions() {
    }

    public static XmlSerializerOptions create() {
        return DEFAULTS;
    }

    public static XmlSerializerOptions defaults() {
        return DEFAULTS;
    }

    public static XmlSerializerOptions createDefault() {
        return DEFAULTS;
    }
}
