package talvatra;

/**
 * The edition the program runs as, as the licence in force makes it: Foundation, or Professional
 * and higher.
 */
public final class Edition {
    public static final Edition FOUNDATION = new Edition("Foundation", false);
    public static final Edition PROFESSIONAL = new Edition("Professional", true);

    private final String name;
    private final boolean professional;

    private Edition(String name, boolean professional) {
        this.name = name;
        this.professional = professional;
    }

    public String getName() {
        return name;
    }

    /**
     * True for Professional and Enterprise.
     */
    public boolean isProfessional() {
        return professional;
    }

    @Override
    public String toString() {
        return name;
    }
}
