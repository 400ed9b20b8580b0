/*
 * Builds the filter section of the browser. createContent creates the table in the owner's tabs
 * field. createHeader wraps a "Filter" search field in a ListFilter that reads its rows through
 * ChildListProvider and drives owner.tabs. The header uses whatever tabs holds when it is built,
 * so the content should be built first.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;

class FilterPanelBuilder extends SectionPanel
  {
    final BranchTagBrowser owner;

    FilterPanelBuilder(BranchTagBrowser browser)
    {
      owner = browser;
    }

    @Override
    protected JComponent createHeader(Container container)
    {
      if (container == null)
      {
        throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      }

      SearchField searchField = new SearchField("Filter", container);

      // ListFilter is bound to the current owner.tabs; if createContent has not yet run, that is
      // not this section's table.
      this.owner.listModel = new ListFilter(new ChildListProvider(this), searchField, this.owner.tabs, null);

      JComponent panel = searchField.getPanel();

      if (panel == null)
      {
        throw new IllegalStateException("@NotNull method must not return null");
      }
      return panel;
    }

    @Override
    protected JComponent createContent(Container container)
    {
      if (container == null)
      {
        throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
      }

      this.owner.tabs = new TableBuilder(container);
      this.owner.tabs.addColumn(new NameColumn3());
      this.owner.tabs.addColumn(new RevisionColumn());
      // RemovedAtColumn is added only when the owner's extended flag is set, so the table has two
      // or three columns.
      if (this.owner.extended)
      {
        this.owner.tabs.addColumn(new RemovedAtColumn());
      }

      this.owner.tabs.setScrollSize(new Dimension(300, 200), new Dimension(300, 200));
      // Column 0 is the name column added first, and it is made editable.
      this.owner.tabs.setColumnEditable(0, true);

      this.owner.tabs.setFormatter(new NodeLabelProvider(this));

      JComponent scrollPane = this.owner.tabs.getScrollPane();

      if (scrollPane == null)
      {
        throw new IllegalStateException("@NotNull method must not return null");
      }
      return scrollPane;
    }
  }
