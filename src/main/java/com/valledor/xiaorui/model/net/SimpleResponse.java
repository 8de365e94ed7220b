/*
 * Envelope for replies without a payload. toDataResponse lifts it into a DataResponse of any type,
 * so code that expects a DataResponse can take it.
 */
package com.valledor.xiaorui.model.net;

/**
 * A reply without a result entity.
 */
public class SimpleResponse {
    private String resultCode;
    private String resultMessage;

    /**
     * Copies only the code and message; resultEntity stays null whatever T is.
     */
    public <T> DataResponse<T> toDataResponse() {
        DataResponse<T> dataResponse = new DataResponse<>();
        dataResponse.setResultCode(resultCode);
        dataResponse.setResultMessage(resultMessage);
        return dataResponse;
    }
}
