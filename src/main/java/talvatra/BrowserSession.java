package talvatra;

public class BrowserSession {
}
