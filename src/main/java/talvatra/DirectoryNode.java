package talvatra;

public class DirectoryNode {
}
