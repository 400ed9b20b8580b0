/*
 * Builds the tabbed about dialog: credits drawn as text onto a copy of the splash image, program
 * information, licensee details and the license agreement viewer. The license and settings given
 * to the constructor feed the credits text, the settings path on the information tab and every row
 * of the licensee tab. `createContent` overrides the base dialog's content method and assembles
 * the four tabs. All dates use one shared long-style `DateFormat`.
 */
package talvatra;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.tmatesoft.svn.util.Version;

final class AboutDialogPanel extends AbstractPanelDialog {
  /**
   * Long date style in the default locale, shared by every date shown in the credits image and the
   * licensee tab.
   */
  private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);

  private final License license;
  private final Installation settings;

  public AboutDialogPanel(License license, Installation settings, ParentWindow parentWindow) {
    super(2144, parentWindow);

    if (parentWindow == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    this.license = license;
    this.settings = settings;
    setTitle(AboutTexts.getAboutTitle());
  }

  @Override
  protected JComponent createContent(JComponent ancestor) {
    if (ancestor == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Tabs appear in the order they are added: Credits, Information, Licensee, License Agreement.
    // Each child is built with the tab pane as its ancestor.
    final JTabbedPane tabbedPane = ComponentFactory.createTabbedPane(ancestor);
    ComponentFactory.addTab(tabbedPane, "Credits", createCreditsPanel(tabbedPane));
    ComponentFactory.addTab(tabbedPane, "Information", createInformationPanel(tabbedPane));
    ComponentFactory.addTab(tabbedPane, "Licensee", createLicenseePanel(tabbedPane));
    ComponentFactory.addTab(
      tabbedPane,
      "License Agreement",
      LicenseViewer.createViewer(tabbedPane));

    if (tabbedPane == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return tabbedPane;
  }

  private JComponent createCreditsPanel(Container ancestor) {
    Icon splash = Icons.getSplash();

    // The canvas matches the splash size and has an alpha channel, so transparent parts of the
    // splash stay transparent in the copy.
    BufferedImage image = new BufferedImage(
      splash.getIconWidth(),
      splash.getIconHeight(),
      BufferedImage.TYPE_INT_ARGB);

    Graphics2D graphics = image.createGraphics();
    try {
      // The splash is painted first, so the text drawn afterwards lies on top of it.
      splash.paintIcon(null, graphics, 0, 0);

      graphics.setColor(Color.WHITE);
      // On macOS the default font from `ComponentFactory2` is used; elsewhere a fixed 10-point
      // Verdana.
      graphics.setFont(OsCheck.isMacOs() ? ComponentFactory2.getDefaultFont() : new Font("Verdana", Font.PLAIN, 10));
      graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      // Text starts 278 pixels above the bottom edge of the splash. Each `drawLine` returns the y
      // for the next line, so the block grows downward from there.
      int y = splash.getIconHeight() - 278;

      // print the license line
      y = drawLine(describeLicense(license), graphics, y);
      // The free-updates line is drawn only when the license carries such a date; otherwise the
      // gap below follows the license line directly.
      if (license.getFreeUpdatesUntil() != null) {
        y = drawLine("Free Updates until " + dateFormat.format(license.getFreeUpdatesUntil()), graphics, y);
      }

      // leave some space
      y += 150;

      // print the "powered by x and y" lines
      y = drawLine("Powered by:", graphics, y);

      y = drawLine("   SVNKit" + getSvnKitVersionInfo() + ", Java\u2122 Subversion library, www.svnkit.com", graphics, y);
      // The returned y is discarded because this is the last line drawn.
      drawLine("   JIDE Docking Framework and JIDE Common Layer, www.jidesoft.com", graphics, y);

    }
    finally {
      // Disposing in finally releases the graphics context even if painting or text layout throws.
      graphics.dispose();
    }

    return new ImagePanel(new ImageIcon(image), ancestor);
  }

  private JComponent createInformationPanel(Container ancestor) {
    JComponent panel = ComponentFactory.createPanel(ancestor);

    ProductInfo pd = ProductInfo.current();

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);

    builder.addRow();

    // Put some space before the panel
    builder.addGapColumn();
    builder.addGapRow();

    builder.addFillColumn();
    builder.addRow();

    builder.addGapRow();
    builder.addRow();

    builder.addGapRow();
    builder.addRow();

    builder.addFillRow();
    // These fixed row and column indices depend on the order of the `addRow`, `addGapRow` and
    // column calls above. Reordering those calls means updating these numbers.
    builder.add(LabeledValue.labelValue("Version", pd.getVersion(), panel), 0, 1);
    builder.add(LabeledValue.labelValue("Build Date", dateFormat.format(pd.getBuildDate()), panel), 2, 1);
    builder.add(LabeledValue.labelValue("Settings Path", Substitutions.instance().substitute(settings.getSettingsDir().getAbsolutePath()), panel), 4, 1);
    // `java.runtime.version` is a standard JVM property; if it is absent, null is passed as the
    // value.
    builder.add(LabeledValue.labelValue("Java Version", System.getProperty("java.runtime.version"), panel), 6, 1);

    return panel;
  }

  private JComponent createLicenseePanel(Container ancestor) {
    JComponent panel = ComponentFactory.createPanel(ancestor);

    LabeledValue nameLabel = LabeledValue.label(AboutTexts.getNameLabel(), panel);
    nameLabel.setValue(license.getName());

    LabeledValue addressLabel = LabeledValue.label(AboutTexts.getAddressLabel(), panel);
    addressLabel.setValue(license.getAddress());

    LabeledValue emailLabel = LabeledValue.label(AboutTexts.getEmailLabel(), panel);
    emailLabel.setValue(license.getEmail());

    LabeledValue editionLabel = LabeledValue.label(AboutTexts.getEditionLabel(), panel);
    editionLabel.setValue(license.describeEdition(true));

    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addGapColumn();

    // Put some space before the panel
    int rowY = builder.addFillColumn();
    builder.addGapRow();

    builder.add(nameLabel, builder.addRow(), rowY);
    builder.addGapRow();
    builder.add(addressLabel, builder.addRow(), rowY);
    builder.addGapRow();
    builder.add(emailLabel, builder.addRow(), rowY);
    builder.addGapRow();

    // Shown only for professional, non-demo licenses, and hidden for a per-user license with zero
    // users. For example, professional per-user with 0 users shows nothing, while professional
    // non-per-user with 0 users shows "0".
    if (license.isProfessional() && !license.isDemo() && (!license.isPerUser() || license.getUserCount() != 0)) {
      LabeledValue userCountLabel = LabeledValue.label(AboutTexts.getUserCountLabel(), panel);
      userCountLabel.setValue(String.valueOf(license.getUserCount()));

      builder.add(userCountLabel, builder.addRow(), rowY);
      builder.addGapRow();
    }

    builder.add(editionLabel, builder.addRow(), rowY);
    builder.addGapRow();

    Date freeUpdatesUntil = license.getFreeUpdatesUntil();
    Date demoUntil = license.getDemoUntil();

    // At most one date row is added: a free-updates date takes precedence over a demo date.
    if (freeUpdatesUntil != null) {
      LabeledValue freeUpdatesUntilLabel = LabeledValue.label(AboutTexts.getFreeUpdatesLabel(), panel);
      freeUpdatesUntilLabel.setValue(dateFormat.format(freeUpdatesUntil));
      builder.add(freeUpdatesUntilLabel, builder.addRow(), rowY);
    }
    else if (demoUntil != null) {
      LabeledValue demoUntilLabel = LabeledValue.label(AboutTexts.getDemoUntilLabel(), panel);
      demoUntilLabel.setValue(dateFormat.format(demoUntil));
      builder.add(demoUntilLabel, builder.addRow(), rowY);
    }

    return panel;
  }

  /**
   * Checks run in a fixed order, so a personalized demo never falls through to plain demo.
   * Professional with 1 user gives "License: Professional (Single User)", with 5 users "License:
   * Professional (5 Users)". A per-user license with 0 users shows only its edition text.
   */
  private String describeLicense(License license) {
    StringBuilder text = new StringBuilder();

    text.append("License: ");

    if (license.isPersonalizedDemo()) {
      text.append("Personalized Demo until ");
      text.append(dateFormat.format(license.getDemoUntil()));
    }
    else if (license.isDemo()) {
      text.append("Demo until ");
      text.append(dateFormat.format(license.getDemoUntil()));
    }
    else if (license.isPerUser()) {
      text.append(license.describeEdition(false));
      if (license.getUserCount() > 0) {
        text.append(" (");
        text.append(license.getUserCount());
        text.append(" Users)");
      }
    }
    else if (license.isProfessional()) {
      text.append("Professional (");
      if (license.getUserCount() > 1) {
        text.append(license.getUserCount());
        text.append(" Users");
      }
      else {
        text.append("Single User");
      }
      text.append(")");
    }
    else {
      text.append("Foundation");
    }

    return text.toString();
  }

  /**
   * The baseline is the top y plus the font ascent at a fixed x of 9. The result advances y by the
   * font height, so y 100 with height 13 returns 113.
   */
  private int drawLine(String text, Graphics2D g, int y) {
    g.drawString(text, 9, y + g.getFont().getLineMetrics(text, g.getFontRenderContext()).getAscent());

    return y + g.getFontMetrics().getHeight();
  }

  /**
   * Extracts the versions from the `SVNKit` version string: "SVNKit/A.B SVN/C.D rest" yields " A.B
   * (compatible to SVN C.D)". If the `SVNKit/` token is missing or has no space after it, the
   * result is empty. The SVN part is optional.
   */
  private static String getSvnKitVersionInfo() {
    String svnKitVersionInfo = "";

    String versionString = Version.getVersionString();
    String startTag = "SVNKit/";
    int startIndex = versionString.indexOf(startTag);
    // The search for the space starts at the tag, so it finds the space that ends this token; a
    // token at the very end of the string is not found.
    int endIndex = startIndex < 0 ? -1 : versionString.indexOf(' ', startIndex);
    if (startIndex >= 0 && endIndex >= 0) {
      StringBuilder buffer = new StringBuilder();
      buffer.append(' ');

      buffer.append(versionString.substring(startIndex + startTag.length(), endIndex));

      startTag = "SVN/";
      startIndex = versionString.indexOf(startTag);
      endIndex = startIndex < 0 ? -1 : versionString.indexOf(' ', startIndex);
      if (startIndex >= 0 && endIndex > 0) {
        buffer.append(" (compatible to SVN ");
        buffer.append(versionString.substring(startIndex + startTag.length(), endIndex));
        buffer.append(")");
      }

      svnKitVersionInfo = buffer.toString();
    }
    return svnKitVersionInfo;
  }
}
