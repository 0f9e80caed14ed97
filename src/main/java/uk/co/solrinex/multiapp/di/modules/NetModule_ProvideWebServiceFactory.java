/*
 * Supplies the WebService by fetching a Retrofit from retrofitProvider and handing it to the held
 * NetModule's provideWebService. Among the factories here, it takes the last type in the chain
 * Cache, OkHttpClient, Retrofit, where each factory takes a provider of the type before it.
 */
package uk.co.solrinex.multiapp.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.solrinex.multiapp.data.remote.services.WebService;

public final class NetModule_ProvideWebServiceFactory implements Factory<WebService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideWebServiceFactory(NetModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WebService get() {
    return proxyProvideWebService(module, retrofitProvider.get());
  }

  public static NetModule_ProvideWebServiceFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideWebServiceFactory(module, retrofitProvider);
  }

  public static WebService proxyProvideWebService(NetModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message when the module yields no service.
    return Preconditions.checkNotNull(instance.provideWebService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
