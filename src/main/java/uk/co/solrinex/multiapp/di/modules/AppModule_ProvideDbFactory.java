/*
 * Supplies an AppDatabase: get() pulls an Application from appProvider and passes it with the held
 * AppModule to proxyProvideDb, which calls the module's provideDb. The factory keeps no result, so
 * every get() goes back to the module.
 */
package uk.co.solrinex.multiapp.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;

public final class AppModule_ProvideDbFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideDbFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AppDatabase get() {
    return proxyProvideDb(module, appProvider.get());
  }

  public static AppModule_ProvideDbFactory create(AppModule module,
      Provider<Application> appProvider) {
    return new AppModule_ProvideDbFactory(module, appProvider);
  }

  public static AppDatabase proxyProvideDb(AppModule instance, Application app) {
    // Throws NullPointerException with this message if provideDb returns null, so dependents never
    // receive a null database.
    return Preconditions.checkNotNull(instance.provideDb(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
