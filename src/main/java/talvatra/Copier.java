package talvatra;

/**
 * Makes deep copies of settings objects by writing them to a settings document and reading that
 * document back.
 */
final class Copier {
    private Copier() {
    }

    /**
     * The registry must know the type of every object reachable from the original.
     */
    static Copyable copy(Copyable original, Registry registry) {
        return Serializer.read(Serializer.write(original, null, registry), registry, XmlSerializerOptions.defaults());
    }
}
