package talvatra;

/**
 * Tells a progress listener that an operation started, and what it is called.
 */
final class StartEvent {
    private final String title;

    StartEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
