/*
 * Visits the model below the root. The root is passed to the RemotePathSet, if there is one, and
 * is always descended. Every other entry is registered in the submodule map first. Externals stop
 * the walk at themselves, and other entries are descended only when there is no delegate or
 * collect returns true.
 */
package talvatra;

import java.util.Collection;

final class SubmoduleMapVisitor implements NodeVisitor<LogEntry3> {

      final ModelPath root;
      final RemotePathSet delegate;
      final SubmoduleMap submoduleMap;

      SubmoduleMapVisitor(ModelPath root, RemotePathSet delegate, SubmoduleMap submoduleMap) {
        this.root = root;
        this.delegate = delegate;
        this.submoduleMap = submoduleMap;
      }

      public boolean visit(LogEntry3 entry, Collection properties, Collection files, LogEntry3 model) {
        if (entry.getPath().equals(root)) {
          if (delegate != null) {
            delegate.collect(entry, properties, files);
          }
          return true;
        }

        final boolean forceSkipping = entry.isExternal();

        // Registration happens before the external check, so the external itself is recorded even
        // though the walk stops there.
        submoduleMap.register(entry);

        if (forceSkipping) {
          if (SubmoduleMap.log.isDebugEnabled()) {
            SubmoduleMap.log.debug("Stopping for external at " + entry.getLocation());
          }
          return false;
        }

        boolean descend = delegate == null || delegate.collect(entry, properties, files);

        if (!descend) {
          if (SubmoduleMap.log.isDebugEnabled()) {
            SubmoduleMap.log.debug("Stopping for other reasons at " + entry.getLocation());
          }
        }

        return descend;
      }
    }
