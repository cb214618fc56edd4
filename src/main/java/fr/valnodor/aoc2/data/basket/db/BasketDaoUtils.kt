package fr.valnodor.aoc2.data.basket.db

object BasketDaoUtils {

    /** Empties the basket kept on the device. */
    @JvmStatic
    fun clearDaoItems(dao: BasketDao) {
        dao.deleteAll()
    }
}
