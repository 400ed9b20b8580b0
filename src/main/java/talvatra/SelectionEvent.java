package talvatra;

// H04-SKELETON
public class SelectionEvent {
}
