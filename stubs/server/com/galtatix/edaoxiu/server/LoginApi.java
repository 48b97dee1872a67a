/* Part of the server stand-in (see StubServer): Login, registration and sign-in. */
package com.galtatix.edaoxiu.server;

class LoginApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
