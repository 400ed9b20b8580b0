/*
 * Background job that requests a license from the server and writes it to the license file. Each
 * attempt opens a connection to the URL built from getProductId, sends one UTF string from
 * formatRequest, and reads back either a length-prefixed license body or an error message with a
 * code. A license is written to disk and the wizard reloaded on the event thread. Server errors
 * and I/O failures go to dialogs run on the event thread, whose choices come back through
 * one-element arrays and can recreate the license file or trigger a retry.
 */
package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public final class LicenseDownloader implements Job {
    private final File licenseFile;
    final ParentWindow context;
    final WizardDialog parentFrame;
    final LicenseContext licenseContext;

    public LicenseDownloader(File licenseFile, ParentWindow context, WizardDialog parentFrame, LicenseContext licenseContext) {
        if (licenseFile == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (parentFrame == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (licenseContext == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        this.licenseFile = licenseFile;
        this.context = context;
        this.parentFrame = parentFrame;
        this.licenseContext = licenseContext;
    }

    public void execute(ProgressMonitor parameter, CancelMonitor cancelMonitor) {
        if (parameter == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (cancelMonitor == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }

        parameter.setStatus(LicenseTexts.requestingText(licenseContext.getHost()));
        // Counts failed attempts; RetryPrompt receives it, starting at 0.
        int retries = 0;
        while (true) {
            // Fresh holders on each attempt, so nothing from a failed try carries over.
            Holder errorMessage = new Holder();
            // NaN while a request runs; reset to 0.0 on any failure and set to 1.0 after a write.
            parameter.setFraction(Double.NaN);
            try {
                Waiter.waitFor(1.0);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Holder queryMessage = new Holder();
                Holder tmpErrorCode = new Holder();
                // A malformed URL is also an IOException, so it too ends in the retry prompt.
                URL url = new URL(licenseContext.getProductId());
                URLConnection connection = ConnectionFactory.open(url, 20000, 20000, licenseContext.getRequestData());
                connection.setDoOutput(true);
                DataOutputStream stream = new DataOutputStream(connection.getOutputStream());
                try {
                    long then1 = TimeSource.primary();
                    long then2 = TimeSource.secondary();
                    // The request text is built from two TimeSource readings taken just before
                    // sending.
                    String request = licenseContext.formatRequest(then1, then2);
                    stream.writeUTF(request);
                    DataInputStream reply = new DataInputStream(connection.getInputStream());
                    try {
                        // Reply format: a boolean; true is followed by an int length and that many
                        // bytes, false by a UTF message and one error-code byte.
                        boolean gotResult = reply.readBoolean();
                        if (gotResult) {
                            int len = reply.readInt();
                            // Lengths from 0 to 65536 are accepted; anything else is an I/O
                            // failure and goes to the retry prompt. Example: -1 or 70000 fail,
                            // while 0 writes an empty license file.
                            if (len < 0 || len > 65536) {
                                throw new IOException("Invalid response from license server.");
                            }

                            byte[] b = new byte[len];
                            reply.readFully(b);
                            baos.write(b);
                        } else {
                            queryMessage.set(reply.readUTF());
                            tmpErrorCode.set(new Byte(reply.readByte()));
                        }
                    } finally {
                        reply.close();
                    }
                } finally {
                    stream.close();
                }

                String serverMessage = (String) queryMessage.get();
                // A server message means no license was sent; a missing code byte would default to
                // 0.
                if (serverMessage != null) {
                    parameter.setFraction(0.0);
                    Byte errorObj = (Byte) tmpErrorCode.get();
                    byte errorCode = errorObj != null ? errorObj.byteValue() : 0;
                    handleServerError(serverMessage, errorCode);
                    return;
                }
                writeLicense(parameter, baos);
                break;
            } catch (IOException ioe) {
                licenseContext.getLogger().error(ioe.getMessage(), ioe);
                errorMessage.set(LicenseTexts.requestErrorText(licenseContext.getHost()));
                parameter.setFraction(0.0);
                // The choice comes back in needToRetry[0], which is read right after runOnEdt
                // returns.
                int retries2 = retries;
                int[] needToRetry = new int[1];
                Initializer.runOnEdt(new RetryPrompt(this, errorMessage, retries2, needToRetry));

                // Choice 4 first recreates the license file. Any choice other than 8 then ends the
                // job, and 8 counts the failure and loops for another attempt.
                if (needToRetry[0] == 4) {
                    recreateLicenseFile();
                }

                if (needToRetry[0] != 8) {
                    return;
                }

                retries++;
            }
        }
    }

    private void reportWriteError(IOException ioe, File licenseFile1) {
        licenseContext.getLogger().error(ioe.getMessage(), ioe);
        Dialogs.showError(LicenseTexts.licenseLabel(), "Creating the license file has failed.",
                "Maybe you don't have permission to create the file " + licenseFile1.getAbsolutePath() + ".", false, context);
    }

    private void recreateLicenseFile() {
        // Delete, then create, leaves an empty file; a failure reports the write error and skips
        // the reload.
        try {
            licenseFile.delete();
            licenseFile.createNewFile();
        } catch (IOException e) {
            reportWriteError(e, licenseFile);
            return;
        }

        Initializer.runOnEdt(new ReloadAfterCreateTask(this));
    }

    private void handleServerError(String errorMessage, byte errorCode) {
        // Code 7 shows the ErrorDialog, whose choice 4 recreates the license file; any other code
        // offers the manual-request choice dialog and ends.
        if (errorCode != 7) {
            ChoiceDialog.ask(LicenseTexts.licenseLabel(), errorMessage, LicenseTexts.manualRequestText(licenseContext.getEdition()), LicenseTexts.openBrowserLabel(), licenseContext.getEdition(), false, context);
        } else {
            int[] needRetry = new int[1];
            Initializer.runOnEdt(new ErrorDialogTask(this, errorMessage, needRetry));

            if (needRetry[0] != 4) {
                return;
            }

            recreateLicenseFile();
        }
    }

    private void writeLicense(ProgressMonitor parameter, ByteArrayOutputStream baos) {
        try {
            // The buffered body is written in one go; a write failure is reported and the reload
            // is skipped.
            FileOutputStream fos = new FileOutputStream(licenseFile);
            try {
                fos.write(baos.toByteArray());
            } finally {
                fos.close();
            }
        } catch (IOException ioe) {
            reportWriteError(ioe, licenseFile);
            return;
        }

        parameter.setFraction(1.0);
        // After the fraction reaches 1.0 and a pause, loadDefault runs on the event thread through
        // ReloadAfterWriteTask.
        Waiter.waitFor(0.5);
        Initializer.runOnEdt(new ReloadAfterWriteTask(this));
    }
}
