/*
 * Receives the resolved local checkout directory and depth from the local directory page's next
 * step.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface TargetSetter {
  void setTarget(@NotNull File target, @NotNull DepthSetting depth);
}
