package talvatra;

/**
 * Base of the fixed sets of named constants kept in settings. Each constant is stored by its id,
 * which is also its string form.
 */
public abstract class EnumBase {
    private final String id;

    protected EnumBase(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
