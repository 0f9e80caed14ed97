/*
 * Produces NumberGeneratorHistoryViewModel instances backed by a TicketRepository: get() reads the
 * repository from the stored provider and routes it through the static
 * newNumberGeneratorHistoryViewModel to the constructor. create and the constructor only keep the
 * provider.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.TicketRepository;

public final class NumberGeneratorHistoryViewModel_Factory implements Factory<NumberGeneratorHistoryViewModel> {
  private final Provider<TicketRepository> ticketRepositoryProvider;

  public NumberGeneratorHistoryViewModel_Factory(
      Provider<TicketRepository> ticketRepositoryProvider) {
    this.ticketRepositoryProvider = ticketRepositoryProvider;
  }

  @Override
  public NumberGeneratorHistoryViewModel get() {
    return newNumberGeneratorHistoryViewModel(ticketRepositoryProvider.get());
  }

  public static NumberGeneratorHistoryViewModel_Factory create(
      Provider<TicketRepository> ticketRepositoryProvider) {
    return new NumberGeneratorHistoryViewModel_Factory(ticketRepositoryProvider);
  }

  /**
   * Bypasses the provider entirely; callers supply the TicketRepository themselves.
   */
  public static NumberGeneratorHistoryViewModel newNumberGeneratorHistoryViewModel(TicketRepository ticketRepository) {
    return new NumberGeneratorHistoryViewModel(ticketRepository);
  }
}
