package talvatra;

// H04-SKELETON
public class LockInfo2 {
}
