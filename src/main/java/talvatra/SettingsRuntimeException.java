/*
 * Unchecked exception with no message or cause, constructible only within its package.
 */
package talvatra;

public final class SettingsRuntimeException extends RuntimeException {
  SettingsRuntimeException() {
  }
}
