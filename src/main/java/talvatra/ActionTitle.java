package talvatra;

/**
 * The title an operation is shown with in the output panel and its progress.
 */
public class ActionTitle {
    private final String text;

    public ActionTitle(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String toString() {
        return text;
    }
}
