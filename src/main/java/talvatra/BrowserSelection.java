package talvatra;

public class BrowserSelection {
}
