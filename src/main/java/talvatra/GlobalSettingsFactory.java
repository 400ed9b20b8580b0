/*
 * Factory whose create call returns a new empty settings object from Project2.createEmpty.
 */
package talvatra;

final class GlobalSettingsFactory implements Factory {
    public Copyable create() {
        return Project2.createEmpty();
    }
}
