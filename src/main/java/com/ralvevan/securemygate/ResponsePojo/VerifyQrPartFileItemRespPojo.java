/*
 * Describes one file item inside a QR-verify response, as Gson parses it. Scalar metadata sits
 * beside two nested objects, repository and headers, and each nested object is parsed by its own
 * class from the matching JSON object. Every field is a reference type, so any missing key gives
 * null, including the numeric and boolean ones.
 */
package com.ralvevan.securemygate.ResponsePojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

public class VerifyQrPartFileItemRespPojo implements IPojo, Serializable {

    @SerializedName("fieldName")
    @Expose
    private String fieldName;
    @SerializedName("contentType")
    @Expose
    private String contentType;


    /**
     * Boxed Boolean, so it can be null as well as true or false. Use Boolean.TRUE.equals rather
     * than unboxing in a condition.
     */
    @SerializedName("isFormField")
    @Expose
    private Boolean isFormField;
    @SerializedName("fileName")
    @Expose
    private String fileName;


    /**
     * Boxed Integer, so it is null when absent. A value beyond Integer's range would fail to parse
     * rather than fit here.
     */
    @SerializedName("size")
    @Expose
    private Integer size;
    @SerializedName("sizeThreshold")
    @Expose
    private Integer sizeThreshold;

    /**
     * Nested object parsed by VerifyQrPartFileItemRepoRespPojo. It stays null when the key is
     * missing.
     */
    @SerializedName("repository")
    @Expose
    private VerifyQrPartFileItemRepoRespPojo repository;

    /**
     * Holds a VerifyQrPartFileItemHeaderRespPojo, which in turn wraps the header map. Reaching the
     * map therefore takes two getters, and either one may return null.
     */
    @SerializedName("headers")
    @Expose
    private VerifyQrPartFileItemHeaderRespPojo headers;

    /**
     * The charset name is kept as text. Nothing here checks that it names a real charset.
     */
    @SerializedName("defaultCharset")
    @Expose
    private String defaultCharset;


    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Boolean getIsFormField() {
        return isFormField;
    }

    public void setIsFormField(Boolean isFormField) {
        this.isFormField = isFormField;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getSizeThreshold() {
        return sizeThreshold;
    }

    public void setSizeThreshold(Integer sizeThreshold) {
        this.sizeThreshold = sizeThreshold;
    }

    public VerifyQrPartFileItemRepoRespPojo getRepository() {
        return repository;
    }

    public void setRepository(VerifyQrPartFileItemRepoRespPojo repository) {
        this.repository = repository;
    }

    public VerifyQrPartFileItemHeaderRespPojo getHeaders() {
        return headers;
    }

    public void setHeaders(VerifyQrPartFileItemHeaderRespPojo headers) {
        this.headers = headers;
    }

    public String getDefaultCharset() {
        return defaultCharset;
    }

    public void setDefaultCharset(String defaultCharset) {
        this.defaultCharset = defaultCharset;
    }

}
