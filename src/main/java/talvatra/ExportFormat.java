package talvatra;

/**
 * The formats a log can be exported to. Settings store a format by its constant name.
 */
public enum ExportFormat {
    XML("XML"),
    HTML("HTML"),
    TEXT("Text"),
    XSLT("XSLT");

    private final String label;

    ExportFormat(String label) {
        this.label = label;
    }

    /**
     * The label shown where the format is offered as a choice.
     */
    @Override
    public String toString() {
        return label;
    }
}
