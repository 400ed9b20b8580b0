/*
 * Callbacks for marking revisions in the log: a location notice, a test per revision number, and
 * an icon per revision number.
 */
package talvatra;

import javax.swing.Icon;

public interface RevisionPickListener {
    void onLocation(RevisionLocation location);
    boolean isAvailable(long revision);
    Icon iconFor(long revision);
}
