/* Part of the server stand-in (see StubServer): The shop. */
package com.galtatix.edaoxiu.server;

class ShopApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
