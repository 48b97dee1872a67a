/* Part of the server stand-in (see StubServer): Repair and install ordering, devices and addresses. */
package com.galtatix.edaoxiu.server;

class OrderingApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
