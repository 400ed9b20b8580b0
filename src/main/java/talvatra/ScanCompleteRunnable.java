/*
 * Uninstalls the scan task when one was installed, then makes the owner's listener reload
 * everything.
 */
package talvatra;

class ScanCompleteRunnable implements Runnable
{
  final ProjectScanRunnable owner;

  ScanCompleteRunnable( ProjectScanRunnable owner )
  {
    this.owner = owner;
  }

  public void run()
  {
    if ( owner.callback != null )
    {
      owner.callback.uninstall();
    }
    owner.listener.reloadAll();
  }
}
