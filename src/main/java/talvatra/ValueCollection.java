package talvatra;

/**
 * The collection a MultiMap keeps for a key with more than one value. Implementations are Sets,
 * as MultiMap.get hands them out as one.
 */
interface ValueCollection {
    boolean add(Object value);

    boolean remove(Object value);

    boolean isEmpty();
}
