/*
 * Holds one TunnelSpec, which saveTo writes and loadFrom reads under the key "tunnel";
 * stateChanged ignores every notification.
 */
package talvatra;

public final class TunnelSettings implements ServerStateListener {
  private TunnelSpec tunnel;

  public void stateChanged(boolean enabled) {
  }

  public TunnelSpec getTunnel() {
    return this.tunnel;
  }

  public void setTunnel(TunnelSpec tunnel) {
    this.tunnel = tunnel;
  }

  public void saveTo(SettingsWriter writer) {
    if (writer == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    writer.write("tunnel", this.tunnel);
  }

  public void loadFrom(Reader reader) throws ReadException {
    if (reader == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    // The current value is handed to read along with the key, and whatever read returns replaces
    // it.
    this.tunnel = (TunnelSpec) reader.read("tunnel", this.tunnel);
  }
}
