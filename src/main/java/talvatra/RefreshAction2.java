/*
 * A task labelled with the refresh text; running it makes the browser reload with the flag true.
 */
package talvatra;

final class RefreshAction2 extends Task {
    private final BranchTagBrowser owner;

    public RefreshAction2(BranchTagBrowser browser) {
        owner = browser;
        setLabel(BranchTagStrings.getRefreshLabel());
    }

    @Override
    public void run() {
        owner.reload(true);
    }
}
