/* Part of the server stand-in (see StubServer): Customer orders. */
package com.galtatix.edaoxiu.server;

class OrderApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
