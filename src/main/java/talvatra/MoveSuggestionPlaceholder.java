package talvatra;

/**
 * Empty class with no fields or methods, holding no state.
 */
class MoveSuggestionPlaceholder {
}
