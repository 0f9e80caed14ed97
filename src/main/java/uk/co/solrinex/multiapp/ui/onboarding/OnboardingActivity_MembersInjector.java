/*
 * Injects a ViewModelProvider.Factory, not a concrete view model, into OnboardingActivity:
 * injectMembers pulls the factory from vmFactoryProvider, and injectVmFactory stores it in the
 * activity's vmFactory field.
 */
package uk.co.solrinex.multiapp.ui.onboarding;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  public OnboardingActivity_MembersInjector(Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<ViewModelProvider.Factory> vmFactoryProvider) {
    return new OnboardingActivity_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  /**
   * Direct field write, so vmFactory must be non-private and visible within this package.
   */
  public static void injectVmFactory(OnboardingActivity instance,
      ViewModelProvider.Factory vmFactory) {
    instance.vmFactory = vmFactory;
  }
}
