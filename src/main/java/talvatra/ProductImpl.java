package talvatra;

import java.util.LinkedHashSet;

/**
 * The insertion-ordered set behind a list-based MultiMap key.
 */
final class ProductImpl extends LinkedHashSet implements Product {
}
