/*
 * Declares no fields or methods of its own.
 */
package talvatra;

class EmptyHolder
{
}
