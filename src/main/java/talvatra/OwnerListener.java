/*
 * Keeps a reference to the browser and declares no table-event methods of its own.
 */
package talvatra;

class OwnerListener
  implements TableEventListener
{
  final BranchTagBrowser owner;

  OwnerListener(BranchTagBrowser browser)
  {
    owner = browser;
  }
}
