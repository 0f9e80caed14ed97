/*
 * Constructs NumberGeneratorViewModel from four repositories: HelloRepository, LotteryRepository,
 * TicketRepository and AdRepository. The constructor and create only store one provider per
 * repository. get() asks each provider for an instance and forwards them to
 * newNumberGeneratorViewModel, which passes them on to the view model's constructor.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.AdRepository;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;
import uk.co.solrinex.multiapp.data.repositories.TicketRepository;

public final class NumberGeneratorViewModel_Factory implements Factory<NumberGeneratorViewModel> {
  /**
   * One provider per constructor parameter; each is read only inside get().
   */
  private final Provider<HelloRepository> helloRepositoryProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<TicketRepository> ticketRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  public NumberGeneratorViewModel_Factory(
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    this.helloRepositoryProvider = helloRepositoryProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.ticketRepositoryProvider = ticketRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
  }

  @Override
  public NumberGeneratorViewModel get() {
    // Java evaluates arguments left to right, so the providers are asked in the order hello,
    // lottery, ticket, ad. If one throws, the later ones are never called and no view model is
    // built.
    return newNumberGeneratorViewModel(
        helloRepositoryProvider.get(),
        lotteryRepositoryProvider.get(),
        ticketRepositoryProvider.get(),
        adRepositoryProvider.get());
  }

  public static NumberGeneratorViewModel_Factory create(
      Provider<HelloRepository> helloRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<TicketRepository> ticketRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider) {
    return new NumberGeneratorViewModel_Factory(
        helloRepositoryProvider,
        lotteryRepositoryProvider,
        ticketRepositoryProvider,
        adRepositoryProvider);
  }

  /**
   * Parameter order here must match the NumberGeneratorViewModel constructor, because the values
   * are passed through by position.
   */
  public static NumberGeneratorViewModel newNumberGeneratorViewModel(
      HelloRepository helloRepository,
      LotteryRepository lotteryRepository,
      TicketRepository ticketRepository,
      AdRepository adRepository) {
    return new NumberGeneratorViewModel(
        helloRepository, lotteryRepository, ticketRepository, adRepository);
  }
}
