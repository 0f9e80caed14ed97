/*
 * Injects a FullScreenAdFragment: injectMembers takes a value from vmProvider and hands it to the
 * BaseFragment injector's injectVm helper.
 */
package uk.co.solrinex.multiapp.ui.ad;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class FullScreenAdFragment_MembersInjector implements MembersInjector<FullScreenAdFragment> {
  private final Provider<FullScreenAdViewModel> vmProvider;

  public FullScreenAdFragment_MembersInjector(Provider<FullScreenAdViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<FullScreenAdFragment> create(
      Provider<FullScreenAdViewModel> vmProvider) {
    return new FullScreenAdFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(FullScreenAdFragment instance) {
    // Each call asks the provider again, so injecting the same fragment twice may supply a
    // different view model instance.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
