/*
 * Specializes the browser for the tag browser dialog by adding one TagBrowserAction button beside
 * refresh. The button is built from the owning tab's browser and that browser's tree cache, the
 * repository, and the owner's parent window.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

class BranchViewContent extends BranchTagBrowser {
  final BranchViewContext context;
  final MessageAreaFactory ud;
  final ResultHandler2 o;
  final BranchViewTab owner;

  BranchViewContent(BranchViewTab owner, RepositoryUrl url, String title, boolean b, BranchViewContext vc, TagBranchFilter tb, ParentWindow parent, BranchViewContext context, MessageAreaFactory ud, ResultHandler2 o) {
    super(url, title, b, vc, tb, parent);

    this.owner = owner;
    this.context = context;
    this.ud = ud;
    this.o = o;
  }

  @Override
  protected List createExtraActions() {
    // Called from createComponent, after BranchViewTab has assigned content, so owner.content is
    // this browser.
    return Collections.singletonList(new TagBrowserAction(owner.content, owner.content.getTreeModelCache(), context.getRepository(), ud, o, owner.getParentWindow()));
  }
}
