/*
 * Builds and drives the basic half of a form that compares two repository locations: a
 * repository-profile combo with a history popup, then a source group and a target group, each with
 * a path field, a path chooser and a revision editor. createPanel must run first, because it
 * creates every control that setResource, bindListeners, bindValues, validate and buildRequest
 * then use. setResource fills the combo, rebuilds the history menu and preselects the profile and
 * relative path of the given resource. On OK, buildRequest turns the two selections into a
 * DiffDescriptor and appends the profile and both paths to the shared history model.
 */
package talvatra;

import java.awt.Container;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ComparePanel2 implements FormElement
{
    /**
     * Supplies the profile list and the profile that matches a URL; the constructor takes it from
     * the SVN client's configuration.
     */
    private final ApplicationContext2 historyCache;
    private final OperationContext profiles;
    private final RepositoryCache environment;
    private final ParentWindow context;

    private LocationSelector2 profileSelector;
    private PopupButton historyMenu;
    private TextField fromField;
    private UrlPathChooser fromRevisionPanel;
    private RevisionChooser fromEditor;
    private TextField toField;
    private UrlPathChooser toRevisionPanel;
    private RevisionChooser toEditor;

    /**
     * History model given to setResource; buildRequest appends to it, so setResource must have run
     * first.
     */
    private PatchUrlsSettings history;

    /**
     * URL of the resource last applied by setResource; a later call with an equal URL returns
     * before touching the selection, the flags or the paths.
     */
    private RepositoryUrl lastSelected;

    public ComparePanel2(OperationContext profiles, RepositoryCache environment,
                         @Nullable ParentWindow context)
    {
        this.profiles = profiles;
        this.environment = environment;
        this.context = context;
        this.historyCache = profiles.getSvnClient().getConfiguration();
    }

    /**
     * The profile combo must have a selection. Editing a path field checks that side's path. With
     * no profile the combo is disabled, and so left out by the dialog's checks, so the path fields
     * ask for the profile then.
     */
    public void validate(@NotNull ChangeSource source) throws ValidationException
    {
        if (source == profileSelector.getComboBox() || profileSelector.getSelected() == null)
        {
            profileSelector.requireSelection("Please select a Repository Profile.");
        }
        else if (source == fromField)
        {
            fromRevisionPanel.validate(false);
        }
        else if (source == toField)
        {
            toRevisionPanel.validate(false);
        }
    }

    public void setResource(RepositoryContext2 resource, boolean restricted, PatchUrlsSettings model)
    {
        this.history = model;

        // Refilled on every call, so profiles added since the last call show up.
        final List profiles = historyCache.getProfiles();
        profileSelector.setLocations(profiles);

        // Rebuilt before the early return below, so the menu reflects the model even when the
        // selection is left as it is.
        rebuildHistoryMenu(model);

        final RepositoryUrl url = resource != null ? resource.getUrl() : null;

        final ConnectionProfile location;
        final ModelPath path;
        if (url != null)
        {
            // Re-applying the same resource is skipped, so paths the user typed after the first
            // call are kept.
            if (lastSelected == null || !url.equals(lastSelected))
            {
                location = historyCache.findProfile(url);
                // The path is relative to the matched profile's URL; with no match both are null,
                // and null is then passed to select and to both setUrl calls.
                path = location != null ? url.relativeTo(location.getUrl()) : null;
            }
            else
            {
                return;
            }
        }
        else
        {
            location = null;
            path = null;
        }

        // Recorded before the flags and paths are applied; a null URL is recorded too, so the next
        // non-null URL is always applied.
        lastSelected = url;
        profileSelector.select(location);

        // Unrestricted, both flags are true; restricted, the first is true only for a LogEntry3
        // resource and the second only for a ModelNode, so a restricted ModelNode that is no
        // LogEntry3 gets (false, true). Both sides get the same flags and the same path.
        fromRevisionPanel.setFlags(!restricted || resource instanceof LogEntry3,
            !restricted || resource instanceof ModelNode);
        fromRevisionPanel.setUrl(path);

        toRevisionPanel.setFlags(!restricted || resource instanceof LogEntry3,
            !restricted || resource instanceof ModelNode);
        toRevisionPanel.setUrl(path);
    }

    public void bindListeners(ChangeRegistry registry)
    {
        // The combo and both path fields send their change checks to validate(ChangeSource) above;
        // the two editors register their own parts.
        registry.registerElement(profileSelector.getComboBox(), this);

        fromEditor.registerListeners(registry);
        toEditor.registerListeners(registry);

        registry.registerElement(fromField, this);
        registry.registerElement(toField, this);
    }

    public JComponent createPanel(GridConstraints constraints, Container parent)
    {
        final JComponent container = ComponentFactory.createPanel(parent);

        // Must come first: it assigns profileSelector, which both UrlPathChooser.createWithSource
        // calls below receive.
        final JComponent historyPanel = createHistoryPanel(container);
        fromField = TextField.createLeft(PatchLabels.getPathLabel(), container);
        fromRevisionPanel = UrlPathChooser.createWithSource(fromField, profiles, profileSelector, context, false);
        fromEditor = RevisionBrowser.createPegPanel(PatchLabels.getRevisionLabel(), fromRevisionPanel, fromField, environment,
            context, container);

        // toField is assigned before createEditor runs, because createEditor binds the target
        // editor to it.
        toField = TextField.createLeft(PatchLabels.getPathTitle(), container);
        toRevisionPanel = UrlPathChooser.createWithSource(toField, profiles, profileSelector, context, false);
        toEditor = createEditor(fromRevisionPanel, toRevisionPanel, environment, context, container);

        final GridLayoutBuilder bld = new GridLayoutBuilder(container);
        // Columns: indent, label, gap, field, gap, browse button; rows 0 to 12 with gaps between.
        bld.addColumn(3 * GridLayoutBuilder.GAP);
        bld.addColumn();
        bld.addGapColumn();
        bld.addFillColumn();
        bld.addGapColumn();
        bld.addColumn();
        // Adds content rows 0, 2, 4 up to 12 with a gap row before each one except the first:
        // seven content rows and six gap rows.
        for (int row = 0; row <= 12; row += 2)
        {
            if (row > 0)
            {
                bld.addGapRow();
            }
            bld.addRow();
        }

        // Row 0 holds the profile panel across all six columns; the source group takes rows 2 to 6
        // (heading, path, revision) and the target group takes rows 8 to 12.
        bld.add(historyPanel, 0, 0, 1, 6);

        bld.add(ComponentFactory.createLabel(PatchLabels.getFromText(), container), 2, 0, 1, 6);
        bld.add(fromField, 4, 1);
        bld.add(fromRevisionPanel.createComponent(container), 4, 5);
        bld.add(fromEditor, 6, 1);

        bld.add(ComponentFactory.createLabel(PatchLabels.getToText(), container), 8, 0, 1, 6);
        bld.add(toField, 10, 1);
        bld.add(toRevisionPanel.createComponent(container), 10, 5);
        bld.add(toEditor, 12, 1);

        return container;
    }

    public void bindValues(ComponentBatch batch)
    {
        profileSelector.layoutInto(batch);

        fromRevisionPanel.attachTo(batch);
        fromEditor.addComponents(batch);

        toRevisionPanel.attachTo(batch);
        toEditor.addComponents(batch);
    }

    public DiffDescriptor buildRequest(boolean recursive, DepthSetting depth)
    {
        // Assumes a profile is selected, which validate(ChangeSource) requires.
        RepositoryUrl profileUrl = profileSelector.getSelected().getUrl();

        final RepositoryUrl fromUrl = selectionOf(fromRevisionPanel).getUrl();
        final Long fromRevision = fromEditor.getRevision();

        final RepositoryUrl toUrl = selectionOf(toRevisionPanel).getUrl();
        final Long toRevision = toEditor.getRevision();

        // CompareSettings.of asserts that both URLs resolve to paths relative to the profile URL,
        // because it stores them in that form.
        final CompareSettings settings = CompareSettings.of(profileUrl, fromUrl, toUrl);
        // Recorded on every call, before the descriptor is built.
        history.addLastSource(settings);

        return new DiffDescriptor(fromUrl, fromRevision, toUrl, toRevision, depth, recursive);
    }

    public void updateVisibility(boolean visible)
    {
        // Only showing the panel resets the editors; hiding it leaves them as they are.
        if (visible)
        {
            fromEditor.reset();
            toEditor.reset();
        }
    }

    public void validate() throws ValidationException
    {
        final RevisionLocation fromSelection = selectionOf(fromRevisionPanel);
        final RevisionLocation toSelection = selectionOf(toRevisionPanel);
        // An unresolved side is left to the per-field checks; this method only rejects a pair that
        // is otherwise complete.
        if (fromSelection == null || toSelection == null)
        {
            return;
        }

        if (!CompareUtil.equalsNullSafe(fromSelection.getUrl(), toSelection.getUrl()))
        {
            return;
        }

        // Revisions are compared null-safely, so two null revisions on the same URL count as
        // equal. With 42 and 43 this check returns, but with 42 and 42 control goes on to the
        // exception.
        if (!CompareUtil.equalsNullSafe((Object) fromEditor.getRevision(), (Object) toEditor.getRevision()))
        {
            return;
        }

        // Reached only when both sides resolve to the same URL and the same revision.
        throw new ValidationException("Please provide different source and target path and revision.");
    }

    private JComponent createHistoryPanel(Container parent)
    {
        final JComponent container = ComponentFactory.createPanel(parent);

        // Assigns the fields profileSelector and historyMenu as side effects; createPanel relies
        // on that.
        profileSelector = new LocationSelector2(PatchLabels.getRepositoryText(), container);
        historyMenu = new PopupButton("History");
        final AbstractButton historyMenuButton = historyMenu.createButton(container);

        final GridLayoutBuilder bld = new GridLayoutBuilder(container);
        bld.addColumn();
        bld.addGapColumn();
        bld.addFillColumn();
        bld.addGapColumn();
        bld.addColumn();
        bld.addRow();
        bld.add(profileSelector.getComboBox(), 0, 0);
        // The fill column between the combo and the button pushes the history button to the far
        // right.
        bld.add(historyMenuButton, 0, 4);

        return container;
    }

    private void rebuildHistoryMenu(PatchUrlsSettings model)
    {
        final PopupMenuBuilder builder = new PopupMenuBuilder("", false);
        // Entries are cast to CompareSettings. Those for which CompareHistoryItem.create returns null
        // are skipped.
        for (Iterator it = model.getLastSources().iterator(); it.hasNext();)
        {
            // Needs fromRevisionPanel and toRevisionPanel, so the menu can only be built after
            // createPanel.
            final CompareHistoryItem menuItem = CompareHistoryItem.create((CompareSettings) it.next(), profileSelector,
                fromRevisionPanel, toRevisionPanel);
            if (menuItem != null)
            {
                builder.add(menuItem);
            }
        }

        final JMenu menu = builder.build();
        // With no entries the button gets a null popup rather than an empty menu.
        historyMenu.setPopupMenu(menu.getItemCount() > 0 ? menu.getPopupMenu() : null);
    }

    /**
     * The location entered in the chooser; null when it is empty or cannot be resolved.
     */
    private static RevisionLocation selectionOf(UrlPathChooser chooser)
    {
        try
        {
            return chooser.getSelectedLocation(false);
        }
        catch (CommandException e)
        {
            return null;
        }
    }

    private RevisionChooser createEditor(UrlPathChooser fromPanel, UrlPathChooser toPanel,
                                         RepositoryCache repositoryCache, ParentWindow parent, Container container)
    {
        final MergeInfoProvider mergeInfo = repositoryCache.getMergeInfoProvider();
        // Without a merge-info provider the default formatter is used, and the resolver gets a
        // null provider.
        final ColorScheme colorScheme = mergeInfo != null ? new MergeInfoFormatter(mergeInfo.getMergeInfo()) : Formatter.DEFAULT;
        // the target chooser is consulted first while it is enabled, otherwise the source chooser
        final RevisionBrowser browser = RevisionBrowser.createRevisionBrowser(new RevisionResolver(this, toPanel, fromPanel, mergeInfo,
            colorScheme, repositoryCache), repositoryCache, parent, null);

        final RevisionChooser chooser = RevisionChooser.createLinked(PatchLabels.getRevisionTitle(), browser, container);

        // Binds the new chooser to the target path chooser and to toField, which is why toField
        // must exist before this method runs.
        RevisionBinder.bind(new RevisionChooserAdapter(chooser),
            new RevisionModelAdapter(toPanel, toField), true);

        return chooser;
    }
}
