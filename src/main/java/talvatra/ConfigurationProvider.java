package talvatra;

/**
 * Gives the configuration of the project defaults a view works with.
 */
interface ConfigurationProvider {
    Configuration getOptions3();
}
