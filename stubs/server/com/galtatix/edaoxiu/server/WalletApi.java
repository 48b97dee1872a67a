/* Part of the server stand-in (see StubServer): Wallet, coupons and invoices. */
package com.galtatix.edaoxiu.server;

class WalletApi implements StubServer.Endpoints {

    @Override
    public void register(final StubServer s) {
    }
}
