/*
 * Sets an AddReminderViewModel on an AddReminderFragment: injectMembers asks vmProvider for a view
 * model and passes it to the static injectVm, which writes the fragment's vm field directly.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddReminderFragment_MembersInjector implements MembersInjector<AddReminderFragment> {
  private final Provider<AddReminderViewModel> vmProvider;

  public AddReminderFragment_MembersInjector(Provider<AddReminderViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<AddReminderFragment> create(
      Provider<AddReminderViewModel> vmProvider) {
    return new AddReminderFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(AddReminderFragment instance) {
    injectVm(instance, vmProvider.get());
  }

  /**
   * Writing instance.vm from this class requires the field to be non-private and visible within
   * this package.
   */
  public static void injectVm(AddReminderFragment instance, AddReminderViewModel vm) {
    instance.vm = vm;
  }
}
