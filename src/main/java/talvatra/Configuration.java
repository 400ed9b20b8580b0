package talvatra;

/**
 * The tag and branch browsing options a ConfigurationSource gives to new projects.
 */
public interface Configuration {
}
