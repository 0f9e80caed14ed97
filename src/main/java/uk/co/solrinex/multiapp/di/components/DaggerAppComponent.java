/*
 * Builds and holds the app's object graph. A Builder collects an AppModule and a NetModule, and
 * the private constructor runs initialize once to wire providers in dependency order: Gson, the
 * OkHttp cache and client, Retrofit, WebService, the database, the encryption helper, the
 * repositories and a ViewModelFactory. Most providers are wrapped in DoubleCheck, so each one
 * yields a single instance shared for the life of this component, while the ViewModel providers
 * return a new ViewModel on each get. The inject methods then hand the two activities the shared
 * ViewModelFactory, give most fragments a newly built ViewModel through the get helpers, and give
 * the receiver the shared NotificationRepository.
 */
package uk.co.solrinex.multiapp.di.components;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import uk.co.solrinex.multiapp.data.local.db.AppDatabase;
import uk.co.solrinex.multiapp.data.receivers.ReminderReceiver;
import uk.co.solrinex.multiapp.data.receivers.ReminderReceiver_MembersInjector;
import uk.co.solrinex.multiapp.data.remote.services.WebService;
import uk.co.solrinex.multiapp.data.repositories.AdRepository;
import uk.co.solrinex.multiapp.data.repositories.AdRepository_Factory;
import uk.co.solrinex.multiapp.data.repositories.ConfigRepository;
import uk.co.solrinex.multiapp.data.repositories.ConfigRepository_Factory;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository;
import uk.co.solrinex.multiapp.data.repositories.HelloRepository_Factory;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;
import uk.co.solrinex.multiapp.data.repositories.LotteryRepository_Factory;
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository;
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository_Factory;
import uk.co.solrinex.multiapp.data.repositories.TicketRepository;
import uk.co.solrinex.multiapp.data.repositories.TicketRepository_Factory;
import uk.co.solrinex.multiapp.di.modules.AppModule;
import uk.co.solrinex.multiapp.di.modules.AppModule_ProvideDbFactory;
import uk.co.solrinex.multiapp.di.modules.AppModule_ProvideEncryptionHelperFactory;
import uk.co.solrinex.multiapp.di.modules.AppModule_ProvidesApplication$app_euromillionsdotcomPlayStoreFactory;
import uk.co.solrinex.multiapp.di.modules.NetModule;
import uk.co.solrinex.multiapp.di.modules.NetModule_ProvideGson$app_euromillionsdotcomPlayStoreFactory;
import uk.co.solrinex.multiapp.di.modules.NetModule_ProvideOkHttpCache$app_euromillionsdotcomPlayStoreFactory;
import uk.co.solrinex.multiapp.di.modules.NetModule_ProvideOkHttpClient$app_euromillionsdotcomPlayStoreFactory;
import uk.co.solrinex.multiapp.di.modules.NetModule_ProvideRetrofit$app_euromillionsdotcomPlayStoreFactory;
import uk.co.solrinex.multiapp.di.modules.NetModule_ProvideWebServiceFactory;
import uk.co.solrinex.multiapp.di.modules.ViewModelFactory;
import uk.co.solrinex.multiapp.di.modules.ViewModelFactory_Factory;
import uk.co.solrinex.multiapp.ui.ad.FullScreenAdFragment;
import uk.co.solrinex.multiapp.ui.ad.FullScreenAdViewModel;
import uk.co.solrinex.multiapp.ui.ad.FullScreenAdViewModel_Factory;
import uk.co.solrinex.multiapp.ui.base.BaseFragment_MembersInjector;
import uk.co.solrinex.multiapp.ui.checker.ballselection.BallSelectionFragment;
import uk.co.solrinex.multiapp.ui.checker.ballselection.BallSelectionViewModel;
import uk.co.solrinex.multiapp.ui.checker.detail.CheckerDetailFragment;
import uk.co.solrinex.multiapp.ui.checker.detail.CheckerDetailViewModel;
import uk.co.solrinex.multiapp.ui.checker.main.CheckerFragment;
import uk.co.solrinex.multiapp.ui.checker.main.CheckerViewModel;
import uk.co.solrinex.multiapp.ui.draw.detail.DrawDetailFragment;
import uk.co.solrinex.multiapp.ui.draw.detail.DrawDetailViewModel;
import uk.co.solrinex.multiapp.ui.draw.detail.DrawDetailViewModel_Factory;
import uk.co.solrinex.multiapp.ui.draw.history.DrawHistoryFragment;
import uk.co.solrinex.multiapp.ui.draw.history.DrawHistoryViewModel;
import uk.co.solrinex.multiapp.ui.draw.history.DrawHistoryViewModel_Factory;
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataFragment;
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataViewModel;
import uk.co.solrinex.multiapp.ui.fetchdata.FetchDataViewModel_Factory;
import uk.co.solrinex.multiapp.ui.home.HomeFragment;
import uk.co.solrinex.multiapp.ui.home.HomeViewModel;
import uk.co.solrinex.multiapp.ui.home.HomeViewModel_Factory;
import uk.co.solrinex.multiapp.ui.main.MainActivity;
import uk.co.solrinex.multiapp.ui.main.MainActivityViewModel;
import uk.co.solrinex.multiapp.ui.main.MainActivityViewModel_Factory;
import uk.co.solrinex.multiapp.ui.main.MainActivity_MembersInjector;
import uk.co.solrinex.multiapp.ui.notifications.NotificationsFragment;
import uk.co.solrinex.multiapp.ui.notifications.NotificationsViewModel;
import uk.co.solrinex.multiapp.ui.notifications.lottery.LotteryNotificationFragment;
import uk.co.solrinex.multiapp.ui.notifications.lottery.LotteryNotificationViewModel;
import uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder.AddReminderFragment;
import uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder.AddReminderFragment_MembersInjector;
import uk.co.solrinex.multiapp.ui.notifications.lottery.addreminder.AddReminderViewModel;
import uk.co.solrinex.multiapp.ui.numbergenerator.NumberGeneratorFragment;
import uk.co.solrinex.multiapp.ui.numbergenerator.NumberGeneratorViewModel;
import uk.co.solrinex.multiapp.ui.numbergenerator.history.NumberGeneratorHistoryFragment;
import uk.co.solrinex.multiapp.ui.numbergenerator.history.NumberGeneratorHistoryViewModel;
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity;
import uk.co.solrinex.multiapp.ui.onboarding.OnboardingActivity_MembersInjector;
import uk.co.solrinex.multiapp.ui.onboarding.gridselection.country.CountrySelectionFragment;
import uk.co.solrinex.multiapp.ui.onboarding.lottery.LotterySelectionFragment;
import uk.co.solrinex.multiapp.ui.onboarding.lottery.LotterySelectionViewModel;
import uk.co.solrinex.multiapp.ui.scanner.result.TicketScannerResultFragment;
import uk.co.solrinex.multiapp.ui.scanner.result.TicketScannerResultViewModel;
import uk.co.solrinex.multiapp.ui.settings.SettingsFragment;
import uk.co.solrinex.multiapp.ui.settings.SettingsViewModel;
import uk.co.solrinex.multiapp.util.EncryptionHelper;

