package talvatra;

import java.util.Comparator;

/**
 * A value that has a label to show the user, for example as an entry of a choice.
 */
public interface Displayable {
    /**
     * Orders Displayables by their labels, ignoring case.
     */
    Comparator COMPARATOR = new LabelOrder();

    String getLabel();

    /**
     * Compares the labels of two Displayables.
     */
    final class LabelOrder implements Comparator {
        public int compare(Object first, Object second) {
            return Strings.compare(((Displayable) first).getLabel(), ((Displayable) second).getLabel());
        }
    }
}
