/*
 * Gives a NumberGeneratorHistoryFragment its NumberGeneratorHistoryViewModel by fetching one from
 * vmProvider inside injectMembers and handing it to BaseFragment_MembersInjector.injectVm, the
 * same helper the other fragment injectors here call.
 */
package uk.co.solrinex.multiapp.ui.numbergenerator.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class NumberGeneratorHistoryFragment_MembersInjector implements MembersInjector<NumberGeneratorHistoryFragment> {
  private final Provider<NumberGeneratorHistoryViewModel> vmProvider;

  public NumberGeneratorHistoryFragment_MembersInjector(
      Provider<NumberGeneratorHistoryViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<NumberGeneratorHistoryFragment> create(
      Provider<NumberGeneratorHistoryViewModel> vmProvider) {
    return new NumberGeneratorHistoryFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(NumberGeneratorHistoryFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
