/*
 * Plain holder for a reply. code and data have no setter, so only message can change in code, and
 * each field stays null until something sets it.
 */
package com.example.nfc.base.base;

/**
 * The server's response envelope: code and message as text, and the payload.
 */
public class BaseModel<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}
