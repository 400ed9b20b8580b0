package talvatra;

import java.util.HashSet;

/**
 * The hash set a set-based MultiMap keeps for a key with more than one value.
 */
final class ValueSet extends HashSet implements ValueCollection {
}
