/*
 * Builds the HTML summary shown on the wizard's last review step. The four setters fill its fields
 * from earlier steps. getHelpText reads them all and renders them as bold-tagged text joined by
 * line breaks. The setters therefore need to run before the help text is shown; a field that was
 * never set is appended as "null".
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * The inherited step shows getHelpText as its body and uses the summary title as its heading.
 */
public final class CheckOutDescription extends HelpTextStep {
  @NotNull
  private final ApplicationContext2 provider;
  private RepositoryUrl url;
  private String path;
  private String revision;
  private String localDirectory;
  private DepthSetting depth;
  private String projectName;
  private boolean export;
  private boolean addToProject;

  public CheckOutDescription(@NotNull ApplicationContext2 provider, @NotNull WizardDialog2 dialog) {
    super(CheckoutStrings.summaryTitle(), dialog);
    this.provider = provider;
  }

  @Override
  public String getDescription() {
    return CheckoutStrings.reviewChoicesText();
  }

  @Override
  protected String getHelpText() {
    // The text reads: action, path and revision on line one, repository on line two, local
    // directory on line three, depth on line four, then an optional project clause and a closing
    // period.
    StringBuilder builder = new StringBuilder();

    builder.append("<b>");
    if (export) {
      builder.append("Export");
    } else {
      builder.append("Check out");
    }
    builder.append("</b>");
    builder.append(" path ");
    builder.append("<b>");
    builder.append(path);
    builder.append("</b>");
    builder.append(" at revision ");
    builder.append("<b>");
    builder.append(revision);
    builder.append("</b>");
    builder.append("<br>");

    builder.append("from repository ");
    builder.append("<b>");
    // A saved connection profile for this URL gives a friendly display name; otherwise the URL's
    // own display string is shown.
    ConnectionProfile profile = provider.findProfile(url);
    if (profile != null) {
      builder.append(profile.getDisplayName());
    } else {
      builder.append(url.getDisplayString());
    }
    builder.append("</b>");
    builder.append("<br>");

    builder.append("to the local directory ");
    builder.append("<b>");
    builder.append(localDirectory);
    builder.append("</b>");
    builder.append("<br>");

    builder.append("using the depth ");
    builder.append("<b>");
    builder.append(DepthLabels.getLabel(depth));
    builder.append("</b>");

    // The project clause only applies to a checkout, not an export, and a project name wins over
    // the add-to-current-project flag.
    if (!export) {
      if (projectName != null) {
        builder.append("<br>and create a project named ");
        builder.append("<b>");
        builder.append(projectName);
        builder.append("</b>");
      } else if (addToProject) {
        builder.append("<br>and add this directory to the current project");
      }
    }

    builder.append(".");

    return builder.toString();
  }

  public void setUrl(RepositoryUrl url) {
    this.url = url;
  }

  public void setSourceAndRevision(ModelPath source, Long revision) {
    this.path = source.getPath();
    // A null revision means no fixed revision was picked, so the summary shows "HEAD" instead of a
    // number.
    this.revision = revision != null ? String.valueOf(revision) : "HEAD";
  }

  public void setLocalDirectory(File file, DepthSetting depth) {
    this.localDirectory = file.getAbsolutePath();
    this.depth = depth;
  }

  public void setProjectOptions(String projectName, boolean export, boolean addToProject) {
    this.projectName = projectName;
    this.export = export;
    this.addToProject = addToProject;
  }
}
