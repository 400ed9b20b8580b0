package talvatra;

/**
 * Client-side options of repository access.
 */
public interface ClientConfig extends CellStyleProvider {
    /**
     * Client options that set no style of their own draw cells plainly.
     */
    default CellStyle getCellStyle() {
        return CellStyle.PLAIN;
    }
}
