/*
 * Builds CheckerDetailViewModel instances from three repository providers: hello, lottery and
 * ticket. create stores the providers, and get pulls one value from each and forwards them to
 * newCheckerDetailViewModel, which calls the constructor in the same argument order. The static
 * method also serves callers that already hold the repositories and need no providers.
 */
package uk.co.solrinex.multiapp.ui.checker.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;
import uk.co.solrinex.multiapp.data.repositories.TicketRepository;

public final class CheckerDetailViewModel_Factory implements Factory<CheckerDetailViewModel> {
  private final Provider<HelloRepository> helloRepositoryProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  public CheckerDetailViewModel_Factory(
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider) {
    this.helloRepositoryProvider = helloRepositoryProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
  }

  @Override
  public CheckerDetailViewModel get() {
    // Each get call queries hello, then lottery, then ticket, one call each, in Java's
    // left-to-right argument order; whether the values are fresh or shared depends on how each
    // provider supplies them.
    return newCheckerDetailViewModel(helloRepositoryProvider.get(), lotteryRepositoryProvider.get(), ticketRepositoryProvider.get());
  }

  public static CheckerDetailViewModel_Factory create(
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider) {
    return new CheckerDetailViewModel_Factory(
        helloRepositoryProvider, lotteryRepositoryProvider, ticketRepositoryProvider);
  }

  public static CheckerDetailViewModel newCheckerDetailViewModel(
      HelloRepository helloRepository, LotteryRepository lotteryRepository,
      TicketRepository ticketRepository) {
    return new CheckerDetailViewModel(helloRepository, lotteryRepository, ticketRepository);
  }
}
