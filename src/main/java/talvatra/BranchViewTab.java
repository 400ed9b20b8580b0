/*
 * Dialog that hosts a BranchViewContent browser, with placement from the dialog settings and the
 * tag browser title. The browser builds the dialog's content panel, and opening the dialog starts
 * a load.
 */
package talvatra;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog showing the tag browser.
 */
public final class BranchViewTab extends AbstractPanelDialog {
  final BranchTagBrowser content;

  public BranchViewTab(final RepositoryUrl url, final String title, BranchViewContext context, ResultHandler2 o, final MessageAreaFactory ud, @NotNull ParentWindow parent) {
    super(2160, parent);

    this.content = new BranchViewContent(this, url, title, true, context, TagBranchFilter.BRANCHES_AND_TAGS, parent, context, ud, o);

    setPlacement(context.getPathResolver().getTagBrowserDialog());
    setTitle(BranchTagStrings.getTagBrowserTitle());
  }


  @Override
  @NotNull
  protected JComponent createContent(@NotNull JComponent panel) {
    return content.createComponent(panel);
  }

  @Override
  protected void onOpen() {
    super.onOpen();
    // force is false, so reopening with an unchanged layout and a loaded tree keeps that tree.
    content.reload(false);
  }
}
