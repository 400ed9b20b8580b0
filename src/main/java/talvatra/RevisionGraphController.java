/*
 * Drives a revision graph view: it holds the repository data and view options, builds a
 * RevisionGraph from them, and shows the result in a GraphCanvas drawn by a RevisionGraphRenderer.
 * Options that change which branches or revisions appear (dead revisions, dead tags, joined
 * locations, branch filter) rebuild the graph, while display options (dates, tags, cleared
 * revisions) only relayout the canvas; each option setter also stores its value in the view
 * settings. A rebuild drops the merge overlay, label overrides and merge info cache, so anything
 * set through them must be set again afterwards. Selection changes reach registered listeners as
 * the selected node's OriginInfo.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JPopupMenu;

public final class RevisionGraphController implements Comparator, GraphSelectionListener, RevisionGraphAccess {
    /**
     * Read once when the class loads, from a JVM system property; when true, tooltips also show
     * the raw merge info record.
     */
    private static final boolean showRawMergeInfo = Boolean.getBoolean("talvatra.revision-graph.show-raw-mergeinfo");

    private final List listeners;
    /**
     * Passed to the renderer at construction; setLabelOverrides refills it and every rebuild
     * empties it, always keeping the same map object.
     */
    private final Map labelOverrides;

    final GraphCanvas graphView;
    private final RevisionGraphRenderer graphModel;
    final RevisionNode repository;
    private final CompiledLayout logSource;
    private final RepositoryUrl revisionFilter;
    private final PegLocation repositoryAccess;
    private final RepositoryUrl pathFilter;
    private final DateFormat dateFormat;
    private final ViewSettings settingsStore;
    private final MergeInfoCache mergeInfoCache;

    /**
     * Builder inputs: changing any of these four fields only takes effect through rebuildGraph.
     */
    private boolean showDeadRevisions;
    private boolean showDeadTags;
    private boolean joinSameLocations;
    private String branchFilter;
    /**
     * Replaced on each rebuild; mergeInfo is non-null only while a non-empty merge overlay is
     * shown.
     */
    private RevisionGraph currentGraph;
    private MergeInfo mergeInfo;

    public RevisionGraphController(RevisionNode repository, CompiledLayout logSource, RepositoryUrl revisionFilter, PegLocation repositoryAccess, RepositoryUrl pathFilter, DateFormat dateFormat, RevisionGraphColorSettings colorSettings, RevisionGraphSettings viewSettings) {
        if (repository == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (revisionFilter == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (repositoryAccess == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        if (pathFilter == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        if (dateFormat == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        if (colorSettings == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }
        if (viewSettings == null) {
            throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
        }

        listeners = new ArrayList();
        labelOverrides = new HashMap();

        this.repository = repository;
        this.logSource = logSource;
        this.revisionFilter = revisionFilter;
        this.repositoryAccess = repositoryAccess;
        this.pathFilter = pathFilter;
        this.dateFormat = dateFormat;

        // Renderer and canvas are built before the settings are read, because the renderer setters
        // and the first rebuild below both use them.
        graphModel = new RevisionGraphRenderer(dateFormat, labelOverrides, colorSettings.getColors());

        graphView = new GraphCanvas(graphModel, graphModel, this, false);

        // The builder flags and filter must be loaded before rebuildGraph at the end, since
        // createGraphBuilder reads these fields.
        settingsStore = viewSettings.getViewSettings();
        showDeadRevisions = settingsStore.isShowDeadRevisions();
        showDeadTags = settingsStore.isShowDeadTags();
        joinSameLocations = settingsStore.isJoinSameLocations();

        branchFilter = settingsStore.getBranchFilter();

        mergeInfoCache = new MergeInfoCache();

        graphModel.setShowClearedRevisions(settingsStore.isShowClearedRevisions());
        graphModel.setShowTags(settingsStore.isShowTags());
        graphModel.setShowDates(settingsStore.isShowDates());

        // The first model is searched for the node matching repositoryAccess; when that lookup
        // returns null, no selection is set.
        GraphNode selectedItem = GraphLayoutBuilder.findNode(repositoryAccess, rebuildGraph());
        if (selectedItem != null) {
            graphView.setSelectedItems(Collections.singletonList(selectedItem));
        }
    }

    /**
     * Listeners are kept in registration order and notified in that order; adding one twice
     * notifies it twice.
     */
    public void addListener(RevisionGraphListener listener) {
        listeners.add(listener);
    }

    /**
     * Each call creates and registers a new panel around the same canvas.
     */
    public void installPanel(String title, GridConstraints constraints, ViewHost host, Container container) {
        ContentPanel panel = new GraphPanelFactory(this);
        panel.initialize(LogLabels.getRevisionsLabel(), constraints, container);

        ViewRegistry.register(panel, title, Collections.singleton(graphView), Collections.emptySet(), host);
    }

    public void reset() {
        graphView.requestFocusInWindow();
    }

    /**
     * Orders two revisions by their log text, ignoring case; compare delegates here for the
     * Comparator contract.
     */
    public int compareRevisions(OriginInfo first, OriginInfo second) {
        return CompareUtil.compareIgnoreCase(first.getLog().getText(), second.getLog().getText());
    }

    /**
     * Any selection other than a GraphNode, null included, reaches each listener as a null
     * revision.
     */
    public void onSelectionChanged(GraphItem selection) {
        OriginInfo origin;

        if (selection instanceof GraphNode) {
            origin = (OriginInfo) ((GraphNode) selection).getUserObject();
        } else {
            origin = null;
        }

        for (RevisionGraphListener listener : (List<RevisionGraphListener>) listeners) {
            listener.revisionSelected(origin);
        }
    }

    public RevisionNode getRepository() {
        return repository;
    }

    public RepositoryUrl getPathFilter() {
        return pathFilter;
    }

    public RevisionGraph getCurrentGraph() {
        return currentGraph;
    }

    public boolean isShowDates() {
        return graphModel.isShowDates();
    }

    /**
     * Display-only change: renderer flag, relayout, then store; no rebuild, so merge info, label
     * overrides and the cache survive.
     */
    public void setShowDates(boolean show) {
        graphModel.setShowDates(show);
        graphView.relayout();
        settingsStore.setShowDates(show);
    }

    public boolean isShowTags() {
        return graphModel.isShowTags();
    }

    public void setShowTags(boolean show) {
        graphModel.setShowTags(show);
        graphView.relayout();
        settingsStore.setShowTags(show);
    }

    public boolean getShowDeadRevisions() {
        return showDeadRevisions;
    }

    /**
     * Structural change: assign the field first, because rebuildGraph reads it; the rebuild clears
     * merge info, label overrides and the merge info cache.
     */
    public void setShowDeadRevisions(boolean show) {
        showDeadRevisions = show;
        rebuildGraph();
        settingsStore.setShowDeadRevisions(show);
    }

    public boolean getShowDeadTags() {
        return showDeadTags;
    }

    public void setShowDeadTags(boolean show) {
        showDeadTags = show;
        rebuildGraph();
        settingsStore.setShowDeadTags(show);
    }

    public boolean getJoinSameLocations() {
        return joinSameLocations;
    }

    public void setJoinSameLocations(boolean join) {
        joinSameLocations = join;
        rebuildGraph();
        settingsStore.setJoinSameLocations(join);
    }

    public boolean isShowClearedRevisions() {
        return graphModel.isShowClearedRevisions();
    }

    public void setShowClearedRevisions(boolean show) {
        graphModel.setShowClearedRevisions(show);
        graphView.relayout();
        settingsStore.setShowClearedRevisions(show);
    }

    public String getBranchFilter() {
        return branchFilter;
    }

    /**
     * A null or uncompilable filter is still stored as given but builds an unfiltered graph; see
     * createBranchPredicate.
     */
    public void setBranchFilter(String branchFilter) {
        this.branchFilter = branchFilter;
        rebuildGraph();
        settingsStore.setBranchFilter(branchFilter);
    }

    public List getGraphItems() {
        return graphView.getSelectedItems();
    }

    public Task getPopupAction() {
        return graphView.getPopupAction();
    }

    public Task getSecondaryAction() {
        return graphView.getSecondaryAction();
    }

    public void populatePopupMenu(JPopupMenu menu) {
        graphView.populatePopupMenu(menu);
    }

    public MergeInfoCache getMergeInfoCache() {
        return mergeInfoCache;
    }

    /**
     * Null clears every override; the map is refilled rather than replaced because the renderer
     * was given this object.
     */
    public void setLabelOverrides(Map overrides) {
        labelOverrides.clear();

        if (overrides != null) {
            labelOverrides.putAll(overrides);
        }

        graphView.repaint();
    }

    /**
     * Null or empty merge info removes the overlay and restores default spacing; otherwise
     * horizontal spacing becomes 40 with the default height kept. Listeners hear of the change in
     * both cases.
     */
    public void setMergeInfo(MergeInfo mergeinfo) {
        Dimension dimension;

        if (mergeinfo != null && !mergeinfo.isEmpty()) {
            mergeInfo = mergeinfo;

            dimension = new Dimension(40, GraphCanvas.DEFAULT_SPACING.height);
        } else {
            mergeInfo = null;

            dimension = GraphCanvas.DEFAULT_SPACING;
        }

        graphView.setSpacing(dimension);
        graphView.setOverlay(mergeInfo);
        graphView.relayout();

        for (RevisionGraphListener listener : (List<RevisionGraphListener>) listeners)
            listener.mergeInfoChanged();
    }

    /**
     * Null when nothing is selected or the selected item is not a GraphNode.
     */
    public OriginInfo getSelectedRevision() {
        GraphItem selection = graphView.getSelectedItem();

        if (!(selection instanceof GraphNode)) {
            return null;
        }

        return (OriginInfo) ((GraphNode) selection).getUserObject();
    }

    public Task createAction(ParentWindow parent) {
        return graphView.createAction(parent);
    }

    public void setSelectionListener(GraphActionHandler listener) {
        graphView.setActionHandler(listener);
    }

    public void refreshGraph() {
        graphView.refresh();
    }

    public void repaintGraph() {
        graphView.repaint();
    }

    public BranchFilterConsumer createMergeOperation() {
        return new MergeOperation(this);
    }

    /**
     * The renderer's tooltip comes first; merge sources, targets and, when enabled, the raw record
     * are appended only while merge info is shown.
     */
    public String getRevisionTooltip(OriginInfo origin, String s) {
        HtmlTooltipBuilder builder = new HtmlTooltipBuilder(dateFormat);

        graphModel.appendTooltip(origin, s, builder);

        if (mergeInfo != null) {
            builder.appendLineBreak();

            List<OriginInfo[]> list = mergeInfo.getSources(origin);

            if (list.size() > 0) {
                builder.appendHtml("<b>Merge Sources</b>");
                builder.appendLineBreak();

                // Each source is a two-element range; when both ends are the same object it prints
                // as r5, otherwise with both revisions as r5-9.
                for (OriginInfo[] range : list) {
                    OriginInfo first = range[0];
                    OriginInfo last = range[1];

                    builder.beginItem();
                    builder.appendPath(first.getCopyPath());
                    builder.beginRevision();
                    builder.appendText("r");
                    builder.appendText(String.valueOf(first.getRevisionInfo().getRevision()));

                    if (first != last) {
                        builder.appendText("-");
                        builder.appendText(String.valueOf(last.getRevisionInfo().getRevision()));
                    }

                    builder.endRevision();
                    builder.endItem();
                }

                builder.endBlock();
            }

            List<OriginInfo> list1 = mergeInfo.getTargets(origin);

            if (list1.size() > 0) {
                builder.appendHtml("<b>Merge Targets</b>");
                builder.appendLineBreak();

                // Targets are single revisions, each printed with its copy path and an r prefix,
                // for example r12.
                for (OriginInfo target : list1) {
                    builder.beginItem();
                    builder.appendPath(target.getCopyPath());
                    builder.beginRevision();
                    builder.appendText("r");
                    builder.appendText(String.valueOf(target.getRevisionInfo().getRevision()));
                    builder.endRevision();
                    builder.endItem();
                }

                builder.endBlock();
            }

            if (showRawMergeInfo) {
                builder.appendHtml("<b>Merge Info</b>");

                // The record is looked up by the revision's info in the cache index; when none is
                // found only the heading appears.
                MergeInfoRecord record = mergeInfoCache.getIndex().find(origin.getRevisionInfo());
                if (record != null) {
                    builder.appendHtml(HtmlEscaper.escape(record.getValue(), true));
                }
            }

            builder.endBlock();
        }

        return builder.toHtml();
    }

    public void setSelection(GraphItem selection) {
        graphView.select(selection);
    }

    public void setGraphItems(List list) {
        graphView.setSelectedItems(list);
    }

    /**
     * Order matters: build, drop overlay state, then attach the renderer and hand the new model to
     * the canvas. The model is returned so the constructor can find the initial selection.
     */
    private GraphModel rebuildGraph() {
        currentGraph = createGraphBuilder(branchFilter).build(repository);
        mergeInfo = null;

        graphView.setSpacing(GraphCanvas.DEFAULT_SPACING);
        graphView.setOverlay((GraphOverlay) null);

        labelOverrides.clear();
        mergeInfoCache.clear();

        GraphModel model = currentGraph.createModel();

        graphModel.attach(graphView, pathFilter);

        graphView.setModel(model);
        graphView.setOwner(this);

        return model;
    }

    /**
     * Reads the current flag fields, so setters assign theirs before rebuilding; MergeOperation
     * also calls this with its own filter text.
     */
    final GraphLayoutBuilder createGraphBuilder(String branchFilter) {
        return new GraphLayoutBuilder(repositoryAccess.getUrl(), revisionFilter, logSource, showDeadRevisions, showDeadTags, joinSameLocations, createBranchPredicate(branchFilter));
    }

    /**
     * Example: "!release-.*" compiles "release-.*" into a negated filter that drops entries named
     * like release-2; a null filter also yields the accept-all filter.
     */
    private static BranchFilter createBranchPredicate(String branchFilter) {
        BranchFilter branchfilter;

        branchfilter = null;

        if (branchFilter != null) {
            // A leading '!' inverts the match; an invalid pattern falls back to accepting all branches.
            try {
                boolean negated = branchFilter.startsWith("!");

                Pattern pattern = Pattern.compile(negated ? branchFilter.substring(1) : branchFilter);

                branchfilter = new RegexBranchFilter(negated, pattern);
            } catch (PatternSyntaxException e) {
            }
        }

        if (branchfilter != null) {
            return branchfilter;
        }

        branchfilter = new AcceptAllBranchFilter();

        if (branchfilter != null) {
            return branchfilter;
        }

        throw new IllegalStateException("@NotNull method must not return null");
    }

    /**
     * Both arguments must be OriginInfo, or the cast throws.
     */
    public int compare(Object obj, Object obj1) {
        return compareRevisions((OriginInfo) obj, (OriginInfo) obj1);
    }
}