/**
 * The raw Provider casts in initialize produce unchecked and rawtypes warnings, which these
 * annotations silence for the whole class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Each provider field is assigned exactly once in initialize and is only read after that. None
  // of them is final, so code in initialize that reads a field before its assignment would pass
  // null to a factory.
  private Provider<Gson> provideGson$app_euromillionsdotcomPlayStoreProvider;

  private Provider<Cache> provideOkHttpCache$app_euromillionsdotcomPlayStoreProvider;

  // The shared Application. It feeds the OkHttp cache, the database and HomeViewModel, so it is
  // assigned before all three.
  private Provider<Application> providesApplication$app_euromillionsdotcomPlayStoreProvider;

  private Provider<OkHttpClient> provideOkHttpClient$app_euromillionsdotcomPlayStoreProvider;

  private Provider<Retrofit> provideRetrofit$app_euromillionsdotcomPlayStoreProvider;

  private Provider<WebService> provideWebServiceProvider;

  // One AppDatabase per component, shared by every repository, by FetchDataViewModel and by the
  // get helpers that need it.
  private Provider<AppDatabase> provideDbProvider;

  private Provider<EncryptionHelper> provideEncryptionHelperProvider;

  // Assigned before the hello, config and notification wiring, because those factories take this
  // provider object as an argument.
  private Provider<LotteryRepository> lotteryRepositoryProvider;

  private Provider<AdRepository> adRepositoryProvider;

  // HelloRepository depends on the lottery and ad repository providers, so both must already be
  // assigned when its factory is created.
  private Provider<HelloRepository> helloRepositoryProvider;

  private Provider<ConfigRepository> configRepositoryProvider;

  // Not wrapped in DoubleCheck, so each get on this provider constructs a separate
  // FetchDataViewModel that still shares the singleton repositories.
  private Provider<FetchDataViewModel> fetchDataViewModelProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<MainActivityViewModel> mainActivityViewModelProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<FullScreenAdViewModel> fullScreenAdViewModelProvider;

  private Provider<DrawHistoryViewModel> drawHistoryViewModelProvider;

  private Provider<DrawDetailViewModel> drawDetailViewModelProvider;

  // Maps each ViewModel class key to a provider for that ViewModel. It has exactly six entries,
  // and this map is the only input to ViewModelFactory.
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  // Assigned last in initialize. That is enough because it is only dereferenced inside the get
  // helpers, which run during inject calls after construction has finished.
  private Provider<TicketRepository> ticketRepositoryProvider;

  // Building the whole provider graph here means every inject method can rely on fully assigned
  // fields once build has returned.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  // The only way to obtain a component. Both appModule and netModule must be set on the returned
  // Builder before build is called.
  public static Builder builder() {
    return new Builder();
  }

  // Calls the constructor directly with the shared repositories and database, for
  // FetchDataFragment. The ViewModelFactory reaches the same type through
  // fetchDataViewModelProvider instead. Either path gives a new ViewModel on every call.
  private FetchDataViewModel getFetchDataViewModel() {
    return new FetchDataViewModel(
        helloRepositoryProvider.get(),
        configRepositoryProvider.get(),
        lotteryRepositoryProvider.get(),
        provideDbProvider.get());
  }

  // Passes the shared Application as the fourth argument, taken from the same provider that the
  // cache and database use.
  private HomeViewModel getHomeViewModel() {
    return new HomeViewModel(
        helloRepositoryProvider.get(),
        lotteryRepositoryProvider.get(),
        adRepositoryProvider.get(),
        providesApplication$app_euromillionsdotcomPlayStoreProvider.get());
  }

  private FullScreenAdViewModel getFullScreenAdViewModel() {
    return new FullScreenAdViewModel(adRepositoryProvider.get(), helloRepositoryProvider.get());
  }

  private DrawHistoryViewModel getDrawHistoryViewModel() {
    return new DrawHistoryViewModel(
        lotteryRepositoryProvider.get(), helloRepositoryProvider.get());
  }

  private DrawDetailViewModel getDrawDetailViewModel() {
    return new DrawDetailViewModel(
        helloRepositoryProvider.get(), lotteryRepositoryProvider.get(), adRepositoryProvider.get());
  }

  // BallSelectionViewModel and the ViewModels built by the helpers below have no entry in the
  // ViewModel map. Their fragments can obtain them only through these helpers, not through
  // ViewModelFactory.
  private BallSelectionViewModel getBallSelectionViewModel() {
    return new BallSelectionViewModel(
        lotteryRepositoryProvider.get(), ticketRepositoryProvider.get());
  }

  private CheckerDetailViewModel getCheckerDetailViewModel() {
    return new CheckerDetailViewModel(
        helloRepositoryProvider.get(),
        lotteryRepositoryProvider.get(),
        ticketRepositoryProvider.get());
  }

  private CheckerViewModel getCheckerViewModel() {
    return new CheckerViewModel(
        lotteryRepositoryProvider.get(),
        ticketRepositoryProvider.get(),
        helloRepositoryProvider.get());
  }

  // Takes only the lottery repository, so this ViewModel has no access to network state beyond
  // what LotteryRepository exposes.
  private LotterySelectionViewModel getLotterySelectionViewModel() {
    return new LotterySelectionViewModel(lotteryRepositoryProvider.get());
  }

  private NumberGeneratorViewModel getNumberGeneratorViewModel() {
    return new NumberGeneratorViewModel(
        helloRepositoryProvider.get(),
        lotteryRepositoryProvider.get(),
        ticketRepositoryProvider.get(),
        adRepositoryProvider.get());
  }

  private NumberGeneratorHistoryViewModel getNumberGeneratorHistoryViewModel() {
    return new NumberGeneratorHistoryViewModel(ticketRepositoryProvider.get());
  }

  private SettingsViewModel getSettingsViewModel() {
    return new SettingsViewModel(
        lotteryRepositoryProvider.get(), ticketRepositoryProvider.get());
  }

  // The notification-related helpers here and below all share the one NotificationRepository
  // instance that ReminderReceiver also receives.
  private LotteryNotificationViewModel getLotteryNotificationViewModel() {
    return new LotteryNotificationViewModel(notificationRepositoryProvider.get());
  }

  private TicketScannerResultViewModel getTicketScannerResultViewModel() {
    return new TicketScannerResultViewModel(
        ticketRepositoryProvider.get(),
        helloRepositoryProvider.get(),
        adRepositoryProvider.get());
  }

  private AddReminderViewModel getAddReminderViewModel() {
    return new AddReminderViewModel(notificationRepositoryProvider.get());
  }

  private NotificationsViewModel getNotificationsViewModel() {
    return new NotificationsViewModel(
        notificationRepositoryProvider.get(), lotteryRepositoryProvider.get());
  }

  // Each Factory.create call captures the provider object held in a field at that moment, not the
  // field itself. That forces the order: Application, then the cache, then the client, then
  // Retrofit with Gson, then WebService. If the client were wired above the cache, it would
  // capture null and fail on its first get.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Gson is consumed only by the Retrofit wiring below. Through DoubleCheck, at most one Gson
    // instance is created, and only when it is first needed.
    this.provideGson$app_euromillionsdotcomPlayStoreProvider =
        DoubleCheck.provider(
            NetModule_ProvideGson$app_euromillionsdotcomPlayStoreFactory.create(
                builder.netModule));

    // Placed ahead of the cache and database wiring, both of which take this provider as a
    // constructor argument.
    this.providesApplication$app_euromillionsdotcomPlayStoreProvider =
        DoubleCheck.provider(
            AppModule_ProvidesApplication$app_euromillionsdotcomPlayStoreFactory.create(
                builder.appModule));

    // The cache is derived from the NetModule plus the Application provider. Nothing is built yet;
    // DoubleCheck defers creation until the first get and caches the result afterwards.
    this.provideOkHttpCache$app_euromillionsdotcomPlayStoreProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpCache$app_euromillionsdotcomPlayStoreFactory.create(
                builder.netModule,
                providesApplication$app_euromillionsdotcomPlayStoreProvider));

    // The client receives the cache provider, so a single Cache object backs the single
    // OkHttpClient.
    this.provideOkHttpClient$app_euromillionsdotcomPlayStoreProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpClient$app_euromillionsdotcomPlayStoreFactory.create(
                builder.netModule, provideOkHttpCache$app_euromillionsdotcomPlayStoreProvider));

    // Combines the Gson and OkHttpClient providers. The first get on Retrofit triggers creation of
    // Gson, Application, Cache and client, in dependency order, if none of them exists yet.
    this.provideRetrofit$app_euromillionsdotcomPlayStoreProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofit$app_euromillionsdotcomPlayStoreFactory.create(
                builder.netModule,
                provideGson$app_euromillionsdotcomPlayStoreProvider,
                provideOkHttpClient$app_euromillionsdotcomPlayStoreProvider));

    // The WebService is created from Retrofit and shared by the lottery, hello, config,
    // notification and ticket repositories.
    this.provideWebServiceProvider =
        DoubleCheck.provider(
            NetModule_ProvideWebServiceFactory.create(
                builder.netModule, provideRetrofit$app_euromillionsdotcomPlayStoreProvider));

    // The database needs the Application provider, which is why that provider is assigned near the
    // top.
    this.provideDbProvider =
        DoubleCheck.provider(
            AppModule_ProvideDbFactory.create(
                builder.appModule, providesApplication$app_euromillionsdotcomPlayStoreProvider));

    // The encryption helper depends only on AppModule, so its placement is constrained only by the
    // repositories that consume it below.
    this.provideEncryptionHelperProvider =
        DoubleCheck.provider(AppModule_ProvideEncryptionHelperFactory.create(builder.appModule));

    // The lottery repository takes the database, web service and encryption helper, all of which
    // are assigned above.
    this.lotteryRepositoryProvider =
        DoubleCheck.provider(
            LotteryRepository_Factory.create(
                provideDbProvider, provideWebServiceProvider, provideEncryptionHelperProvider));

    this.adRepositoryProvider =
        DoubleCheck.provider(AdRepository_Factory.create(provideDbProvider));

    // Takes five providers. Moving this block above the lottery or ad repository wiring would pass
    // null for those dependencies.
    this.helloRepositoryProvider =
        DoubleCheck.provider(
            HelloRepository_Factory.create(
                provideWebServiceProvider,
                provideDbProvider,
                provideEncryptionHelperProvider,
                lotteryRepositoryProvider,
                adRepositoryProvider));

    // The config repository needs the lottery repository provider, so it comes after that wiring
    // as well.
    this.configRepositoryProvider =
        DoubleCheck.provider(
            ConfigRepository_Factory.create(
                provideWebServiceProvider,
                provideDbProvider,
                provideEncryptionHelperProvider,
                lotteryRepositoryProvider));

    // Left unwrapped so that the ViewModelFactory can obtain a new FetchDataViewModel each time it
    // asks for one.
    this.fetchDataViewModelProvider =
        FetchDataViewModel_Factory.create(
            helloRepositoryProvider,
            configRepositoryProvider,
            lotteryRepositoryProvider,
            provideDbProvider);

    // Must follow the hello repository wiring, because NotificationRepository takes that provider
    // as its last argument.
    this.notificationRepositoryProvider =
        DoubleCheck.provider(
            NotificationRepository_Factory.create(
                provideDbProvider,
                provideWebServiceProvider,
                provideEncryptionHelperProvider,
                helloRepositoryProvider));

    // The MainActivity ViewModel depends on the notification repository, so this wiring follows
    // it. Like the other ViewModel providers it is not memoized.
    this.mainActivityViewModelProvider =
        MainActivityViewModel_Factory.create(
            helloRepositoryProvider,
            adRepositoryProvider,
            notificationRepositoryProvider,
            lotteryRepositoryProvider);

    this.homeViewModelProvider =
        HomeViewModel_Factory.create(
            helloRepositoryProvider,
            lotteryRepositoryProvider,
            adRepositoryProvider,
            providesApplication$app_euromillionsdotcomPlayStoreProvider);

    this.fullScreenAdViewModelProvider =
        FullScreenAdViewModel_Factory.create(adRepositoryProvider, helloRepositoryProvider);

    this.drawHistoryViewModelProvider =
        DrawHistoryViewModel_Factory.create(lotteryRepositoryProvider, helloRepositoryProvider);

    this.drawDetailViewModelProvider =
        DrawDetailViewModel_Factory.create(
            helloRepositoryProvider, lotteryRepositoryProvider, adRepositoryProvider);

    // The argument 6 sizes the map for the six puts below. The raw Provider casts let a provider
    // of a concrete ViewModel type occupy a Provider<ViewModel> slot. Adding a ViewModel to the
    // factory needs a new put here, and the count should be raised to match.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(6)
            .put(FetchDataViewModel.class, (Provider) fetchDataViewModelProvider)
            .put(MainActivityViewModel.class, (Provider) mainActivityViewModelProvider)
            .put(HomeViewModel.class, (Provider) homeViewModelProvider)
            .put(FullScreenAdViewModel.class, (Provider) fullScreenAdViewModelProvider)
            .put(DrawHistoryViewModel.class, (Provider) drawHistoryViewModelProvider)
            .put(DrawDetailViewModel.class, (Provider) drawDetailViewModelProvider)
            .build();

    // Wrapped in DoubleCheck, so MainActivity and OnboardingActivity receive the same
    // ViewModelFactory instance. The double raw cast adapts the map provider's generic type to the
    // parameter type of the factory's create method.
    this.viewModelFactoryProvider =
        DoubleCheck.provider(
            ViewModelFactory_Factory.create(
                (Provider)
                    (Provider) mapOfClassOfAndProviderOfViewModelProvider));

    // Only the get helpers dereference this provider, and they run later at injection time, so
    // assigning it last leaves no null captured anywhere.
    this.ticketRepositoryProvider =
        DoubleCheck.provider(
            TicketRepository_Factory.create(
                provideDbProvider, provideWebServiceProvider, provideEncryptionHelperProvider));
  }

  // Each public inject method delegates to a private helper that writes the members and returns
  // the instance. The returned value is ignored here.
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(OnboardingActivity activity) {
    injectOnboardingActivity(activity);
  }

  @Override
  public void inject(FetchDataFragment fetchDataFragment) {
    injectFetchDataFragment(fetchDataFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(FullScreenAdFragment fullScreenAdFragment) {
    injectFullScreenAdFragment(fullScreenAdFragment);
  }

  @Override
  public void inject(DrawHistoryFragment drawHistoryFragment) {
    injectDrawHistoryFragment(drawHistoryFragment);
  }

  @Override
  public void inject(DrawDetailFragment drawDetailFragment) {
    injectDrawDetailFragment(drawDetailFragment);
  }

  @Override
  public void inject(BallSelectionFragment ballSelectionFragment) {
    injectBallSelectionFragment(ballSelectionFragment);
  }

  @Override
  public void inject(CheckerDetailFragment checkerDetailFragment) {
    injectCheckerDetailFragment(checkerDetailFragment);
  }

  @Override
  public void inject(CheckerFragment checkerFragment) {
    injectCheckerFragment(checkerFragment);
  }

  @Override
  public void inject(LotterySelectionFragment lotterySelectionFragment) {
    injectLotterySelectionFragment(lotterySelectionFragment);
  }

  @Override
  public void inject(NumberGeneratorFragment numberGeneratorFragment) {
    injectNumberGeneratorFragment(numberGeneratorFragment);
  }

  @Override
  public void inject(NumberGeneratorHistoryFragment numberGeneratorHistoryFragment) {
    injectNumberGeneratorHistoryFragment(numberGeneratorHistoryFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(LotteryNotificationFragment reminderFragment) {
    injectLotteryNotificationFragment(reminderFragment);
  }

  @Override
  public void inject(TicketScannerResultFragment ticketScannerResultFragment) {
    injectTicketScannerResultFragment(ticketScannerResultFragment);
  }

  @Override
  public void inject(AddReminderFragment addReminderFragment) {
    injectAddReminderFragment(addReminderFragment);
  }

  @Override
  public void inject(CountrySelectionFragment countrySelectionFragment) {}

  // The receiver gets the same NotificationRepository instance that the notification ViewModels
  // use, so state held in that repository is shared between them.
  @Override
  public void inject(ReminderReceiver reminderReceiver) {
    injectReminderReceiver(reminderReceiver);
  }

  @Override
  public void inject(NotificationsFragment notificationsFragment) {
    injectNotificationsFragment(notificationsFragment);
  }

  // The first get on viewModelFactoryProvider creates the factory, and later calls return that
  // same object.
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectVmFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // OnboardingActivity receives the identical shared factory that MainActivity gets.
  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    OnboardingActivity_MembersInjector.injectVmFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  // A new ViewModel is built on every call, so injecting the same fragment twice replaces its
  // ViewModel with a fresh object.
  private FetchDataFragment injectFetchDataFragment(FetchDataFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, getFetchDataViewModel());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, getHomeViewModel());
    return instance;
  }

  private FullScreenAdFragment injectFullScreenAdFragment(FullScreenAdFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, getFullScreenAdViewModel());
    return instance;
  }

  private DrawHistoryFragment injectDrawHistoryFragment(DrawHistoryFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, getDrawHistoryViewModel());
    return instance;
  }

  private DrawDetailFragment injectDrawDetailFragment(DrawDetailFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, getDrawDetailViewModel());
    return instance;
  }

  private BallSelectionFragment injectBallSelectionFragment(BallSelectionFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, getBallSelectionViewModel());
    return instance;
  }

  private CheckerDetailFragment injectCheckerDetailFragment(CheckerDetailFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, getCheckerDetailViewModel());
    return instance;
  }

  private CheckerFragment injectCheckerFragment(CheckerFragment instance) {
    BaseFragment_MembersInjector.injectVm(instance, getCheckerViewModel());
    return instance;
  }

  // Same pattern as the other fragments, with an explicit type argument to injectVm that fixes the
  // ViewModel type.
  private LotterySelectionFragment injectLotterySelectionFragment(LotterySelectionFragment instance) {
    BaseFragment_MembersInjector.<LotterySelectionViewModel>injectVm(
        instance, getLotterySelectionViewModel());
    return instance;
  }

  private NumberGeneratorFragment injectNumberGeneratorFragment(NumberGeneratorFragment instance) {
    BaseFragment_MembersInjector.<NumberGeneratorViewModel>injectVm(
        instance, getNumberGeneratorViewModel());
    return instance;
  }

  private NumberGeneratorHistoryFragment injectNumberGeneratorHistoryFragment(
      NumberGeneratorHistoryFragment instance) {
    BaseFragment_MembersInjector.<NumberGeneratorHistoryViewModel>injectVm(
        instance, getNumberGeneratorHistoryViewModel());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    BaseFragment_MembersInjector.<SettingsViewModel>injectVm(instance, getSettingsViewModel());
    return instance;
  }

  private LotteryNotificationFragment injectLotteryNotificationFragment(
      LotteryNotificationFragment instance) {
    BaseFragment_MembersInjector.<LotteryNotificationViewModel>injectVm(
        instance, getLotteryNotificationViewModel());
    return instance;
  }

  private TicketScannerResultFragment injectTicketScannerResultFragment(
      TicketScannerResultFragment instance) {
    BaseFragment_MembersInjector.<TicketScannerResultViewModel>injectVm(
        instance, getTicketScannerResultViewModel());
    return instance;
  }

  // AddReminderFragment is injected through its own members injector rather than
  // BaseFragment_MembersInjector, while still receiving a newly built AddReminderViewModel.
  private AddReminderFragment injectAddReminderFragment(AddReminderFragment instance) {
    AddReminderFragment_MembersInjector.<AddReminderViewModel>injectVm(
        instance, getAddReminderViewModel());
    return instance;
  }

  // The receiver gets a repository instead of a ViewModel, taken from the memoized provider, so no
  // new object is created after the first use.
  private ReminderReceiver injectReminderReceiver(ReminderReceiver instance) {
    ReminderReceiver_MembersInjector.injectNotificationRepository(
        instance, notificationRepositoryProvider.get());
    return instance;
  }

  private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
    BaseFragment_MembersInjector.<NotificationsViewModel>injectVm(
        instance, getNotificationsViewModel());
    return instance;
  }

  // Collects the two modules the graph requires. The setters return this, so they can be chained
  // in either order before build.
  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private Builder() {}

    /**
     * Checks netModule first and then appModule. If both are missing, the exception therefore
     * names NetModule. Each successful build creates an independent component with its own set of
     * singletons.
     */
    public AppComponent build() {
      // Dagger's checkBuilderRequirement throws IllegalStateException naming the module class when
      // the field is still null.
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull rejects null here with a NullPointerException at call time instead of at build.
     * Calling this setter twice keeps the last module passed in.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Same null check as appModule. The NetModule stored here is passed to all six NetModule
     * factories created in initialize.
     */
    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }
  }
}
