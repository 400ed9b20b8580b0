/*
 * Runnable that shows an ErrorDialog for a license server message, using the downloader's context
 * and edition, and leaves the user's choice in result[0] for the caller to read once it has run.
 */
package talvatra;

class ErrorDialogTask implements Runnable {
    final String message;
    final int[] result;
    final LicenseDownloader downloader;

    ErrorDialogTask(LicenseDownloader downloader, String message, int[] result) {
        this.downloader = downloader;
        this.message = message;
        this.result = result;
    }

    public void run() {
        ErrorDialog dialog = new ErrorDialog(LicenseTexts.licenseLabel(), message, downloader.licenseContext.getEdition(), downloader.licenseContext.isAvailable(), downloader.context);
        result[0] = dialog.showAndGetChoice();
    }
}
