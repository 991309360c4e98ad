/*
 * Receives the saved upload paths and timestamp when an upload ends.
 */
package com.example.miniserver;

public interface JsCallback {
    void onEnd(String paths,String timestamp);
}
