/*
 * Builds BallSelectionViewModel instances from a lottery repository provider and a ticket
 * repository provider. create wraps the two providers, and get resolves each provider once per
 * call and passes both values to newBallSelectionViewModel, which calls the constructor. The
 * static method also lets callers build the view model from repositories they already hold.
 */
package uk.co.solrinex.multiapp.ui.checker.ballselection;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;
import uk.co.solrinex.multiapp.data.repositories.TicketRepository;

public final class BallSelectionViewModel_Factory implements Factory<BallSelectionViewModel> {
  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  public BallSelectionViewModel_Factory(
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider) {
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
  }

  @Override
  public BallSelectionViewModel get() {
    // Arguments are evaluated left to right, so on every get call the lottery provider is queried
    // before the ticket provider.
    return newBallSelectionViewModel(lotteryRepositoryProvider.get(), ticketRepositoryProvider.get());
  }

  public static BallSelectionViewModel_Factory create(
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider) {
    return new BallSelectionViewModel_Factory(
        lotteryRepositoryProvider, ticketRepositoryProvider);
  }

  public static BallSelectionViewModel newBallSelectionViewModel(
      LotteryRepository lotteryRepository, TicketRepository ticketRepository) {
    return new BallSelectionViewModel(lotteryRepository, ticketRepository);
  }
}
