/*
 * Thread whose run calls start on the connecter field of the IMService it holds.
 */
package com.melvivio.plug.im;

final class ConnectionThread extends Thread {

    final IMService service;

    ConnectionThread(IMService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.connecter.start();
    }
}
