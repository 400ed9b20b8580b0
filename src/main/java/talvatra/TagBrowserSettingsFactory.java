/*
 * Factory registered as "TagBrowserSettings" that returns a new TagBrowserSettings on each call.
 */
package talvatra;

final class TagBrowserSettingsFactory implements Factory {
    public Copyable create() {
        return new TagBrowserSettings();
    }
}
