package talvatra;

/**
 * Maps the type names stored in settings documents to the classes and factories of settings
 * objects.
 */
public interface Registry {
    /**
     * The name the class (or its nearest registered superclass) is stored under, or null.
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
