package talvatra;

/**
 * One of the browser's exclusive options for which items its list shows: branches, tags or both.
 */
final class FilterModeOption extends Task {
    private final BranchTagBrowser browser;
    private final ToggleGroup group;

    FilterModeOption(TagBranchFilter mode, TagBranchFilter initial, BranchTagBrowser browser, ToggleGroup group) {
        this.browser = browser;
        this.group = group;
        setLabel(mode.getLabel());
        setDescription(mode.getDescription());
        setToggle(true);
        setRadioStyle(true);
        setSelected(mode == initial);
        group.add(this);
    }

    public void run() {
        group.select(this);
        browser.updateFilterMode();
    }
}
