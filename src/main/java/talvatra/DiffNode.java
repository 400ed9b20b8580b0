package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A directory of a compare result: how it differs between the two sides (its state), its
 * subdirectories and its files (DiffLeafs, whose values are DiffNodeStates).
 */
public final class DiffNode {
    private final String name;
    private DiffNodeState state;
    private final List children = new ArrayList();
    private final List leaves = new ArrayList();

    public DiffNode(String name, @NotNull DiffNodeState state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public Object getState() {
        return state;
    }

    void setState(DiffNodeState state) {
        this.state = state;
    }

    /**
     * The subdirectories, by name.
     */
    public List getChildren() {
        return Collections.unmodifiableList(children);
    }

    /**
     * The files directly in the directory, by name.
     */
    public List getLeaves() {
        return Collections.unmodifiableList(leaves);
    }

    /**
     * The files in the directory and all directories below it.
     */
    public List getAllLeaves() {
        List all = new ArrayList(leaves);
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            all.addAll(((DiffNode) it.next()).getAllLeaves());
        }
        return all;
    }

    /**
     * The subdirectory of that name; null when there is none.
     */
    DiffNode findChild(String childName) {
        for (Iterator it = children.iterator(); it.hasNext(); ) {
            DiffNode child = (DiffNode) it.next();
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    void addChild(DiffNode child) {
        children.add(child);
        Collections.sort(children, new ModelComparator());
    }

    void addLeaf(DiffLeaf leaf) {
        leaves.add(leaf);
        Collections.sort(leaves, new ModelComparator());
    }

    public String toString() {
        return name;
    }
}
