package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and writes a whole number in a text field and checks that it lies between a minimum and
 * a maximum, both inclusive.
 */
final class RangeValidator {
    private final AbstractInputField field;
    private final int min;
    private final int max;

    RangeValidator(@NotNull AbstractInputField field, int min, int max) {
        this.field = field;
        this.min = min;
        this.max = max;
    }

    /**
     * Shows the number; null empties the field.
     */
    public void setValue(Integer value) {
        field.setText(value != null ? value.toString() : "");
    }

    public void setValue(int value) {
        setValue(Integer.valueOf(value));
    }

    /**
     * The number in the field, brought into the range; the minimum when the field holds none.
     */
    public int getValue() {
        Integer value = read();
        if (value == null) {
            return min;
        }
        return Math.max(min, Math.min(max, value.intValue()));
    }

    /**
     * @throws ValidationException with the message and the valid range when the field holds no
     * number in the range
     */
    public int parseValue(String message) throws ValidationException {
        Integer value = read();
        if (value == null || value.intValue() < min || value.intValue() > max) {
            throw new ValidationException(message + " " + rangeText());
        }
        return value.intValue();
    }

    public long validate(String message) throws ValidationException {
        return parseValue(message);
    }

    /**
     * @throws CommandException naming the field when it holds no number in the range
     */
    public void validate() throws CommandException {
        Integer value = read();
        if (value == null || value.intValue() < min || value.intValue() > max) {
            throw new CommandException(field, "Please enter a number. " + rangeText());
        }
    }

    private String rangeText() {
        return max == Integer.MAX_VALUE ? "It must be at least " + min + "." : "It must lie between " + min + " and " + max + ".";
    }

    private Integer read() {
        String text = field.getValue();
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
