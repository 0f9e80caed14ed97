/*
 * Creates HomeViewModel instances from providers of HelloRepository, LotteryRepository,
 * AdRepository and the Android Application. get() resolves each provider once in declaration order
 * and hands the results to newHomeViewModel, which calls the constructor in that same order. The
 * static create() only wraps the public constructor. newHomeViewModel can be called directly when
 * all four dependencies are already at hand.
 */
package uk.co.solrinex.multiapp.ui.home;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.AdRepository;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HelloRepository> helloRepositoryProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  private final Provider<AdRepository> adRepositoryProvider;

  /**
   * The Application arrives through a provider like the repositories. Because the type is
   * Application, the view model receives the process-wide application object rather than an
   * activity.
   */
  private final Provider<Application> applicationProvider;

  public HomeViewModel_Factory(Provider<HelloRepository> helloRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<Application> applicationProvider) {
    this.helloRepositoryProvider = helloRepositoryProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomeViewModel get() {
    // All four values are resolved on each get() and are never cached in this factory.
    return newHomeViewModel(helloRepositoryProvider.get(), lotteryRepositoryProvider.get(), adRepositoryProvider.get(), applicationProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<HelloRepository> helloRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider,
      Provider<AdRepository> adRepositoryProvider, Provider<Application> applicationProvider) {
    return new HomeViewModel_Factory(helloRepositoryProvider, lotteryRepositoryProvider, adRepositoryProvider, applicationProvider);
  }

  public static HomeViewModel newHomeViewModel(HelloRepository helloRepository,
      LotteryRepository lotteryRepository, AdRepository adRepository, Application application) {
    return new HomeViewModel(helloRepository, lotteryRepository, adRepository, application);
  }
}
