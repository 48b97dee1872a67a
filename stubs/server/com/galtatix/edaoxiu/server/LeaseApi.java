/* Part of the server stand-in (see StubServer): Lease and consumables. */
package com.galtatix.edaoxiu.server;

class LeaseApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
