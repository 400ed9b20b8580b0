/*
 * Popup menu entry labelled with a recorded URL; running it copies that URL's text into the owning
 * RelocateDialog's URL field.
 */
package talvatra;

final class RecentUrlAction extends Task
{
  private final RepositoryUrl url;
  final RelocateDialog owner;

  RecentUrlAction(RelocateDialog owner, RepositoryUrl url)
  {
    this.owner = owner;
    this.url = url;
    setLabel(url.getText());
  }

  @Override
  public void run()
  {
    this.owner.urlField.setText(this.url.getText());
  }
}
