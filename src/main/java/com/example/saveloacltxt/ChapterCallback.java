/*
 * Receives text chunks read from a file, or an error message.
 */
package com.example.saveloacltxt;

public interface ChapterCallback {
    void onData(String data);
    void onError(String errMsg);
}
