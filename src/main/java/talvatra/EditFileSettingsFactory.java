package talvatra;

/**
 * Reads entries stored under the older name "EditFileSettings" as the file open settings, with an
 * empty editor list that the entry then fills.
 */
final class EditFileSettingsFactory implements Factory {
    public Copyable create() {
        return GeneralSettings.create();
    }
}
