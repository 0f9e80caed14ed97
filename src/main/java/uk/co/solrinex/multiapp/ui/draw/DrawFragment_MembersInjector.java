/*
 * Supplies a generic DrawFragment with a view model of its type parameter VM, taken from the
 * stored provider on each injectMembers call.
 */
package uk.co.solrinex.multiapp.ui.draw;

import androidx.lifecycle.ViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;

public final class DrawFragment_MembersInjector<VM extends ViewModel>
    implements MembersInjector<DrawFragment<VM>> {
  private final Provider<VM> vmProvider;

  public DrawFragment_MembersInjector(Provider<VM> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static <VM extends ViewModel> MembersInjector<DrawFragment<VM>> create(
      Provider<VM> vmProvider) {
    return new DrawFragment_MembersInjector<VM>(vmProvider);
  }

  @Override
  public void injectMembers(DrawFragment<VM> instance) {
    // The base setter accepts this instance, so DrawFragment<VM> is a BaseFragment<VM> and the
    // same inherited vm field is written.
    BaseFragment_MembersInjector.injectVm(instance, vmProvider.get());
  }

}
