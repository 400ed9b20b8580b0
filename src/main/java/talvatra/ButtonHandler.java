package talvatra;

/**
 * Receives the code of the button the user pressed in a message dialog.
 */
public interface ButtonHandler {
    void buttonPressed(int code);
}
