/*
 * Builds a multipart/form-data POST as it goes. The constructor opens the connection, sets the
 * headers and opens the output stream. Each addFormField or addFilePart then writes one part
 * straight to that stream, and finish writes the closing boundary, reads the reply and
 * disconnects. Calls must come in that order, because finish closes the stream. The user and
 * tenant headers are read from ApplicationController's preferences, so its init must have run
 * first.
 */
package com.ralvevan.securemygate.maincomponent.httphandler;

import com.ralvevan.securemygate.maincomponent.framework.ApplicationController;
import com.ralvevan.securemygate.utilites.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A multipart/form-data POST, sent with the same user and tenant headers as HttpHandlerAsyncTask.
 * Parts are written as they are added; finish() ends the body and returns the server's answer.
 */
public class MultipartUtility {

    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream outputStream;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The boundary must not appear inside any part; a millisecond timestamp makes a clash
        // unlikely, but not impossible.
        boundary = "----SecureMyGate" + System.currentTimeMillis();
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestMethod(HTTPConstant.HTTP_POST);
        connection.setConnectTimeout(HTTPConstant.HTTP_CONNECTION_TIME_OUT);
        connection.setReadTimeout(HTTPConstant.HTTP_CONNECTION_READ_TIME_OUT);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        String userId = ApplicationController.getInstance().getValueFromPerference(Constants.PREF_USER_ID);
        // Each header is sent only when its preference holds a value; a missing id means no header
        // at all.
        if (userId != null) {
            connection.setRequestProperty("userid", userId);
            connection.setRequestProperty("userId", userId);
        }
        String tenantId = ApplicationController.getInstance().getValueFromPerference(Constants.PREF_TENANT_ID);
        if (tenantId != null) {
            connection.setRequestProperty("tenantId", tenantId);
        }
        // getOutputStream connects at once, so every request property has to be set above this
        // line.
        outputStream = connection.getOutputStream();
    }

    private void write(String text) throws IOException {
        // Text goes out in the charset given to the constructor; the file bytes in addFilePart are
        // written as they are, bypassing it.
        outputStream.write(text.getBytes(charset));
    }

    /**
     * A null value is sent as an empty field.
     */
    public void addFormField(String name, String value) throws IOException {
        write("--" + boundary + LINE_FEED);
        write("Content-Disposition: form-data; name=\"" + name + "\"" + LINE_FEED);
        write("Content-Type: text/plain; charset=" + charset + LINE_FEED + LINE_FEED);
        write((value == null ? "" : value) + LINE_FEED);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        write("--" + boundary + LINE_FEED);
        write("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE_FEED);
        write("Content-Type: " + URLConnection.guessContentTypeFromName(fileName) + LINE_FEED + LINE_FEED);
        // The file is copied in 4096-byte chunks, so it is never held in memory whole;
        // try-with-resources closes it even when a read fails.
        try (InputStream inputStream = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
        // This line break ends the part's data before the next boundary line.
        write(LINE_FEED);
    }

    /**
     * Ends the body and returns the answer; any status but 200 throws.
     */
    public String finish() throws IOException {
        // The trailing "--" marks the final boundary; without it the server cannot tell that the
        // body is complete.
        write("--" + boundary + "--" + LINE_FEED);
        outputStream.close();
        try {
            // getResponseCode completes the request and waits for the status, bounded by the read
            // timeout.
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server returned status " + status);
            }
            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks, so a multi-line answer comes back joined into
                    // one line.
                    response.append(line);
                }
            }
            return response.toString();
        } finally {
            // Runs after a successful read and after the non-200 throw alike.
            connection.disconnect();
        }
    }
}
