/*
 * Branch filter that accepts every revision entry without inspecting it.
 */
package talvatra;

final class AcceptAllBranchFilter implements BranchFilter {
    public boolean accepts(RevisionEntry entry) {
        return true;
    }
}
