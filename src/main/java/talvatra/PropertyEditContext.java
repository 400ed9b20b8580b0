/*
 * Supplies the shared services, settings and credentials that a property editor is built from.
 */
package talvatra;

public interface PropertyEditContext {
  public Credentials getCredentials();
  public SvnSettings getSvnSettings();
  public DialogSettings getDialogSettings();
  public Accelerators getAccelerators();
  public EditionCheck getEditionCheck();
  public ListenerRegistry getListenerRegistry();
  public SettingsSource getSettingsSource();
}
