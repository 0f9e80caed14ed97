/*
 * Builds NotificationsViewModel instances from a NotificationRepository provider and a
 * LotteryRepository provider. get() resolves both, notification first, and passes them to
 * newNotificationsViewModel, which calls the constructor in that order. create() is a static alias
 * for the public constructor.
 */
package uk.co.solrinex.multiapp.ui.notifications;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.LotteryRepository;
import uk.co.solrinex.multiapp.data.repositories.NotificationRepository;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<LotteryRepository> lotteryRepositoryProvider;

  public NotificationsViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.lotteryRepositoryProvider = lotteryRepositoryProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Both providers are asked again on every call. The factory keeps no instance of its own, so
    // any sharing comes from provider scoping.
    return newNotificationsViewModel(notificationRepositoryProvider.get(), lotteryRepositoryProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<LotteryRepository> lotteryRepositoryProvider) {
    return new NotificationsViewModel_Factory(notificationRepositoryProvider, lotteryRepositoryProvider);
  }

  public static NotificationsViewModel newNotificationsViewModel(NotificationRepository notificationRepository,
      LotteryRepository lotteryRepository) {
    return new NotificationsViewModel(notificationRepository, lotteryRepository);
  }
}
