/*
 * Builds DrawHistoryViewModel instances from a LotteryRepository provider and a HelloRepository
 * provider. get() resolves both and passes them to newDrawHistoryViewModel, which calls the
 * constructor in the same argument order. The static create() and the public constructor build an
 * identical factory. The static newDrawHistoryViewModel also lets a caller that already holds both
 * repositories skip the providers.
 */
package uk.co.solrinex.multiapp.ui.draw.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;

public final class DrawHistoryViewModel_Factory implements Factory<DrawHistoryViewModel> {
  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<HelloRepository> helloRepositoryProvider;

  public DrawHistoryViewModel_Factory(Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<HelloRepository> helloRepositoryProvider) {
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.helloRepositoryProvider = helloRepositoryProvider;
  }

  @Override
  public DrawHistoryViewModel get() {
    // The providers are queried in parameter order, lottery before hello, on every call, and
    // nothing is cached between calls.
    return newDrawHistoryViewModel(lotteryRepositoryProvider.get(), helloRepositoryProvider.get());
  }

  public static DrawHistoryViewModel_Factory create(
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<HelloRepository> helloRepositoryProvider) {
    return new DrawHistoryViewModel_Factory(lotteryRepositoryProvider, helloRepositoryProvider);
  }

  public static DrawHistoryViewModel newDrawHistoryViewModel(LotteryRepository lotteryRepository,
      HelloRepository helloRepository) {
    return new DrawHistoryViewModel(lotteryRepository, helloRepository);
  }
}
