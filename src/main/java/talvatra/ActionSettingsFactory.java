package talvatra;

final class ActionSettingsFactory implements Factory {
  public Copyable create() {
    // Fresh instance for the "AllActionSettings" entry; the reader fills it.
    return new AllActionSettings();
  }
}
