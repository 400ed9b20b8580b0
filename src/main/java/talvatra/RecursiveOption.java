package talvatra;

/**
 * The browser's option to list the items of all sub-branches, not only of the selected branch.
 */
final class RecursiveOption extends Task {
    private final BranchTagBrowser browser;

    RecursiveOption(BranchTagBrowser browser) {
        this.browser = browser;
        setLabel(BranchTagStrings.getRecursiveLabel());
        setDescription(BranchTagStrings.getRecursiveDescription());
        setToggle(true);
    }

    public void run() {
        browser.updateFilterMode();
    }
}
