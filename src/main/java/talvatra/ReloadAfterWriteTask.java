/*
 * Runnable that calls loadDefault on the downloader's wizard dialog once a downloaded license has
 * been written.
 */
package talvatra;

class ReloadAfterWriteTask implements Runnable {
    final LicenseDownloader downloader;

    ReloadAfterWriteTask(LicenseDownloader downloader) {
        this.downloader = downloader;
    }

    public void run() {
        downloader.parentFrame.loadDefault();
    }
}
