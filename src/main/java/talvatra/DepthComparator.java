/*
 * Orders TreePaths by their number of components, in the reverse of the order that
 * CompareUtil.compareInts gives.
 */
package talvatra;

import java.util.Comparator;

import javax.swing.tree.TreePath;

class DepthComparator implements Comparator {
	final MenuTreeModel owner;

	DepthComparator(MenuTreeModel w) {
		owner = w;
	}

	public int compareDepth(TreePath t1, TreePath t2) {
		// Negating the result means that, with an ascending compareInts, a path of 3 components
		// sorts before a path of 2. removeItems uses this order.
		return -CompareUtil.compareInts(t1.getPathCount(), t2.getPathCount());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareDepth((TreePath) o1, (TreePath) o2);
	}
}
