/*
 * Opens the help viewer on the bundled help content, or shows an error dialog when that resource
 * is missing.
 */
package talvatra;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public final class HelpAction extends Task {
  // Attributes
  private final ParentWindow parent;
  private final HelpConfiguration helpConfiguration;

  public HelpAction(@NotNull ParentWindow parent, @NotNull HelpConfiguration aHelpConfiguration) {
    this.parent = parent;
    helpConfiguration = aHelpConfiguration;
  }

  // public

  @Override
  public void run() {
    // The leading slash resolves the path from the classpath root, not from this class's package.
    InputStream contentStream = getClass().getResourceAsStream("/content.xml");
    if (contentStream == null) {
      Dialogs.showError(
              "TalvaTra Help", "Could not find the help files!", null, false, parent);
      return;
    }

    try {
      // Further help resources are resolved relative to the location this class was loaded from.
      HelpResourceLoader resourceProvider = new HelpResourceLoader(ResourceUtils.getLocation(getClass()));
      new HelpViewer("TalvaTra Help", new HelpContentStream(contentStream), resourceProvider, helpConfiguration).show();
    }
    catch (HelpException e) {
      Assert.unexpected(e);
    }
  }

}
