/*
 * Supplies a BallSelectionFragment with its BallSelectionViewModel by asking the stored provider
 * for a value on each injectMembers call.
 */
package uk.co.solrinex.multiapp.ui.checker.ballselection;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class BallSelectionFragment_MembersInjector
    implements MembersInjector<BallSelectionFragment> {
  private final Provider<BallSelectionViewModel> vmProvider;

  public BallSelectionFragment_MembersInjector(Provider<BallSelectionViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<BallSelectionFragment> create(
      Provider<BallSelectionViewModel> vmProvider) {
    return new BallSelectionFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(BallSelectionFragment instance) {
    // Reuses the base injector's static setter because the vm field lives in BaseFragment, so each
    // call overwrites any earlier value.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
