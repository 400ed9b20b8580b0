package talvatra;

/**
 * The name column of a table of properties (PropertyData).
 */
final class ColorStatusComparator extends BaseTextColumn {
    ColorStatusComparator() {
        super(PropertyTexts.getPropertyColumnTitle());
    }

    public String getText(Object row) {
        return ((PropertyData) row).getName();
    }
}
