/*
 * Shared base for option pages. Name and title come from Messages, prepare does nothing, and
 * getName is final.
 */
package talvatra;

abstract class TitledPanelBase implements SelectableItem {
    @Override
    public final String getName() {
        String pageName = Messages.getPageName();
        if (pageName != null) {
            return pageName;
        }
        // A null page name is reported as an IllegalStateException instead of being returned.
        throw new IllegalStateException("@NotNull method must not return null");
    }

    @Override
    public String getTitle() {
        return Messages.getPageTitle();
    }

    @Override
    public void prepare() {
    }
}
