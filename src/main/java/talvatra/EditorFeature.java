package talvatra;

/**
 * A column that adds behaviour to the table or filter it is installed on, such as its own
 * editor or filter rule.
 */
public interface EditorFeature {
    void install(Object target);
}
