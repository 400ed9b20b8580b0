package talvatra;

/**
 * The services the compare windows draw on: the compare and dialog settings.
 */
public interface ServiceProvider {
    CompareSettings2 getCompareSettings();

    DialogSettings getDialogSettings();
}
