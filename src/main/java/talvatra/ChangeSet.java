/*
 * Holds one change set: a set of entries, a message with a one-line short form, and two option
 * flags. Classes in the package set the message and add or remove entries. Other callers read the
 * entries through a read-only view or replace them all at once.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NotNull;

public final class ChangeSet {
    /**
     * A raw HashSet, so an entry added twice is kept once, and membership depends on the entries'
     * equals and hashCode.
     */
    private final Set entries;
    private String message;
    private String shortMessage;
    private boolean deleteWhenEmpty;
    private boolean committableOnly;

    ChangeSet() {
        this.entries = new HashSet();
    }

    @Override
    public String toString() {
        // Null until setMessage has been called, since only that method assigns shortMessage.
        return this.shortMessage;
    }

    public String getMessage() {
        return this.message;
    }

    public String getShortMessage() {
        return this.shortMessage;
    }

    public Set getEntries() {
        // A live read-only view: later changes made through this class show through it, but
        // callers cannot modify it.
        return Collections.unmodifiableSet((Set<?>) this.entries);
    }

    public int getEntryCount() {
        return this.entries.size();
    }

    public boolean isDeleteWhenEmpty() {
        return this.deleteWhenEmpty;
    }

    public void setDeleteWhenEmpty(final boolean a_deleteWhenEmpty) {
        this.deleteWhenEmpty = a_deleteWhenEmpty;
    }

    public boolean isCommittableOnly() {
        return this.committableOnly;
    }

    public void setCommittableOnly(final boolean a_committableOnly) {
        this.committableOnly = a_committableOnly;
    }

    void setMessage(final String a_message) {
        this.message = a_message;
        // A null message is shown as the placeholder text instead of being abbreviated.
        this.shortMessage = (a_message != null) ? this.abbreviate(a_message, 50) : "<no message>";
    }

    public boolean containsEntry(@NotNull final Object a_entry) {
        return this.entries.contains(a_entry);
    }

    public void replaceEntries(@NotNull final Set a_entries) {
        this.entries.clear();
        this.entries.addAll(a_entries);
    }

    void removeEntries(@NotNull final Set a_entries) {
        this.entries.removeAll(a_entries);
    }

    void addEntries(final Set a_entries) {
        this.entries.addAll(a_entries);
    }

    /**
     * Joins the non-empty lines with single spaces, then cuts the result to a_length characters
     * plus "..." if it is longer. For example, "Fix\r\n\r\nbug" becomes "Fix bug", and a
     * 60-character line becomes its first 50 characters followed by "...".
     */
    private String abbreviate(final String a_string, final int a_length) {
        final StringBuilder a_sb = new StringBuilder();
        final StringTokenizer a_st = new StringTokenizer(a_string, "\n\r", false);
        while (a_st.hasMoreTokens()) {
            final String a_token = a_st.nextToken();
            if (a_sb.length() > 0) {
                a_sb.append(' ');
            }
            a_sb.append(a_token);
        }
        final String a_strippedString = a_sb.toString();
        if (a_strippedString.length() <= a_length) {
            return a_strippedString;
        }
        return a_strippedString.substring(0, a_length) + "...";
    }
}
