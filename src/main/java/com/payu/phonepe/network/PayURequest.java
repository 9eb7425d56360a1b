/*
 * Holds one outgoing request as plain mutable fields for URL, method, content type and body. Until
 * a setter replaces them, the method is POST and the content type is form-encoded; the URL and
 * body start as null.
 */
package com.payu.phonepe.network;

/**
 * One HTTPS request to a PayU server.
 */
public class PayURequest {

    private String url;
    private String method = "POST";
    private String contentType = "application/x-www-form-urlencoded";
    /**
     * Null until setBody is called; nothing here encodes the body to match contentType.
     */
    private String body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
