/*
 * Ordered list of change sets plus an optional default. Every public method is synchronized on the
 * manager, so callers may also lock it to group several calls. assignFiles strips the files from
 * every set other than the target before adding them to the target. getOrCreate finds a set by its
 * message and otherwise creates one from a settings snapshot. Removing the default set also clears
 * the default.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ChangeSetManager {
  private final List changeSets = new ArrayList();
  private ChangeSet defaultChangeSet;


  public synchronized List getChangeSets() {
    // The view is backed by the live list, so later changes show through it.
    return Collections.unmodifiableList(changeSets);
  }

  public synchronized ChangeSet getDefaultChangeSet() {
    return defaultChangeSet;
  }

  /**
   * Returns all sets except the one set that holds every given entry. Example: entries a and b
   * both in S give all sets but S. If a is in S and b is in T, or any entry is in no set, all sets
   * are returned. Empty entries also return all sets.
   */
  public synchronized List getChangeSetsExcluding(Set entries) {
    ChangeSet first = null;
    for (Iterator i = entries.iterator(); i.hasNext();) {
      Object entry = i.next();

      ChangeSet set = findChangeSet(entry);
      if (set == null) {
        first = null;
        break;
      }
      else if (first == null) {
        first = set;
      }
      else if (first != set) {
        first = null;
        break;
      }
    }

    if (first == null) {
      return getChangeSets();
    }

    List sets = new ArrayList(changeSets);
    sets.remove(first);
    return Collections.unmodifiableList(sets);
  }

  public synchronized ChangeSet getOrCreate(SettingsSnapshot key) {
    if (key == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    for (Iterator i = changeSets.iterator(); i.hasNext();) {
      ChangeSet changeSet = (ChangeSet)i.next();
      // Compares each set's message with the key's name. The first match wins, and its flags are
      // left as they are even if they differ from the key.
      if (changeSet.getMessage().equals(key.getName())) {
        return changeSet;
      }
    }

    // The new set takes its message, delete-when-empty flag and committable-only flag from the
    // key, and it goes to the end of the list.
    ChangeSet changeSet = new ChangeSet();
    changeSet.setMessage(key.getName());
    changeSet.setDeleteWhenEmpty(key.isEnabled());
    changeSet.setCommittableOnly(key.isDetailed());

    changeSets.add(changeSet);

    return changeSet;
  }

  public synchronized void assignFiles(Set files, ChangeSet fileSet, boolean changeDefault) {
    for (Iterator sets = changeSets.iterator(); sets.hasNext();) {
      ChangeSet changeSet = (ChangeSet)sets.next();
      // With fileSet null the files are removed from every set; otherwise the target is skipped
      // and keeps its entries before addEntries runs.
      if (fileSet == null || changeSet != fileSet) {
        changeSet.removeEntries(files);
      }
    }

    if (fileSet != null) {
      fileSet.addEntries(files);

      // The default moves only when there is a target; with fileSet null it is unchanged.
      if (changeDefault) {
        defaultChangeSet = fileSet;
      }
    }
  }

  public synchronized boolean removeChangeSet(ChangeSet changeSet) {
    if (changeSet == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (defaultChangeSet == changeSet) {
      defaultChangeSet = null;
    }

    return changeSets.remove(changeSet);
  }

  public synchronized void moveChangeSet(ChangeSet changeSet, int direction) {
    if (changeSet == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // direction must be 1 or -1, and the new index must stay inside the list. Example: in a list
    // of 3, index 2 with +1 gives 3 and fails the assertion. canMoveChangeSet checks the same
    // bound without asserting.
    Assert.isTrue(Math.abs(direction) == 1);

    int i = changeSets.indexOf(changeSet);
    int newIndex = i + direction;
    Assert.isTrue(newIndex >= 0 && newIndex < changeSets.size());

    changeSets.remove(i);
    changeSets.add(newIndex, changeSet);
  }

  public synchronized boolean canMoveChangeSet(ChangeSet changeSet, int direction) {
    if (changeSet == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    Assert.isTrue(Math.abs(direction) == 1);

    int i = changeSets.indexOf(changeSet);
    // A set that is not in the list can never move.
    if (i < 0) {
      return false;
    }

    int newIndex = i + direction;
    return newIndex >= 0 && newIndex < changeSets.size();
  }

  public synchronized void renameChangeSet(ChangeSet changeSet, String name) {
    Assert.isTrue(changeSets.contains(changeSet));

    changeSet.setMessage(name);
  }

  public synchronized ChangeSet createChangeSet(String message, Set entries, boolean deleteWhenEmpty, boolean committableOnly) {
    ChangeSet changeSet = new ChangeSet();
    changeSet.setMessage(message);
    changeSet.setDeleteWhenEmpty(deleteWhenEmpty);
    changeSet.setCommittableOnly(committableOnly);
    changeSet.addEntries(entries);

    changeSets.add(changeSet);

    return changeSet;
  }

  public synchronized ChangeSet findChangeSet(Object entry) {
    if (entry == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    for (Iterator sets = changeSets.iterator(); sets.hasNext();) {
      ChangeSet changeSet = (ChangeSet)sets.next();
      if (changeSet.containsEntry(entry)) {
        return changeSet;
      }
    }

    return null;
  }

  public synchronized void removeEmptyChangeSets() {
    // Iterates a copy because removeChangeSet changes the list during the loop.
    Set sets = new HashSet(changeSets);
    for (Iterator i = sets.iterator(); i.hasNext();) {
      ChangeSet set = (ChangeSet)i.next();
      if (set.isDeleteWhenEmpty() && set.getEntryCount() == 0) {
        removeChangeSet(set);
      }
    }
  }
}
