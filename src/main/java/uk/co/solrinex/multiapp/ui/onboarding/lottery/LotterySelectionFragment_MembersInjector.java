/*
 * Supplies a LotterySelectionFragment with a LotterySelectionViewModel: injectMembers obtains one
 * from vmProvider and delegates the assignment to BaseFragment_MembersInjector.injectVm instead of
 * writing a field here.
 */
package uk.co.solrinex.multiapp.ui.onboarding.lottery;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class LotterySelectionFragment_MembersInjector implements MembersInjector<LotterySelectionFragment> {
  private final Provider<LotterySelectionViewModel> vmProvider;

  public LotterySelectionFragment_MembersInjector(Provider<LotterySelectionViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<LotterySelectionFragment> create(
      Provider<LotterySelectionViewModel> vmProvider) {
    return new LotterySelectionFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(LotterySelectionFragment instance) {
    // The view model is requested only when injection happens, not when the injector is created.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
