package talvatra;

/**
 * Thrown when a file to be merged as text turns out to hold binary content.
 */
final class BinaryFileException extends Exception {
    private final String fileName;

    BinaryFileException(String fileName) {
        super(fileName + " holds binary content");
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
