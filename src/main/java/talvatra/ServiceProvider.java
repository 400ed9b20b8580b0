package talvatra;

/**
 * The services the compare windows draw on: revision lookup and the compare and dialog settings.
 */
public interface ServiceProvider {
    RevisionResolver getRevisionResolver();

    CompareSettings2 getCompareSettings();

    DialogSettings getDialogSettings();
}
