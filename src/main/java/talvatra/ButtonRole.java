package talvatra;

/**
 * Where a message dialog places a button: with the answers on the trailing side, or apart on the
 * leading side like a help button.
 */
public enum ButtonRole {
    DEFAULT,
    HELP
}
