package talvatra;

/**
 * Where a layout places a component; what it holds is up to the layout.
 */
public interface Constraints {
}
