/*
 * Supplies the RecursionOptions; RecursionPanel asks again on each use instead of keeping the
 * result.
 */
package talvatra;

public interface RecursionOptionsProvider {

  RecursionOptions getOptions2();

}
