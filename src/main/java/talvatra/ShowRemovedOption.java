package talvatra;

/**
 * The browser's option to show branches and tags that were removed from the repository.
 */
final class ShowRemovedOption extends Task {
    private final BranchTagBrowser browser;

    ShowRemovedOption(BranchTagBrowser browser) {
        this.browser = browser;
        setLabel(BranchTagStrings.getRemovedTagsAndBranchesLabel());
        setToggle(true);
    }

    public void run() {
        browser.refreshSelection();
    }
}
