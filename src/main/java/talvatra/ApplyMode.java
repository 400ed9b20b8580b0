package talvatra;

/**
 * How a view configuration is applied: DEFAULT restores the stored arrangement of the
 * configuration.
 */
enum ApplyMode {
    DEFAULT
}
