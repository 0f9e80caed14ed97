/*
 * Builds a HelloRepository for Dagger from a WebService, the AppDatabase, an EncryptionHelper, a
 * LotteryRepository and an AdRepository. Since it takes other repositories, a get() here also asks
 * their providers, which may build them in turn. Each get() asks all five providers again. The
 * static create wraps providers in a new factory, and newHelloRepository constructs directly from
 * values the caller supplies.
 */
package uk.co.solrinex.multiapp.data.repositories;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;
import uk.co.solrinex.multiapp.data.remote.services.WebService;
import uk.co.solrinex.multiapp.util.EncryptionHelper;

public final class HelloRepository_Factory implements Factory<HelloRepository> {
  private final Provider<WebService> webServiceProvider;

  private final Provider<AppDatabase> dbProvider;

  private final Provider<EncryptionHelper> encryptionHelperProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  public HelloRepository_Factory(Provider<WebService> webServiceProvider,
      Provider<AppDatabase> dbProvider, Provider<EncryptionHelper> encryptionHelperProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.webServiceProvider = webServiceProvider;
    this.dbProvider = dbProvider;
    this.encryptionHelperProvider = encryptionHelperProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public HelloRepository get() {
    // Arguments are evaluated left to right, so the web service and database providers are asked
    // before the two repository providers. The results go to the constructor by position.
    return newHelloRepository(webServiceProvider.get(), dbProvider.get(), encryptionHelperProvider.get(), lotteryRepositoryProvider.get(), adRepositoryProvider.get());
  }

  public static HelloRepository_Factory create(Provider<WebService> webServiceProvider,
      Provider<AppDatabase> dbProvider, Provider<EncryptionHelper> encryptionHelperProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    return new HelloRepository_Factory(webServiceProvider, dbProvider, encryptionHelperProvider, lotteryRepositoryProvider, adRepositoryProvider);
  }

  public static HelloRepository newHelloRepository(WebService webService, AppDatabase db,
      EncryptionHelper encryptionHelper, LotteryRepository lotteryRepository,
      AdRepository adRepository) {
    // Passes the values straight to the constructor, so a caller supplying a null dependency gets
    // whatever that constructor does with it.
    return new HelloRepository(webService, db, encryptionHelper, lotteryRepository, adRepository);
  }
}
