/*
 * Fills the view-model member of a DrawHistoryFragment. injectMembers pulls one
 * DrawHistoryViewModel from the held provider on each call and hands it to
 * BaseFragment_MembersInjector.injectVm.
 */
package uk.co.solrinex.multiapp.ui.draw.history;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class DrawHistoryFragment_MembersInjector implements MembersInjector<DrawHistoryFragment> {
  private final Provider<DrawHistoryViewModel> vmProvider;

  public DrawHistoryFragment_MembersInjector(Provider<DrawHistoryViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<DrawHistoryFragment> create(
      Provider<DrawHistoryViewModel> vmProvider) {
    return new DrawHistoryFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(DrawHistoryFragment instance) {
    // get() runs once per injection, so whether fragments share a view model depends on how the
    // provider is scoped.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }
}
