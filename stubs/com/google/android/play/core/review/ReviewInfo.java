// Stand-in for Play in-app review's ReviewInfo (com.google.android.play:review): the token of one
// review flow, for the package it was requested for.
package com.google.android.play.core.review;

public class ReviewInfo {

    private final String packageName;

    ReviewInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return "ReviewInfo{packageName=" + packageName + "}";
    }
}
