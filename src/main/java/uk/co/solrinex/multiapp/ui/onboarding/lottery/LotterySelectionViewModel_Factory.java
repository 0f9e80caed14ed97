/*
 * Builds LotterySelectionViewModel objects around a LotteryRepository: get() fetches the
 * repository from the stored provider and passes it to newLotterySelectionViewModel, which calls
 * the constructor. create and the constructor only keep the provider.
 */
package uk.co.solrinex.multiapp.ui.onboarding.lottery;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;

public final class LotterySelectionViewModel_Factory implements Factory<LotterySelectionViewModel> {
  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  public LotterySelectionViewModel_Factory(
      Provider<LotteryRepository> lotteryRepositoryProvider) {
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
  }

  @Override
  public LotterySelectionViewModel get() {
    return newLotterySelectionViewModel(lotteryRepositoryProvider.get());
  }

  public static LotterySelectionViewModel_Factory create(
      Provider<LotteryRepository> lotteryRepositoryProvider) {
    return new LotterySelectionViewModel_Factory(lotteryRepositoryProvider);
  }

  /**
   * Static route for callers that already hold a LotteryRepository and need no provider.
   */
  public static LotterySelectionViewModel newLotterySelectionViewModel(LotteryRepository lotteryRepository) {
    return new LotterySelectionViewModel(lotteryRepository);
  }
}
