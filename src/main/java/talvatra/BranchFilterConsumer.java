package talvatra;

import java.util.List;

/**
 * Splits the branches of the revision graph by a branch filter into shown and hidden ones.
 */
interface BranchFilterConsumer {
    void splitBranches(String filter, List shown, List hidden);
}
