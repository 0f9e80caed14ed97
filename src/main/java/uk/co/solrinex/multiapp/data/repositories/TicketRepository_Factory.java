/*
 * Builds a TicketRepository for Dagger from the AppDatabase, a WebService and an EncryptionHelper.
 * Each get() asks all three providers again and passes the results by position to
 * newTicketRepository. That static method can also construct a repository directly, without
 * providers. The parameter order, database first, matches the LotteryRepository factory.
 */
package uk.co.solrinex.multiapp.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;
import uk.co.solrinex.multiapp.data.remote.services.WebService;
import uk.co.solrinex.multiapp.util.EncryptionHelper;

public final class TicketRepository_Factory implements Factory<TicketRepository> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<WebService> webServiceProvider;

  private final Provider<EncryptionHelper> encryptionHelperProvider;

  public TicketRepository_Factory(Provider<AppDatabase> dbProvider,
      Provider<WebService> webServiceProvider, Provider<EncryptionHelper> encryptionHelperProvider) {
    this.dbProvider = dbProvider;
    this.webServiceProvider = webServiceProvider;
    this.encryptionHelperProvider = encryptionHelperProvider;
  }

  @Override
  public TicketRepository get() {
    // Arguments are evaluated left to right, so the database provider is asked first on every
    // call.
    return newTicketRepository(dbProvider.get(), webServiceProvider.get(), encryptionHelperProvider.get());
  }

  public static TicketRepository_Factory create(Provider<AppDatabase> dbProvider,
      Provider<WebService> webServiceProvider, Provider<EncryptionHelper> encryptionHelperProvider) {
    return new TicketRepository_Factory(dbProvider, webServiceProvider, encryptionHelperProvider);
  }

  public static TicketRepository newTicketRepository(AppDatabase db, WebService webService,
      EncryptionHelper encryptionHelper) {
    return new TicketRepository(db, webService, encryptionHelper);
  }
}
