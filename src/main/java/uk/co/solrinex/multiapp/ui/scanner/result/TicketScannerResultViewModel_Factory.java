/*
 * Builds TicketScannerResultViewModel instances by keeping one provider per repository and asking
 * each of them only when get is called, so no repository is resolved while the factory is merely
 * created or stored. The static newTicketScannerResultViewModel skips providers and builds
 * directly from repositories the caller already holds.
 */
package uk.co.solrinex.multiapp.ui.scanner.result;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.AdRepository;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.TicketRepository;

public final class TicketScannerResultViewModel_Factory implements Factory<TicketScannerResultViewModel> {
  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<HelloRepository> helloRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  public TicketScannerResultViewModel_Factory(Provider<TicketRepository> ticketRepositoryProvider,
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.helloRepositoryProvider = helloRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public TicketScannerResultViewModel get() {
    // Every call asks all three providers again and passes their results in the constructor's
    // order (ticket, hello, then ad), so each view model gets whatever instances the providers'
    // scopes yield.
    return new TicketScannerResultViewModel(ticketRepositoryProvider.get(), helloRepositoryProvider.get(), adRepositoryProvider.get());
  }

  public static TicketScannerResultViewModel_Factory create(
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    // Only wraps the providers; nothing is resolved until get runs.
    return new TicketScannerResultViewModel_Factory(ticketRepositoryProvider, helloRepositoryProvider, adRepositoryProvider);
  }

  public static TicketScannerResultViewModel newTicketScannerResultViewModel(
      TicketRepository ticketRepository, HelloRepository helloRepository,
      AdRepository adRepository) {
    return new TicketScannerResultViewModel(ticketRepository, helloRepository, adRepository);
  }
}
