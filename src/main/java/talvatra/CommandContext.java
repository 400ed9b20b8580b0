package talvatra;

public class CommandContext {
}
