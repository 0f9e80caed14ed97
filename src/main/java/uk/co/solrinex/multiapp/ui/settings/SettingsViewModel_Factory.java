/*
 * Creates SettingsViewModel from a lottery repository and a ticket repository held as providers.
 * get resolves both at call time and passes them in constructor order, while create only builds
 * the factory. newSettingsViewModel constructs directly from repositories already at hand.
 */
package uk.co.solrinex.multiapp.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;
import uk.co.solrinex.multiapp.data.repositories.TicketRepository;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  public SettingsViewModel_Factory(Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider) {
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Lottery goes first, then ticket, matching the constructor; each call queries both providers
    // again.
    return new SettingsViewModel(lotteryRepositoryProvider.get(), ticketRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider) {
    return new SettingsViewModel_Factory(lotteryRepositoryProvider, ticketRepositoryProvider);
  }

  public static SettingsViewModel newSettingsViewModel(LotteryRepository lotteryRepository,
      TicketRepository ticketRepository) {
    // Bypasses the providers entirely, so the caller supplies both instances itself.
    return new SettingsViewModel(lotteryRepository, ticketRepository);
  }
}
