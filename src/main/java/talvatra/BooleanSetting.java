package talvatra;

/**
 * A yes/no option of the settings that a toggle switches.
 */
interface BooleanSetting {
    boolean get();

    void set(boolean value);
}
