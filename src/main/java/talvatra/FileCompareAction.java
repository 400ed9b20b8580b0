/*
 * Opens a file compare view for the selected FileCompareData item. The constructor registers the
 * action with its selection, and the base filter then calls isAllowed and perform. perform builds
 * a ComparisonInfo from the item's path name and the two labels from the label formatter. It wraps
 * that info, the item and the services in a FileCompareSession, and hands the session to the
 * result handler.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class FileCompareAction extends HasChangesFilter {
    private final DiffService diffService;
    private final ResultHandler2 viewFactory;
    private final Repository2 renderSettings;
    private final ParentWindow context;
    private final LabelFormatter compareFactory;
    private final Credentials hostWindow;
    private final AppContext options;

    public FileCompareAction(@NotNull Selection3 context, DiffService comparisonService, ResultHandler2 viewFactory, Repository2 renderSettings, ParentWindow parent, LabelFormatter compareFactory, Credentials hostWindow, AppContext config) {
        super(context);

        this.diffService = comparisonService;
        this.viewFactory = viewFactory;
        this.renderSettings = renderSettings;
        // The field named context holds the parent window; the constructor parameter of the same
        // name is the selection, which is used only for super and register.
        this.context = parent;
        this.compareFactory = compareFactory;
        this.hostWindow = hostWindow;
        this.options = config;

        // Called after every field is assigned, so any callback that registration triggers sees a
        // complete action.
        context.register(this);
    }

    @Override
    protected boolean isAllowed(@NotNull Selection3 selection) {
        // Also requires a selected item, because openCompare casts it and cannot work without one.
        return super.isAllowed(selection) && selection.getSelectedItem() != null;
    }

    @Override
    protected void perform(Selection3 selection) {
        openCompare(selection);
    }

    protected void openCompare(@NotNull Selection3 selection) {
        // The cast assumes the selected item is a FileCompareData; an item of any other type fails
        // with ClassCastException.
        FileCompareData compareData = (FileCompareData) Assert.notNull(selection.getSelectedItem());

        ComparisonInfo info = new ComparisonInfo("File Compare",
                compareData.getPath().getName(), compareData.getPath().getName(),
                compareFactory.formatFirst(compareData),
                compareFactory.formatSecond(compareData));

        FileCompareSession session = new FileCompareSession(compareData, info, diffService, renderSettings, hostWindow, options, context);
        viewFactory.handle(session);
    }
}
