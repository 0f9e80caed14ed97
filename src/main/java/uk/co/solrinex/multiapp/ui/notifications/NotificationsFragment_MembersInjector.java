/*
 * Sets the view model on a NotificationsFragment. Every injectMembers call fetches a
 * NotificationsViewModel from the stored provider and passes it to
 * BaseFragment_MembersInjector.injectVm.
 */
package uk.co.solrinex.multiapp.ui.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<NotificationsViewModel> vmProvider;

  public NotificationsFragment_MembersInjector(Provider<NotificationsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<NotificationsViewModel> vmProvider) {
    return new NotificationsFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // One provider lookup per injection, so instance sharing across fragments is decided by the
    // provider's scope.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
