package talvatra;

/**
 * Arranges a view's frames according to a configuration.
 */
public interface ViewConfigurator {
    /**
     * @param keepCurrent whether the arrangement in use is saved into its configuration before
     *                    the other one is applied
     */
    void apply(ViewConfiguration configuration, ApplyMode mode, boolean keepCurrent);
}
