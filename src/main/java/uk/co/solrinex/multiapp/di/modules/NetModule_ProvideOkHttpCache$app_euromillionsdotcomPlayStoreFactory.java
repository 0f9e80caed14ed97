/*
 * Supplies an OkHttp Cache by passing an Application into the held NetModule's cache method. The
 * Application is fetched from applicationProvider only when get() runs, not in the constructor, so
 * the provider needs to be ready by the first get() rather than at wiring time.
 */
package uk.co.solrinex.multiapp.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetModule_ProvideOkHttpCache$app_euromillionsdotcomPlayStoreFactory implements Factory<Cache> {
  private final NetModule module;

  /**
   * Read lazily in get(), once per call.
   */
  private final Provider<Application> applicationProvider;

  public NetModule_ProvideOkHttpCache$app_euromillionsdotcomPlayStoreFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return proxyProvideOkHttpCache$app_euromillionsdotcomPlayStore(module, applicationProvider.get());
  }

  public static NetModule_ProvideOkHttpCache$app_euromillionsdotcomPlayStoreFactory create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvideOkHttpCache$app_euromillionsdotcomPlayStoreFactory(module, applicationProvider);
  }

  public static Cache proxyProvideOkHttpCache$app_euromillionsdotcomPlayStore(NetModule instance,
      Application application) {
    // Throws NullPointerException if the module returns no cache, so this binding never yields a
    // null Cache.
    return Preconditions.checkNotNull(instance.provideOkHttpCache$app_euromillionsdotcomPlayStore(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
