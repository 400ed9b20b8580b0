/*
 * Makes empty CompareSettings for reading saved last-source entries.
 */
package talvatra;

final class PatchUrlsLastSourceFactory implements Factory {

    public Copyable create() {
        return CompareSettings.empty();
    }
}
