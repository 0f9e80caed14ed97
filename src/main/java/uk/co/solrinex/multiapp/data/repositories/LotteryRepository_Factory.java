/*
 * Builds a LotteryRepository for Dagger from the AppDatabase, a WebService and an
 * EncryptionHelper. Each get() asks all three providers again and hands the results to
 * newLotteryRepository. That static method can also be called directly, bypassing the providers.
 * The order of parameters here, database first, differs from the ConfigRepository and
 * HelloRepository factories and must match this constructor.
 */
package uk.co.solrinex.multiapp.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;
import uk.co.solrinex.multiapp.data.remote.services.WebService;
import uk.co.solrinex.multiapp.util.EncryptionHelper;

public final class LotteryRepository_Factory implements Factory<LotteryRepository> {
  private final Provider<AppDatabase> dbProvider;

  private final Provider<WebService> webServiceProvider;

  private final Provider<EncryptionHelper> encryptionHelperProvider;

  public LotteryRepository_Factory(Provider<AppDatabase> dbProvider,
      Provider<WebService> webServiceProvider, Provider<EncryptionHelper> encryptionHelperProvider) {
    this.dbProvider = dbProvider;
    this.webServiceProvider = webServiceProvider;
    this.encryptionHelperProvider = encryptionHelperProvider;
  }

  @Override
  public LotteryRepository get() {
    // The providers are asked left to right, database first, and their results are passed by
    // position.
    return newLotteryRepository(dbProvider.get(), webServiceProvider.get(), encryptionHelperProvider.get());
  }

  public static LotteryRepository_Factory create(Provider<AppDatabase> dbProvider,
      Provider<WebService> webServiceProvider, Provider<EncryptionHelper> encryptionHelperProvider) {
    return new LotteryRepository_Factory(dbProvider, webServiceProvider, encryptionHelperProvider);
  }

  public static LotteryRepository newLotteryRepository(AppDatabase db, WebService webService,
      EncryptionHelper encryptionHelper) {
    return new LotteryRepository(db, webService, encryptionHelper);
  }
}
