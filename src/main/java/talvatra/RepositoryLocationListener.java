/*
 * Callback that receives a repository location and revision when the location changes.
 */
package talvatra;

public interface RepositoryLocationListener {
  void locationChanged(RepositoryUrl location, Long revision);
}
