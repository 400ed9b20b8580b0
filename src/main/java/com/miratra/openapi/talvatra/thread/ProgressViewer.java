package com.miratra.openapi.talvatra.thread;

/**
 * Shows a plug-in's progress: a message and the fraction of work done, from 0 to 1.
 */
public interface ProgressViewer {
    void setMessage(String message);

    void setProgress(double progress);
}
