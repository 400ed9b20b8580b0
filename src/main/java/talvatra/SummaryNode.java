package talvatra;

/**
 * A node of the status tree that sums up several entries instead of standing for one, such as
 * a change set.
 */
interface SummaryNode {
    String getSummary();
}
