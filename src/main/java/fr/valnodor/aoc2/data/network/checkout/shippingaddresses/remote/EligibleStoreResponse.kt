package fr.valnodor.aoc2.data.network.checkout.shippingaddresses.remote

/**
 * The store that can ship the basket from its stock, with its delivery days (dd/MM/yyyy) and, for
 * each day, its slots.
 */
class EligibleStoreResponse(
    val storeCode: String?,
    val timeSlots: List<TimeSlot>?
) {

    class TimeSlot(
        val date: String?,
        val slots: List<Slot>?
    )

    /**
     * A delivery slot: its hours, and the time by which the store must pick the order.
     */
    class Slot(
        val pickingLimitDate: String?,
        val startHour: String?,
        val endHour: String?
    )
}
