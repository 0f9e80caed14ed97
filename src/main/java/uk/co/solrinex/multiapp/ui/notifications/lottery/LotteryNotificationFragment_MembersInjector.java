/*
 * Fills the view model into a LotteryNotificationFragment: each injectMembers call asks vmProvider
 * for a LotteryNotificationViewModel and passes it on to BaseFragment_MembersInjector.injectVm, so
 * the shared base-fragment injector handles the assignment.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class LotteryNotificationFragment_MembersInjector implements MembersInjector<LotteryNotificationFragment> {
  private final Provider<LotteryNotificationViewModel> vmProvider;

  public LotteryNotificationFragment_MembersInjector(
      Provider<LotteryNotificationViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<LotteryNotificationFragment> create(
      Provider<LotteryNotificationViewModel> vmProvider) {
    return new LotteryNotificationFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(LotteryNotificationFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
