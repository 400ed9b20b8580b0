package talvatra;

/**
 * A text shown to the user, such as the title of a running job.
 */
public class LocalizedText {
    private final String text;

    protected LocalizedText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
