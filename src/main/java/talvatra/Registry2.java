package talvatra;

/**
 * A Registry for the standalone files of menus, toolbars and accelerators.
 */
public interface Registry2 extends Registry {
}
