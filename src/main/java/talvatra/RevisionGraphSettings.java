/*
 * Keeps the revision graph's ViewSettings, created on first access, and saves or loads them under
 * the "viewSettings" key. createRegistry registers both types with their factories so they can be
 * read back.
 */
package talvatra;

/**
 * Reads the settings for RevisionGraph.
 *
 */

public final class RevisionGraphSettings implements Copyable {
	private ViewSettings viewSettings;

  public static Registry createRegistry() {
    RegistryBuilder r = new RegistryBuilder();
    r.register("RevisionGraph", RevisionGraphSettings.class, new RevisionGraphSettingsFactory());
    r.register("ViewSettings", ViewSettings.class, new ViewSettingsFactory());
    return r;
  }

	public ViewSettings getViewSettings() {
		if (viewSettings == null) {
			viewSettings = new ViewSettings();
		}
		return viewSettings;
	}

  public void saveState(SettingsWriter w) {
    if (w == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Writes null when getViewSettings was never called. Loading that null makes the next
    // getViewSettings call create a new ViewSettings.
    w.writeObject("viewSettings", viewSettings);
	}

  public void loadState(Reader r) {
    if (r == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    viewSettings = (ViewSettings)r.readObject("viewSettings", (Copyable)null);
	}
}
