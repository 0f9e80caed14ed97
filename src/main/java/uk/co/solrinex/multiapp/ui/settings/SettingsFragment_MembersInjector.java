/*
 * Gives a SettingsFragment its SettingsViewModel by taking one from the provider on each
 * injectMembers call and passing it to the base fragment injector, which assigns the inherited
 * field.
 */
package uk.co.solrinex.multiapp.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsViewModel> vmProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsViewModel> vmProvider) {
    return new SettingsFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A fresh provider lookup happens per call, so scoping decides whether fragments share one
    // instance.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
