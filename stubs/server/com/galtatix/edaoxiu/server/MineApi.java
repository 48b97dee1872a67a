/* Part of the server stand-in (see StubServer): The mine tab, account and messages. */
package com.galtatix.edaoxiu.server;

class MineApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
