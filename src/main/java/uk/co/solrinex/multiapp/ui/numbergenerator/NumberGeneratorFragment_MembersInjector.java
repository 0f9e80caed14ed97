/*
 * Supplies a NumberGeneratorFragment with its NumberGeneratorViewModel: injectMembers obtains one
 * from vmProvider and leaves the assignment to BaseFragment_MembersInjector.injectVm rather than
 * touching a field itself.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class NumberGeneratorFragment_MembersInjector implements MembersInjector<NumberGeneratorFragment> {
  private final Provider<NumberGeneratorViewModel> vmProvider;

  public NumberGeneratorFragment_MembersInjector(Provider<NumberGeneratorViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<NumberGeneratorFragment> create(
      Provider<NumberGeneratorViewModel> vmProvider) {
    return new NumberGeneratorFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(NumberGeneratorFragment instance) {
    // vmProvider.get() runs once per injectMembers call, so each injected fragment makes its own
    // request.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
