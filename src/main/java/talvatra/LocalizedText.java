package talvatra;

/**
 * A text shown to the user as the title of a job.
 */
public class LocalizedText extends ActionTitle {
    protected LocalizedText(String text) {
        super(text);
    }
}
