package talvatra;

/** Formatter used to produce edition sensitive output. */
public interface EditionFormatter
{
    /**
     * Formats the specified string.
     *
     * @param string string to format
     * @return the string formatted for the current edition
     */
    String format(String string);

    /**
     * Tells if the current edition is Pro level or higher.
     *
     * @return true if Pro or Enterprise, false if Foundation
     */
    boolean check();

    /**
     * Tells if the licence in force is one whose free updates do not cover this version, so a
     * purchase is an update of it.
     *
     * @return true if an update purchase is needed, false otherwise
     */
    boolean isUpdate();
}
