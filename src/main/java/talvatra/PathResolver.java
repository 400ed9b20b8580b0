/*
 * Builds both absolute directories once from the Installation and keeps them in a Substitutions
 * table that unresolve uses. resolve checks the prefixes itself and consults the table only for
 * the "~" case. Both methods return null for null input.
 */
package talvatra;

import org.jetbrains.annotations.Nullable;

import java.io.File;

/**
 * Expands a leading "${talvatra.installation}" or "${talvatra.home}" into an absolute directory,
 * and unresolve goes back the other way.
 */
final public class PathResolver implements FileResolver2 {

  private final String installationPlaceholder = "${talvatra.installation}";
  private final String homePlaceholder = "${talvatra.home}";

  private final String installationPath;
  private final String homePath;

  private final Substitutions substitutions;

  public PathResolver(Installation installation) {
    installationPath = installation.getInstallationDirectory().getAbsolutePath();
    homePath = installation.getHomeDirectory().getAbsolutePath();

    substitutions = Substitutions.create();
    substitutions.put(installationPlaceholder, installationPath);
    substitutions.put(homePlaceholder, homePath);
  }

  public File resolve(@Nullable String path) {
    if (path == null) {
      return null;
    }

    final String editorPath;

    // Only a leading placeholder is expanded. For example, "${talvatra.home}/x" becomes homePath +
    // "/x".
    if (path.startsWith(installationPlaceholder)) {
      // No separator is added, so "${talvatra.installation}lib" becomes installationPath + "lib".
      // The installation prefix is tested before the home prefix.
      editorPath = installationPath + path.substring(installationPlaceholder.length());
    } else if (path.startsWith(homePlaceholder)) {
      editorPath = homePath + path.substring(homePlaceholder.length());
    } else if (substitutions.asText().contains("~") && path.startsWith("~/")) {
      // Used only when the table's text contains "~". In that case "~/docs" becomes the user.home
      // property plus "/docs", and the slash is kept because only one character is cut.
      editorPath = System.getProperty("user.home") + path.substring(1);
    } else {
      editorPath = path;
    }

    return new File(editorPath);
  }

  @Nullable
  public String unresolve(@Nullable File file) {
    if (file == null) {
      return null;
    }

    // Works on the absolute path, so a relative File is first made absolute against the current
    // directory.
    return substitutions.substitute(file.getAbsolutePath());
  }
}
