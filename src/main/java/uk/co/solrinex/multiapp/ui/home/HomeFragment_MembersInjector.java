/*
 * Gives a HomeFragment its view model. injectMembers obtains one HomeViewModel from the provider
 * per call and passes it to BaseFragment_MembersInjector.injectVm.
 */
package uk.co.solrinex.multiapp.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomeViewModel> vmProvider;

  public HomeFragment_MembersInjector(Provider<HomeViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomeViewModel> vmProvider) {
    return new HomeFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // The provider is asked anew for each injected fragment.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
