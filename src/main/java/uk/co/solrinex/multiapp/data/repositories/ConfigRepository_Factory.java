/*
 * Builds a ConfigRepository for Dagger from a WebService, the AppDatabase, an EncryptionHelper and
 * a LotteryRepository. The factory keeps only providers, so nothing is created until get() runs,
 * and every call of get() asks all four providers again. The static create wraps providers in a
 * new factory, and newConfigRepository builds an instance directly from values the caller already
 * holds.
 */
package uk.co.solrinex.multiapp.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;
import uk.co.solrinex.multiapp.data.remote.services.WebService;
import uk.co.solrinex.multiapp.util.EncryptionHelper;

public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
  private final Provider<WebService> webServiceProvider;

  private final Provider<AppDatabase> dbProvider;

  private final Provider<EncryptionHelper> encryptionHelperProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  public ConfigRepository_Factory(Provider<WebService> webServiceProvider,
      Provider<AppDatabase> dbProvider, Provider<EncryptionHelper> encryptionHelperProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider) {
    this.webServiceProvider = webServiceProvider;
    this.dbProvider = dbProvider;
    this.encryptionHelperProvider = encryptionHelperProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
  }

  @Override
  public ConfigRepository get() {
    // Java evaluates the arguments left to right, so the providers are asked in this order. The
    // results are passed by position, so their order must match the ConfigRepository constructor.
    return newConfigRepository(webServiceProvider.get(), dbProvider.get(), encryptionHelperProvider.get(), lotteryRepositoryProvider.get());
  }

  public static ConfigRepository_Factory create(Provider<WebService> webServiceProvider,
      Provider<AppDatabase> dbProvider, Provider<EncryptionHelper> encryptionHelperProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider) {
    return new ConfigRepository_Factory(webServiceProvider, dbProvider, encryptionHelperProvider, lotteryRepositoryProvider);
  }

  public static ConfigRepository newConfigRepository(WebService webService, AppDatabase db,
      EncryptionHelper encryptionHelper, LotteryRepository lotteryRepository) {
    return new ConfigRepository(webService, db, encryptionHelper, lotteryRepository);
  }
}
