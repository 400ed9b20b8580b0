/*
 * Final wizard page that shows the collected choices as HTML: the local directory, the repository
 * path, the profile name, and the project name if one was set. ImportWizard calls the setters as
 * the earlier pages advance. getHelpText reads the first three fields without null checks, so they
 * must be set before it runs.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

final class SummaryPage extends HelpTextStep {
  private File localDirectory;
  private ConnectionProfile repositoryLocation;
  private ModelPath targetPath;
  private String projectName;

  public SummaryPage(@NotNull ImportWizard wizard) {
    super(ImportStrings.getSummaryLabel(), wizard);
  }

  @Override
  public String getDescription() {
    return ImportStrings.getSummaryText();
  }

  @Override
  protected String getHelpText() {
    StringBuilder sb = new StringBuilder();

    sb.append("Associate the local directory ");
    sb.append("<b>");
    // Directory, path and profile are each wrapped in bold tags and joined with <br>, one per
    // line.
    sb.append(this.localDirectory.getAbsolutePath());
    sb.append("</b>");
    sb.append("<br>");
    sb.append("with the path ");
    sb.append("<b>");
    sb.append(this.targetPath.getPath());
    sb.append("</b>");
    sb.append("<br>");
    sb.append("in the repository ");
    sb.append("<b>");
    sb.append(this.repositoryLocation.getDisplayName());
    sb.append("</b>");

    // projectName is null until ProjectPage.next sends a name. With a name such as "app", the text
    // ends "…create a project named <b>app</b> for this directory."
    if (this.projectName != null) {
      sb.append("<br>");
      sb.append("and create a project named ");
      sb.append("<b>");
      sb.append(this.projectName);
      sb.append("</b>");
      sb.append(" for this directory");
    }
    sb.append(".");

    return sb.toString();
  }

  public void setLocalDirectory(File localDirectory) {
    this.localDirectory = localDirectory;
  }

  public void setRepositoryLocation(ConnectionProfile repositoryLocation) {
    this.repositoryLocation = repositoryLocation;
  }

  public void setTargetPath(ModelPath targetPath) {
    this.targetPath = targetPath;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }
}
