/*
 * A log revision; sorted sets order it through Comparable.
 */
package talvatra;

public interface Revision extends Comparable, Displayable {
}
