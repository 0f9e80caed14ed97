/*
 * Produces FetchDataViewModel objects from four providers: HelloRepository, ConfigRepository,
 * LotteryRepository and AppDatabase. get() asks each provider once, in that order, and forwards
 * the four results to newFetchDataViewModel, which passes them straight to the constructor. The
 * factory holds no state besides the providers, so one factory can serve any number of get()
 * calls.
 */
package uk.co.solrinex.multiapp.ui.fetchdata;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;
import uk.co.solrinex.multiapp.data.repositories.ConfigRepository;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;

public final class FetchDataViewModel_Factory implements Factory<FetchDataViewModel> {
  private final Provider<HelloRepository> helloRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<AppDatabase> dbProvider;

  public FetchDataViewModel_Factory(Provider<HelloRepository> helloRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider, Provider<AppDatabase> dbProvider) {
    this.helloRepositoryProvider = helloRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public FetchDataViewModel get() {
    // Every call resolves all four dependencies again, and nothing is kept here. If any provider
    // throws, the exception leaves get() before the view model is constructed, because arguments
    // are evaluated first.
    return newFetchDataViewModel(helloRepositoryProvider.get(), configRepositoryProvider.get(), lotteryRepositoryProvider.get(), dbProvider.get());
  }

  public static FetchDataViewModel_Factory create(
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider, Provider<AppDatabase> dbProvider) {
    return new FetchDataViewModel_Factory(helloRepositoryProvider, configRepositoryProvider, lotteryRepositoryProvider, dbProvider);
  }

  /**
   * Static entry point for code that already holds the four dependencies and needs no providers.
   */
  public static FetchDataViewModel newFetchDataViewModel(HelloRepository helloRepository,
      ConfigRepository configRepository, LotteryRepository lotteryRepository, AppDatabase db) {
    return new FetchDataViewModel(helloRepository, configRepository, lotteryRepository, db);
  }
}
