/*
 * Builds DrawDetailViewModel instances from hello, lottery and ad repository providers. create
 * stores the three providers, and get draws one value from each and passes them to
 * newDrawDetailViewModel, which calls the constructor. Unlike the checker factories, it takes an
 * AdRepository and no TicketRepository, so the caller must supply an AdRepository provider.
 */
package uk.co.solrinex.multiapp.ui.draw.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.AdRepository;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;

public final class DrawDetailViewModel_Factory implements Factory<DrawDetailViewModel> {
  private final Provider<HelloRepository> helloRepositoryProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  public DrawDetailViewModel_Factory(
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.helloRepositoryProvider = helloRepositoryProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public DrawDetailViewModel get() {
    // Evaluates the hello, lottery and ad providers left to right, one call each; an exception
    // from any provider propagates and no view model is built.
    return newDrawDetailViewModel(helloRepositoryProvider.get(),
        lotteryRepositoryProvider.get(), adRepositoryProvider.get());
  }

  public static DrawDetailViewModel_Factory create(
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    return new DrawDetailViewModel_Factory(
        helloRepositoryProvider, lotteryRepositoryProvider, adRepositoryProvider);
  }

  public static DrawDetailViewModel newDrawDetailViewModel(
      HelloRepository helloRepository, LotteryRepository lotteryRepository,
      AdRepository adRepository) {
    return new DrawDetailViewModel(helloRepository, lotteryRepository, adRepository);
  }
}
