/*
 * Creates a default Accelerators bound to the captured SettingsSource whenever the registry needs
 * a fresh instance.
 */
package talvatra;

final class AcceleratorsFactory implements Factory {
  
  final SettingsSource source;
  
  AcceleratorsFactory(SettingsSource source) {
    this.source = source;
  }
  
  public Copyable create() {
    return new Accelerators(source);
  }

}
