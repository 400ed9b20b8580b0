package talvatra;

/**
 * A settings object the Serializer can save, load and copy. Its public one-argument method taking
 * a SettingsWriter (or StateWriter) writes its state, and the one taking a Reader (or StateReader,
 * SettingsReader) reads it back; the type is registered by name with a Factory in a Registry.
 */
public interface Copyable {
}
