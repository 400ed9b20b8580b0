/*
 * Writes a collection of property values onto one entry and skips properties whose stored value is
 * already equal. execute builds an operation factory from the target's context and loads the
 * entry's WORKING properties into a map keyed by name. It then writes each given property that is
 * new or changed. When removeMissing is set, it also writes a null value for each existing
 * property that is not among the given ones. Finally it reports the entry to the conflict
 * listener.
 */
package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

public final class PropertyApplier implements CompareSpec {
  private final EntryPath entry;
  private final Collection entries;
  private final boolean removeMissing;

  public PropertyApplier(@NotNull EntryPath entry, @NotNull Collection entries, boolean removeMissing) {
    this.entry = entry;
    // Copied into a HashSet, so later changes to the caller's collection don't reach execute and
    // equal entries collapse into one.
    this.entries = new HashSet(entries);
    this.removeMissing = removeMissing;
  }

  public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {
    SvnOperationFactory operationSupport = repository.createOperationFactory(target.createContext(progressMonitor, cancelMonitor));
    final Map existingProperties = loadExisting(entry, target, progressMonitor, cancelMonitor, repository);

    // Set the properties changed (or new)
    final Set names = new HashSet();

    for (Object e : entries) {
      final PropertyData propertyData = (PropertyData) e;

      final String name = propertyData.getName();
      // Every given name is recorded, including unchanged ones, so the removeMissing step does not
      // delete properties that were merely left as they were.
      names.add(name);
      final PropertyData existingData = (PropertyData) existingProperties.get(name);

      // Only rewrite modified entries
      if (existingData == null || !CompareUtil.equalsNullSafe(existingData.getValue(), propertyData.getValue())) {
        PropertyWriter.write(entry, propertyData, operationSupport);
      }
    }

    // Delete the missing properties
    if (removeMissing) {
      final Set missing = new HashSet(existingProperties.keySet());
      missing.removeAll(names);

      for (Object o : missing) {
        final String name = (String) o;
        // Here deletion is expressed to PropertyWriter as a property with a null value.
        final PropertyData data = PropertyData.create(name, null, false);
        PropertyWriter.write(entry, data, operationSupport);
      }
    }

    conflictListener.onAdded(entry);
  }


  private Map loadExisting(EntryPath entry, Target target, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor, Repository repository) {
    final Map map = new HashMap();

    final List properties = PropertiesTask.load(entry, SVNRevision.WORKING, repository, target, progressMonitor, cancelMonitor);
    for (Object property : properties) {
      final PropertyData data = (PropertyData) property;
      // If two loaded properties share a name, the later one replaces the earlier in the map.
      map.put(data.getName(), data);
    }

    return map;
  }
}
