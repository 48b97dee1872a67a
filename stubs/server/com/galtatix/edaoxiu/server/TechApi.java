/* Part of the server stand-in (see StubServer): Technician service and print orders. */
package com.galtatix.edaoxiu.server;

class TechApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
