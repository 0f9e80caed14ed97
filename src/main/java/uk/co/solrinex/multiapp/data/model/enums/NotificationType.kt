package uk.co.solrinex.multiapp.data.model.enums

/**
 * id is the backend's notification type and the value stored in notifications.type.
 */
enum class NotificationType(val id: Int) {
    /**
     * The ids skip 4. The 5 is also hard-coded in NotificationDao.getSpecialEventsEnabled.
     */
    LatestResult(1), JackpotAlert(2), RolloverAlert(3), SpecialEvent(5)
}
