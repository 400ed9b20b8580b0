package talvatra;

/** Checks the current edition. */
public interface EditionCheck
{
    /**
     * Tells if the current edition is Professional or higher.
     *
     * @return true if the current edition is Professional or Enterprise, false if it is Foundation
     */
    boolean check();
}
