/*
 * Path collector that stores in values[0] the path reported for the action identical to target; a
 * later match overwrites an earlier one.
 */
package talvatra;

final class ValueCapturer extends ActionPathCollector {
  private final ActionModel target;
  private final String[] values;

  ValueCapturer(LabelProvider ctx, ActionModel target, String[] values) {
    super(ctx);

    this.target = target;
    this.values = values;
  }

  protected void onPath(String path, ActionModel action) {
    if (action == target) {
      values[0] = path;
    }
  }
}
