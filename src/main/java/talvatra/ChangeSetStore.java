/*
 * Persisted holder for a list of change set settings, written and read under the key changeSets.
 * registerTypes maps the type names ChangeSets and ChangeSet to this class and to
 * PathGroupSettings, each with its factory, so that stored data can rebuild both.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChangeSetStore implements Copyable {
  public static void registerTypes(RegistryBuilder builder) {
    builder.register("ChangeSets", ChangeSetStore.class, new ChangeSetStoreFactory());
    builder.register("ChangeSet", PathGroupSettings.class, new ChangeSetFactory());
  }

  private final List changeSets = new ArrayList();

  public List getChangeSets() {
    return Collections.unmodifiableList(changeSets);
  }

  /**
   * Replaces the contents rather than the list itself, so views from getChangeSets show the new
   * entries.
   */
  public void setChangeSets(List changeSets) {
    if (changeSets == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    this.changeSets.clear();
    this.changeSets.addAll(changeSets);
  }


  public void saveState(SettingsWriter writer) {
    if (writer == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    writer.writeList("changeSets", changeSets);
  }

  public void loadState(Reader reader) {
    if (reader == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    reader.readList("changeSets", changeSets);
  }
}
