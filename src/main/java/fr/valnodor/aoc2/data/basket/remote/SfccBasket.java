package fr.valnodor.aoc2.data.basket.remote;

import java.util.List;

/**
 * The standard fields of a basket, as the commerce API sends them.
 */
public abstract class SfccBasket {

    public abstract List<OrderPaymentInstrument> getPaymentInstruments();
}
