/*
 * Supplies the view model of a FetchDataFragment. Each injectMembers call takes a
 * FetchDataViewModel from the stored provider and forwards it to
 * BaseFragment_MembersInjector.injectVm.
 */
package uk.co.solrinex.multiapp.ui.fetchdata;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class FetchDataFragment_MembersInjector implements MembersInjector<FetchDataFragment> {
  private final Provider<FetchDataViewModel> vmProvider;

  public FetchDataFragment_MembersInjector(Provider<FetchDataViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<FetchDataFragment> create(
      Provider<FetchDataViewModel> vmProvider) {
    return new FetchDataFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(FetchDataFragment instance) {
    // A new get() is issued for every fragment injected, so reuse of view models rests on the
    // provider's scoping.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
