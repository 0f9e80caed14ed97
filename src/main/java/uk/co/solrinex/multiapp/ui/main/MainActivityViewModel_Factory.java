/*
 * Supplies MainActivityViewModel objects built from four repository providers: hello, ad,
 * notification and lottery. get() pulls one instance from each provider in that order and passes
 * them to newMainActivityViewModel, which invokes the constructor with matching argument
 * positions. The factory stores only the providers it was given. Whether repeated get() calls
 * share repositories therefore depends on how those providers are scoped.
 */
package uk.co.solrinex.multiapp.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.AdRepository;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<HelloRepository> helloRepoProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  public MainActivityViewModel_Factory(Provider<HelloRepository> helloRepoProvider,
      Provider<AdRepository> adRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider) {
    this.helloRepoProvider = helloRepoProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Each dependency is fetched fresh from its provider per call. A provider that throws makes
    // get() fail before any view model is built.
    return newMainActivityViewModel(helloRepoProvider.get(), adRepositoryProvider.get(), notificationRepositoryProvider.get(), lotteryRepositoryProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<HelloRepository> helloRepoProvider, Provider<AdRepository> adRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider) {
    return new MainActivityViewModel_Factory(helloRepoProvider, adRepositoryProvider, notificationRepositoryProvider, lotteryRepositoryProvider);
  }

  /**
   * Lets callers that already hold all four repositories build the view model without going
   * through providers.
   */
  public static MainActivityViewModel newMainActivityViewModel(HelloRepository helloRepo,
      AdRepository adRepository, NotificationRepository notificationRepository,
      LotteryRepository lotteryRepository) {
    return new MainActivityViewModel(helloRepo, adRepository, notificationRepository, lotteryRepository);
  }
}
