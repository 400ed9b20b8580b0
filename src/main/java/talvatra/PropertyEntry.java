package talvatra;

/**
 * One property row of the property editor: its name, the value it had when loaded (the original,
 * null for a new property) and its current value (null for a deleted one). In a comparison of two
 * property sets the original is the left side and the current value the right side.
 */
final class PropertyEntry {
    private String name;
    private String originalValue;
    private boolean originalBinary;
    private String value;
    private boolean binary;
    private boolean inherited;

    String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    String getOriginalValue() {
        return originalValue;
    }

    void setOriginalValue(String originalValue) {
        this.originalValue = originalValue;
        this.originalBinary = binary;
    }

    boolean isOriginalBinary() {
        return originalBinary;
    }

    String getValue() {
        return value;
    }

    /**
     * @param binary whether the value is binary data rather than text
     */
    void setValue(String value, boolean binary) {
        this.value = value;
        this.binary = binary;
    }

    boolean isBinary() {
        return binary;
    }

    String getLeftValue() {
        return originalValue;
    }

    void setLeftValue(String value) {
        this.originalValue = value;
    }

    String getRightValue() {
        return value;
    }

    /**
     * @param inherited whether the value comes from a parent rather than the item itself
     */
    void setRightValue(String value, boolean inherited) {
        this.value = value;
        this.inherited = inherited;
    }

    boolean isInherited() {
        return inherited;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
