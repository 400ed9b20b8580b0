package talvatra;

public class SelectionContext {
}
