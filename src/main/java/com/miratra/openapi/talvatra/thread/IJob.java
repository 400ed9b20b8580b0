package com.miratra.openapi.talvatra.thread;

/**
 * Work that a plug-in hands the program to run in the background, reporting its progress.
 */
public interface IJob {
    void execute(ProgressViewer progress);
}
