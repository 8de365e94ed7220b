/*
 * Generic reply envelope deserialized for each request. resultCode and resultMessage describe the
 * outcome, and resultEntity holds the typed payload. The setters let SimpleResponse build one
 * without a payload.
 */
package com.valledor.xiaorui.model.net;

/**
 * The server's reply: result code, message and the result entity.
 */
public class DataResponse<T> {
    private String resultCode;
    private String resultMessage;
    private T resultEntity;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public T getResultEntity() {
        return resultEntity;
    }

    public void setResultEntity(T resultEntity) {
        this.resultEntity = resultEntity;
    }
}
