/*
 * Runnable that shows a RetryDialog with the held error text, the attempt count and the
 * downloader's server details, and puts the user's choice into result[0] for LicenseDownloader to
 * act on.
 */
package talvatra;

class RetryPrompt implements Runnable {
    final Holder errorHolder;
    final int attempt;
    final int[] result;
    final LicenseDownloader downloader;

    RetryPrompt(LicenseDownloader downloader, Holder errorHolder, int attemt, int[] result) {
        this.downloader = downloader;
        this.errorHolder = errorHolder;
        this.attempt = attemt;
        this.result = result;
    }

    public void run() {
        RetryDialog dialog = new RetryDialog(LicenseTexts.licenseLabel(), (String) errorHolder.get(), attempt, downloader.context, downloader.licenseContext.getEdition(), downloader.licenseContext.isAvailable(), downloader.licenseContext.getRequestData(), downloader.licenseContext.getServerUrl());
        result[0] = dialog.showAndGetChoice();
    }
}
