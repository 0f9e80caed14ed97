/*
 * Builds LotteryNotificationViewModel instances: get() pulls a NotificationRepository from the
 * stored provider and hands it to the static newLotteryNotificationViewModel, which calls the
 * constructor. create and the constructor only store the provider, so no repository is requested
 * until get() runs.
 */
package uk.co.solrinex.multiapp.ui.notifications.lottery;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.solrinex.multiapp.data.repositories.NotificationRepository;

public final class LotteryNotificationViewModel_Factory implements Factory<LotteryNotificationViewModel> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public LotteryNotificationViewModel_Factory(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public LotteryNotificationViewModel get() {
    return newLotteryNotificationViewModel(notificationRepositoryProvider.get());
  }

  public static LotteryNotificationViewModel_Factory create(
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new LotteryNotificationViewModel_Factory(notificationRepositoryProvider);
  }

  /**
   * Static path that needs no provider, for callers that already hold a NotificationRepository.
   */
  public static LotteryNotificationViewModel newLotteryNotificationViewModel(
      NotificationRepository notificationRepository) {
    return new LotteryNotificationViewModel(notificationRepository);
  }
}
