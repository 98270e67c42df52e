/*
 * Runnable that builds a fresh MessagePacket, sets only its version, and passes it to the static
 * IMService.sendPacket along with the held service.
 */
package com.melvivio.plug.im;

final class SendPacketTask implements Runnable {

    final IMService service;

    SendPacketTask(IMService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // A new packet is created on every run, so no packet state carries over between sends.
        MessagePacket packet = new MessagePacket(); // 版本号设为201
        packet.setVersion((short) 201);

        IMService.sendPacket(service, packet);
    }

}
