/*
 * Callback through which a finished background request returns its string output.
 */
package com.quadevex.app.lunarossa.Api;

public interface AsyncResponse {
    void processFinish(String output);
}
