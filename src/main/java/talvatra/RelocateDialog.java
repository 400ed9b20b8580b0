/*
 * Modal dialog that asks for the URL to relocate a directory to. It shows the current URL in a
 * from-URL row, a to-URL field prefilled with the current URL, and a drop-down button listing URLs
 * from the relocation history. validate rejects text that equals the current URL or does not parse
 * as a URL. captureResult parses the field into selectedUrl, which callers read through
 * getSelectedUrl.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

final class RelocateDialog
  extends BaseDialog
  implements FormElement
{
  private final RepositoryUrl currentUrl;
  /**
   * Cached text that validate compares with the entered text as a plain string, so a differently
   * written form of the same URL still counts as changed.
   */
  private final String currentUrlText;
  private final RelocationHistory history;
  private RepositoryUrl selectedUrl;
  /**
   * Package-private so that RecentUrlAction can write a chosen history URL into it. It is assigned
   * in createComponent and stays null until then.
   */
  TextField urlField;

  public RelocateDialog(EntryPath file, @NotNull RepositoryUrl currentUrl, RelocationHistory history, @NotNull ParentWindow parent)
  {
    super(2160, RelocateStrings.getDirectoryTitle(file.getDisplayPath()), RelocateStrings.getUrlPrompt(), parent);
    if (currentUrl == null)
      throw new IllegalArgumentException("currentUrl");
    if (parent == null) {
      throw new IllegalArgumentException("parent");
    }
    this.currentUrl = currentUrl;
    currentUrlText = currentUrl.getText();
    this.history = history;
    setTitle(RelocateStrings.getActionName());
    getOkAction().setLabel(RelocateStrings.getCommandName());
  }

  @Override
  public void validate(ChangeSource source)
    throws ValidationException
  {
    if (source == null) throw new IllegalArgumentException("source");
    // urlField is the only source registered with this validator, in createComponent.
    Assert.isTrue(source == urlField);

    String text = urlField.requireValue();
    // Entering the unchanged current URL fails validation without a message.
    if (currentUrlText.equals(text)) throw new ValidationException();
    try {
      // The parsed result is discarded; the call only checks that the text parses, and a failure
      // appends SVNKit's message to the error.
      RepositoryUrl.of(SVNURL.parseURIDecoded(text));
    } catch (SVNException e) {
      throw new ValidationException("The entered URL is invalid. Details: " + e.getMessage());
    }
  }

  @Override
  @NotNull protected JComponent createComponent(@NotNull Container parent) {
    if (parent == null) throw new IllegalArgumentException("parent");

    JComponent container = ComponentFactory.createPanel(parent);

    CheckBox urlMessage = CheckBox.create(RelocateStrings.getFromUrlLabel(), container);
    urlMessage.setColumns(30);
    urlMessage.setText(currentUrlText);
    urlField = TextField.createLeft(RelocateStrings.getToUrlLabel(), container);
    // Prefilled with the current URL, so validation fails until the user edits it or picks a
    // history entry.
    urlField.setText(this.currentUrlText);
    getValidator().register(urlField, this);

    DropDownButton recentUrls = new DropDownButton(Labels.translate("Options"));
    // buildHistoryMenu returns null when no other URL is recorded, in which case the button gets a
    // null menu.
    recentUrls.setMenu(buildHistoryMenu());
    AbstractButton recentUrlButton = recentUrls.create(container);

    ComponentBatch batch = ComponentBatch.create();
    urlField.addComponents(batch);
    batch.add(recentUrlButton);
    batch.apply();

    GridLayoutBuilder b = new GridLayoutBuilder(container);
    b.addColumn();
    b.addGapColumn();

    b.addFillColumn();
    b.addGapColumn();

    b.addColumn();

    b.addRow();
    b.addGapRow();
    b.addRow();

    // Coordinates are (row, column). Labels sit in column 0 of rows 0 and 2, and the from-URL
    // component spans columns 2 to 4 of row 0. Row 2 holds the URL field in the fill column 2 and
    // the history button in column 4.
    b.add(urlMessage.getLabel(), 0, 0, true, false, false, false);
    b.add(urlMessage.getComponent(), 0, 2, 1, 3, true, false, true, false);
    b.add(urlField.getLabel(), 2, 0, true, false, false, false);
    b.add(urlField.getComponent(), 2, 2, true, false, true, false);
    b.add(recentUrlButton, 2, 4, false, false, false, false);

    return container;
  }

  @Override
  protected void onOpen()
  {
    super.onOpen();
    // Focus moves to the URL field after the base class's own open handling.
    this.urlField.requestFocus();
  }

  @Override
  protected void captureResult()
  {
    try {
      // Parses again because validate keeps no result; a parse failure here leaves selectedUrl
      // null.
      this.selectedUrl = RepositoryUrl.of(SVNURL.parseURIDecoded(this.urlField.requireValue()));
    }
    catch (SVNException e)
    {
      this.selectedUrl = null;
    }
  }

  /**
   * Null before captureResult has run, or when the entered text did not parse as a URL.
   */
  public RepositoryUrl getSelectedUrl()
  {
    return this.selectedUrl;
  }

  private JPopupMenu buildHistoryMenu()
  {
    // Targets this URL was relocated to before are listed first, and the remaining recorded
    // targets follow.
    List targetUrls = this.history.getTargetsOf(this.currentUrl);
    List otherUrls = this.history.getOtherUrls(this.currentUrl);
    // Removing the first group from the second keeps a URL from appearing in both groups.
    otherUrls.removeAll(targetUrls);

    if ((targetUrls.isEmpty()) && (otherUrls.isEmpty())) {
      return null;
    }
    // Returning null when both groups are empty gives the drop-down no menu at all.
    PopupMenuBuilder menu = new PopupMenuBuilder(false);

    for (RepositoryUrl u : (List<RepositoryUrl>) targetUrls) {
      menu.add(new RecentUrlAction(this, u));
    }

    // The separator is added even when one of the groups is empty.
    menu.addSeparator();
    for (RepositoryUrl u : (List<RepositoryUrl>) otherUrls) {
      menu.add(new RecentUrlAction(this, u));
    }
    return menu.build().getPopupMenu();
  }
}
