/*
 * Routes icon changes from the IconHolder base to the owning HtmlStatusLabel by overriding
 * applyIcon to call its setIcon.
 */
package talvatra;

import javax.swing.Icon;

class IconHolderAdapter extends IconHolder
{
  final HtmlStatusLabel owner;

  IconHolderAdapter(HtmlStatusLabel label, Icon icon)
  {
    super(icon);
    owner = label;
  }

  @Override
  protected void applyIcon(Icon icon)
  {
    owner.setIcon(icon);
  }
}
