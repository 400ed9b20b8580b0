package talvatra;

/**
 * Service provider that also exposes the client configuration through getOptions.
 */
public interface ClientFactory extends ServiceProvider, DiffSettings {
    ClientConfig getOptions();
}
