/*
 * Re-validates the location page each time the repository browser tree refreshes.
 */
package talvatra;

class LocationChangeListener implements Refreshable {
  final RepositoryLocationPage owner;

  LocationChangeListener(RepositoryLocationPage page) {
    this.owner = page;
  }

  public void refresh() {
    this.owner.validateCurrent();
  }
}
