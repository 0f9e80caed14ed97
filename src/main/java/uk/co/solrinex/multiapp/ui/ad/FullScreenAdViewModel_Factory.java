/*
 * Builds a FullScreenAdViewModel by constructor injection: get() asks adRepositoryProvider and
 * then helloRepositoryProvider, and passes both to newFullScreenAdViewModel, which calls the
 * constructor directly. No module is involved and no null check runs, unlike the module-backed
 * factories here.
 */
package uk.co.solrinex.multiapp.ui.ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.AdRepository;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository;

public final class FullScreenAdViewModel_Factory implements Factory<FullScreenAdViewModel> {
  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<HelloRepository> helloRepositoryProvider;

  public FullScreenAdViewModel_Factory(Provider<AdRepository> adRepositoryProvider,
      Provider<HelloRepository> helloRepositoryProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
    this.helloRepositoryProvider = helloRepositoryProvider;
  }

  @Override
  public FullScreenAdViewModel get() {
    // A new view model is constructed on every get(), since this factory keeps nothing between
    // calls.
    return newFullScreenAdViewModel(adRepositoryProvider.get(), helloRepositoryProvider.get());
  }

  public static FullScreenAdViewModel_Factory create(
      Provider<AdRepository> adRepositoryProvider,
      Provider<HelloRepository> helloRepositoryProvider) {
    return new FullScreenAdViewModel_Factory(adRepositoryProvider, helloRepositoryProvider);
  }

  public static FullScreenAdViewModel newFullScreenAdViewModel(AdRepository adRepository,
      HelloRepository helloRepository) {
    // Argument order matches the constructor: AdRepository first, HelloRepository second.
    return new FullScreenAdViewModel(adRepository, helloRepository);
  }
}
