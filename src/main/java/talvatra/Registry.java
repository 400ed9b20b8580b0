package talvatra;

/**
 * Maps the type names stored in settings documents to the classes and factories of settings
 * objects.
 */
public interface Registry {
    /**
     * The name objects of the class are stored under: that of the class itself or else of its
     * nearest registered superclass, whose factory then makes the object read back; or null.
     */
    String getTypeName(Class type);

    /**
     * The factory creating instances for a stored type name, or null for an unknown name.
     */
    Factory getFactory(String typeName);

    /**
     * True for stored type names whose entries are skipped when reading.
     */
    boolean isIgnored(String typeName);

    /**
     * The title given to documents written with this registry when the writer names none, or
     * null.
     */
    String getRootName();
}
