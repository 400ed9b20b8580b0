package talvatra;

/**
 * A place that holds tool bars, such as the header line of a docked panel.
 */
interface ToolBarContainer {
    void add(ToolBarItem item, Placement placement);
}
