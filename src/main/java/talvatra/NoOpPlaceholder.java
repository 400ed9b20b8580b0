/*
 * Empty class that declares no fields, methods or constructors.
 */
package talvatra;

class NoOpPlaceholder {
}
