package talvatra;

/**
 * The dialog a log loader fills: it locks its controls while loading, follows the loader's
 * stop-on-copy option and may offer a refresh.
 */
interface RevisionPickerHost {
    void disableControls();

    void enableControls();

    void setStopOnCopy(boolean stopOnCopy);

    void updateRefreshEnabled(boolean enabled);
}
