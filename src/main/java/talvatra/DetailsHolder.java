package talvatra;

/**
 * Holds the details of a revision that are loaded after the log itself.
 */
public interface DetailsHolder {
    EntryDetails getDetails();

    void setDetails(EntryDetails details);
}
