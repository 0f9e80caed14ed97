/*
 * Supplies a CheckerFragment with a CheckerViewModel from the stored provider each time
 * injectMembers is called.
 */
package uk.co.solrinex.multiapp.ui.checker.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class CheckerFragment_MembersInjector
    implements MembersInjector<CheckerFragment> {
  private final Provider<CheckerViewModel> vmProvider;

  public CheckerFragment_MembersInjector(Provider<CheckerViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<CheckerFragment> create(
      Provider<CheckerViewModel> vmProvider) {
    return new CheckerFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(CheckerFragment instance) {
    // Writes through the base injector because the vm field belongs to BaseFragment; repeated
    // calls replace the earlier view model.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
