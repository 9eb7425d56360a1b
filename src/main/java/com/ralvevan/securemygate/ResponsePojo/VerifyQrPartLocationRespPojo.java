package com.ralvevan.securemygate.ResponsePojo;

import com.ralvevan.securemygate.maincomponent.framework.IPojo;

import java.io.Serializable;

/**
 * A nested part of the QR verification answer that the app does not read.
 */
public class VerifyQrPartLocationRespPojo implements IPojo, Serializable {
}
