/*
 * Supplies the Application itself, taken from the held AppModule rather than built. The instance
 * comes from whatever the module holds, and other factories in this package take a
 * Provider<Application> of this same type.
 */
package uk.co.solrinex.multiapp.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_euromillionsdotcomPlayStoreFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_euromillionsdotcomPlayStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return proxyProvidesApplication$app_euromillionsdotcomPlayStore(module);
  }

  public static AppModule_ProvidesApplication$app_euromillionsdotcomPlayStoreFactory create(
      AppModule module) {
    return new AppModule_ProvidesApplication$app_euromillionsdotcomPlayStoreFactory(module);
  }

  public static Application proxyProvidesApplication$app_euromillionsdotcomPlayStore(
      AppModule instance) {
    // Fails with NullPointerException if the module returns null, so dependents can call get() on
    // an Application provider without their own null check.
    return Preconditions.checkNotNull(instance.providesApplication$app_euromillionsdotcomPlayStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
