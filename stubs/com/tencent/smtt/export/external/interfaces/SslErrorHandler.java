// Stand-in for X5's SslErrorHandler: go on with or stop a load after a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
