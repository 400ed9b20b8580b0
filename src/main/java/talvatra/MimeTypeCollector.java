/*
 * Tracks whether a series of files share one MIME type. accept records one file's value, and
 * checkConsistent then compares it with the first file's type.
 */
package talvatra;

final class MimeTypeCollector {
    private MimeType firstType;
    private MimeType commonType;
    private String mimeType;

    public MimeTypeCollector() {
    }

    public void accept(final PropertyData a_data) {
        // Null data clears the value, so the next check sees this file as untyped.
        if (a_data == null) {
            this.mimeType = null;
            return;
        }
        this.mimeType = a_data.getValue();
    }

    public MimeType getCommonType() {
        return this.commonType;
    }

    /**
     * The first call fixes the reference type and later calls compare by identity. A single
     * mismatch clears commonType, and it stays null, since a later match does not restore it.
     */
    public boolean checkConsistent() {
        final MimeType type = MimeType.fromValue(this.mimeType);
        if (this.firstType == null) {
            this.firstType = type;
            this.commonType = type;
            return true;
        }
        if (this.firstType == type) {
            return true;
        }
        this.commonType = null;
        return false;
    }
}
