/* Part of the server stand-in (see StubServer): Enterprise management and team. */
package com.galtatix.edaoxiu.server;

class EnterpriseApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
