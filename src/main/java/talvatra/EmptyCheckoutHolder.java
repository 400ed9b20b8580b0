package talvatra;

/**
 * Declares no members, so it carries no state or behavior.
 */
class EmptyCheckoutHolder {
}
