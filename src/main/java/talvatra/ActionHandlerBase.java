package talvatra;

// H04-SKELETON
public abstract class ActionHandlerBase {
}
