package talvatra;

/**
 * A check box of a message dialog that stops the message from being shown again.
 */
public interface DialogOption {
    String getLabel();

    void suppress();
}
