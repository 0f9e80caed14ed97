/*
 * Builds CheckerViewModel instances from lottery, ticket and hello repository providers, in that
 * order. create wraps the providers, and get draws one value from each and passes them to
 * newCheckerViewModel, which calls the constructor. This parameter order differs from
 * CheckerDetailViewModel_Factory, which takes hello first, so calls to create must follow each
 * factory's own signature.
 */
package uk.co.solrinex.multiapp.ui.checker.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;
import uk.co.solrinex.multiapp.data.repositories.TicketRepository;

public final class CheckerViewModel_Factory implements Factory<CheckerViewModel> {
  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<HelloRepository> helloRepositoryProvider;

  public CheckerViewModel_Factory(
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<HelloRepository> helloRepositoryProvider) {
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.helloRepositoryProvider = helloRepositoryProvider;
  }

  @Override
  public CheckerViewModel get() {
    // Queries lottery, then ticket, then hello, one get each per call by left-to-right argument
    // evaluation; a provider that throws stops construction before later providers are asked.
    return newCheckerViewModel(lotteryRepositoryProvider.get(), ticketRepositoryProvider.get(), helloRepositoryProvider.get());
  }

  public static CheckerViewModel_Factory create(
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<HelloRepository> helloRepositoryProvider) {
    return new CheckerViewModel_Factory(
        lotteryRepositoryProvider, ticketRepositoryProvider, helloRepositoryProvider);
  }

  public static CheckerViewModel newCheckerViewModel(
      LotteryRepository lotteryRepository, TicketRepository ticketRepository,
      HelloRepository helloRepository) {
    return new CheckerViewModel(lotteryRepository, ticketRepository, helloRepository);
  }
}
