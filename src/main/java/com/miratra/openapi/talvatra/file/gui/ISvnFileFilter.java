package com.miratra.openapi.talvatra.file.gui;

// H04-SKELETON
public class ISvnFileFilter {
}
