package talvatra;

// H04-SKELETON
public interface LocalStatusFactoryContract {
}
