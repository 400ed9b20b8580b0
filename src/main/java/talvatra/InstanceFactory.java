package talvatra;

/**
 * A Factory whose instances are Persistable.
 */
public interface InstanceFactory extends Factory {
    Persistable create();
}
