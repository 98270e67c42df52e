/*
 * Runnable wrapper that calls connect on the IMService passed to its constructor.
 */
package com.melvivio.plug.im;

final class ConnectTask implements Runnable {

    final IMService service;

    ConnectTask(IMService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.connect(); // IM连接
    }

}
