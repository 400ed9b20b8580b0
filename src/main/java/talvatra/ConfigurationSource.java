package talvatra;

/**
 * Gives the tag and branch browsing options that apply where no project has its own.
 */
public interface ConfigurationSource {
    Configuration getConfiguration();
}
