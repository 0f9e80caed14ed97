/*
 * Supplies a CheckerDetailFragment with a CheckerDetailViewModel taken from the stored provider
 * whenever injectMembers runs.
 */
package uk.co.solrinex.multiapp.ui.checker.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class CheckerDetailFragment_MembersInjector
    implements MembersInjector<CheckerDetailFragment> {
  private final Provider<CheckerDetailViewModel> vmProvider;

  public CheckerDetailFragment_MembersInjector(Provider<CheckerDetailViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<CheckerDetailFragment> create(
      Provider<CheckerDetailViewModel> vmProvider) {
    return new CheckerDetailFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(CheckerDetailFragment instance) {
    // Delegates to the base injector's static setter since the vm field is declared in
    // BaseFragment; a null instance throws NullPointerException there.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
