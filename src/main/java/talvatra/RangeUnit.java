/*
 * Named unit for the relative span; its multiplier is its length in days, such as 7 for a week.
 */
package talvatra;

final class RangeUnit implements Displayable {
  private final String name;
  private final int multiplier;

  RangeUnit(final String name, final int multiplier) {
    this.name = name;
    this.multiplier = multiplier;
  }

  public String getLabel() {
    return name;
  }

  final int getMultiplier() {
    return multiplier;
  }
}
