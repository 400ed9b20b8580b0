package talvatra;

/**
 * The collection a list-based MultiMap keeps for a key with more than one value: the values in
 * the order they were put, each once.
 */
interface Product extends ValueCollection {
}
