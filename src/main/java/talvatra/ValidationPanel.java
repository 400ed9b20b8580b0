package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of a wizard page and the form elements that check them. A change of a registered
 * field has the page's validator check the page again.
 */
final class ValidationPanel {
    private final InputValidator validator;
    private final List<ChangeSource> fields = new ArrayList<ChangeSource>();
    private final List<FormElement> elements = new ArrayList<FormElement>();

    ValidationPanel(InputValidator validator) {
        this.validator = validator;
    }

    /**
     * The element checks the field from now on, and every change of the field revalidates.
     */
    void register(ChangeSource field, FormElement element) {
        fields.add(field);
        elements.add(element);
        // An input field reports its edits only once committed.
        if (field instanceof AbstractInputField) {
            ((AbstractInputField) field).commit();
        }
        field.addChangeListener(new ChangeSource.ValueListener() {
            public void valueChanged(ChangeSource source) {
                validator.onFieldChanged();
            }
        });
    }

    /**
     * The registered fields in order, each once.
     */
    List<ChangeSource> getFields() {
        List<ChangeSource> result = new ArrayList<ChangeSource>();
        for (ChangeSource field : fields) {
            if (!result.contains(field)) {
                result.add(field);
            }
        }
        return result;
    }

    /**
     * Checks the field with every element registered for it.
     */
    void validate(ChangeSource field) throws ValidationException {
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i) == field) {
                elements.get(i).validate(field);
            }
        }
    }
}
