/*
 * A fixed set of status icons, each cut from one icon strip, with the state value picking the
 * column and four rows giving base, overlay, small and large images. Each instance with a
 * ConflictState is registered in a map so that forKind can find it. byKind and iconFactory are
 * declared before every instance because static initializers run in textual order. The bare static
 * blocks create instances that are reachable only through the map.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public final class StatusIcons {
  private static final IconFactory iconFactory = new IconFactory(Icons.getFiles(), 12, 12, 0);

  /**
   * Raw map from ConflictState to StatusIcons, filled by each constructor call during class
   * initialization.
   */
  private static final Map byKind = new HashMap();

  public static final StatusIcons normal = new StatusIcons(StatusKind.NORMAL, ConflictState.NORMAL);

  static {
    // Registered only in byKind with no field, so forKind(ConflictState.PROPERTIES_MODIFIED) is
    // the only way to reach it.
    new StatusIcons(StatusKind.PROPERTIES_MODIFIED, ConflictState.PROPERTIES_MODIFIED);
  }

  public static final StatusIcons added = new StatusIcons(StatusKind.ADDED, ConflictState.ADDED);
  public static final StatusIcons modified = new StatusIcons(StatusKind.MODIFIED, ConflictState.MODIFIED);
  public static final StatusIcons deleted = new StatusIcons(StatusKind.DELETED, ConflictState.DELETED);
  public static final StatusIcons unversioned = new StatusIcons(StatusKind.DELETED, null);
  /**
   * Instances with a null ConflictState are never put in the map and are reachable only through
   * their field.
   */
  public static final StatusIcons missing = new StatusIcons(StatusKind.MISSING, null);
  public static final StatusIcons ignored = new StatusIcons(StatusKind.IGNORED, null);
  public static final StatusIcons conflicted = new StatusIcons(StatusKind.CONFLICTED, ConflictState.CONFLICTED);
  public static final StatusIcons replaced = new StatusIcons(StatusKind.REPLACED, ConflictState.REPLACED);
  public static final StatusIcons locked = new StatusIcons(StatusKind.LOCKED, ConflictState.LOCKED);
  public static final StatusIcons external = new StatusIcons(StatusKind.EXTERNAL, ConflictState.EXTERNAL);

  static {
    new StatusIcons(StatusKind.COPIED, ConflictState.COPIED);
  }

  public static final StatusIcons obstructed = new StatusIcons(StatusKind.OBSTRUCTED, ConflictState.OBSTRUCTED);

  static {
    new StatusIcons(StatusKind.MERGED, ConflictState.MERGED);
  }

  public static final StatusIcons switched = new StatusIcons(StatusKind.SWITCHED, ConflictState.SWITCHED);
  public static final StatusIcons treeConflict = new StatusIcons(StatusKind.TREE_CONFLICT, ConflictState.TREE_CONFLICT);

  static {
    new StatusIcons(StatusKind.INCOMPLETE, ConflictState.INCOMPLETE);
  }

  public static final StatusIcons remoteChanged = new StatusIcons(StatusKind.REMOTE_CHANGED, ConflictState.REMOTE_CHANGED);

  private final Icon baseIcon;
  private final Icon overlayIcon;
  private final Icon smallIcon;
  private final Icon largeIcon;

  /**
   * Returns null for a state that was never registered.
   */
  public static StatusIcons forKind(ConflictState kind) {
    return (StatusIcons)byKind.get(kind);
  }

  private StatusIcons(int state, @Nullable ConflictState kind) {
    // state picks the column in the strip, and rows 0 to 3 hold the base, overlay, small and large
    // icons.
    baseIcon = iconFactory.getIcon(0, state);
    overlayIcon = iconFactory.getIcon(1, state);
    smallIcon = iconFactory.getIcon(2, state);
    largeIcon = iconFactory.getIcon(3, state);

    // each state may be registered only once
    if (kind != null) {
      // Registering the same ConflictState twice fails this assertion during class initialization.
      Assert.isTrue(byKind.get(kind) == null);
      byKind.put(kind, this);
    }
  }

  public Icon getBaseIcon() {
    return baseIcon;
  }

  public Icon getOverlayIcon() {
    return overlayIcon;
  }

  public Icon getSmallIcon() {
    return smallIcon;
  }

  public Icon getLargeIcon() {
    return largeIcon;
  }
}
