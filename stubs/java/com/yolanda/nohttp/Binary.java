/*
 * Stand-in for NoHttp 1.1.0's com.yolanda.nohttp.Binary: a file part of a multipart form.
 */
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {

    String getFileName();

    /** Writes the content into the request body. */
    void writeTo(OutputStream out) throws IOException;
}
