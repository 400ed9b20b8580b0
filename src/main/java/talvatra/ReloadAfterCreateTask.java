/*
 * Runnable that calls loadDefault on the downloader's wizard dialog after the license file has
 * been recreated.
 */
package talvatra;

class ReloadAfterCreateTask implements Runnable {
    final LicenseDownloader downloader;

    ReloadAfterCreateTask(LicenseDownloader downloader) {
        this.downloader = downloader;
    }

    public void run() {
        downloader.parentFrame.loadDefault();
    }
}
