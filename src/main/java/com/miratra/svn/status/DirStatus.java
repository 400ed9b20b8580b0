package com.miratra.svn.status;

// H04-SKELETON
public class DirStatus {
}
