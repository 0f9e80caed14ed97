/*
 * Supplies a TicketScannerResultFragment with its view model after construction: each
 * injectMembers call takes a value from the provider and hands it to the base fragment's injector,
 * which sets the field the base class holds.
 */
package uk.co.solrinex.multiapp.ui.scanner.result;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class TicketScannerResultFragment_MembersInjector implements MembersInjector<TicketScannerResultFragment> {
  private final Provider<TicketScannerResultViewModel> vmProvider;

  public TicketScannerResultFragment_MembersInjector(Provider<TicketScannerResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<TicketScannerResultFragment> create(
      Provider<TicketScannerResultViewModel> vmProvider) {
    return new TicketScannerResultFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(TicketScannerResultFragment instance) {
    // The provider is asked on every call, so whether two fragments share one view model depends
    // on how that provider is scoped.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
