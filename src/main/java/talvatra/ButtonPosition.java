package talvatra;

/**
 * Which end of a button row a button goes to.
 */
enum ButtonPosition {
    LEADING,
    TRAILING
}
