/*
 * Holds a project's commit options: a bounded history of earlier log messages, the directory
 * depth, two flags for externals, and a map of pending messages keyed by repository URL.
 * writeSettings and readSettings use the same keys for the history, the depth and both flags. The
 * message map takes part in neither, so it lasts only as long as this object. Callers fill it
 * through replaceMessages and read it back per target through getLogMessage.
 */
package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class CommitSettings3 implements Copyable {
    private final LogMessageHistory previousLogMessages = new LogMessageHistory();
    private DepthSetting directoryDepth = DepthSetting.DEFAULT;
    private boolean descendIntoExternals;
    private boolean uniformCommitMessageForMultipleExternals;
    /**
     * Raw map from RepositoryUrl to message String, so lookups depend on the key type's equals and
     * hashCode.
     */
    private final Map messagesByTarget = new HashMap();

    public DepthSetting getDirectoryDepth() {
        return directoryDepth;
    }

    public void setDirectoryDepth(DepthSetting directoryDepth) {
        this.directoryDepth = directoryDepth;
    }

    public boolean isDescendIntoExternals() {
        return descendIntoExternals;
    }

    public void setDescendIntoExternals(boolean descendIntoExternals) {
        this.descendIntoExternals = descendIntoExternals;
    }

    public boolean isUniformCommitMessageForMultipleExternals() {
        return uniformCommitMessageForMultipleExternals;
    }

    public void setUniformCommitMessageForMultipleExternals(boolean uniformCommitMessageForMultipleExternals) {
        this.uniformCommitMessageForMultipleExternals = uniformCommitMessageForMultipleExternals;
    }

    public List getPreviousLogMessages() {
        return previousLogMessages.get();
    }

    public String getLogMessage(RepositoryUrl target) {
        // A null target takes whichever value the HashMap iterator yields first, which has no
        // fixed order when several targets are stored, and gets null when the map is empty; a
        // non-null target with no entry also gets null.
        if (target == null) {
            // Without a target, any stored message will do.
            final Collection values = messagesByTarget.values();

            return values.size() > 0 ? (String) values.iterator().next() : null;
        } else {
            return (String) messagesByTarget.get(target);
        }
    }

    public void replaceMessages(Map messages) {
        // Clearing first means targets absent from the new map lose their old messages; putAll
        // copies the entries, so later changes to the caller's map are not seen here.
        messagesByTarget.clear();
        messagesByTarget.putAll(messages);
    }

    public void addPreviousLogMessage(String logMessage, int maxSize) {
        if (StringUtils.isEmpty(logMessage)) {
            return;
        }

        previousLogMessages.add(logMessage, maxSize);
    }

    public void clearPreviousLogMessages() {
        previousLogMessages.clear();
    }

    public void writeSettings(@NotNull SettingsWriter w) {
        previousLogMessages.write("previousLogMessages", w);

        SettingsHelper.write(w, "directoryDepth", directoryDepth);
        w.write("descendIntoExternals", descendIntoExternals);
        w.write("uniformCommitMessageForMultipleExternals", uniformCommitMessageForMultipleExternals);
    }

    public void readSettings(@NotNull Reader r) throws ReadException {
        previousLogMessages.read("previousLogMessages", r);

        // Each read passes the current value as its default, so a key missing from the stored
        // settings keeps the value already held.
        directoryDepth =
                (DepthSetting) SettingsHelper.read(r, "directoryDepth", directoryDepth, DepthSetting.ALTERNATE);
        descendIntoExternals = r.read("descendIntoExternals", descendIntoExternals);
        uniformCommitMessageForMultipleExternals = r.read("uniformCommitMessageForMultipleExternals",
                                                          uniformCommitMessageForMultipleExternals);
    }
}
