/*
 * Registry factory supplying a fresh ChangeReportSettings for each read.
 */
package talvatra;

final class ChangeReportSettingsFactory implements Factory {
  public Copyable create() {
    return new ChangeReportSettings();
  }
}
