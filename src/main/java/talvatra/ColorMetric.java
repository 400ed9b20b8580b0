/*
 * Turns a log entry into a float; the time/revision scheme clamps it to 0..1.
 */
package talvatra;

interface ColorMetric {

  public float measure(LineEntry logEntry);
}
