package talvatra;

/**
 * Further text about an item event, shown below it; null parts are left out.
 */
final class ItemDetails {
    private final String text;

    ItemDetails(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
