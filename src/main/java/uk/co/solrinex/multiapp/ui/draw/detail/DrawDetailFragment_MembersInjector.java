/*
 * Supplies a DrawDetailFragment with a DrawDetailViewModel from the stored provider whenever
 * injectMembers is called.
 */
package uk.co.solrinex.multiapp.ui.draw.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class DrawDetailFragment_MembersInjector
    implements MembersInjector<DrawDetailFragment> {
  private final Provider<DrawDetailViewModel> vmProvider;

  public DrawDetailFragment_MembersInjector(Provider<DrawDetailViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<DrawDetailFragment> create(
      Provider<DrawDetailViewModel> vmProvider) {
    return new DrawDetailFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(DrawDetailFragment instance) {
    // Uses the base injector's static setter because vm is declared in BaseFragment; the provider
    // is asked once per call, and whether a second call yields a new instance depends on the
    // provider.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
