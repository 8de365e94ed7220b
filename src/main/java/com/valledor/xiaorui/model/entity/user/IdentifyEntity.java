/*
 * Read-only holder filled only by deserialization, since it has no setters and no constructor
 * arguments. It carries two server addresses, the enterprise name and three voice-service keys,
 * each exposed through a plain getter.
 */
package com.valledor.xiaorui.model.entity.user;

/**
 * The company lookup's answer: server addresses, enterprise name and the voice keys.
 */
public class IdentifyEntity {
    private String serviceAddress;
    private String dataServiceAddress;
    private String enterpriseName;
    private String apiKey;
    private String secretKey;
    private String appId;

    public String getServiceAddress() {
        return serviceAddress;
    }

    public String getDataServiceAddress() {
        return dataServiceAddress;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getAppId() {
        return appId;
    }
}
