package talvatra;

import java.util.Comparator;

/**
 * Orders objects by a text that the subclass derives from each one, ignoring case; a missing text
 * sorts first.
 */
abstract class StringKey implements Comparator {

    protected abstract String textOf(Object object);

    @Override
    public int compare(Object o1, Object o2) {
        String text1 = textOf(o1);
        String text2 = textOf(o2);
        if (text1 == null || text2 == null) {
            return text1 == null ? (text2 == null ? 0 : -1) : 1;
        }
        return Strings.compare(text1, text2);
    }
}
