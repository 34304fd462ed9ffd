/*
 * An order identity key whose equality and hash depend only on key and side. The constructors
 * differ in which flags they set: fromServer, market, stop and day. Constructors taking an Integer
 * store it in value and the price in key. The server-side constructors store Integer.MIN_VALUE in
 * value and set fromServer to true. Quantity is 1 in every constructor that does not take it.
 */
package app.ui.tasks;

import java.util.Locale;

import model.DataKey;

public final class OrderKey {
    public final boolean day;
    public final boolean fromServer;
    public final boolean market;
    public final boolean stop;
    /**
     * Holds a price or a server order id, depending on the constructor.
     */
    public final int key;
    public final DataKey side;
    public final int quantity;
    /**
     * The only mutable field; it is not used in equals or hashCode.
     */
    public Object value;

    /**
     * The only constructor that sets day to true.
     */
    public OrderKey(Integer key, DataKey side, int price, int quantity) {
        this.fromServer = false;
        this.side = side;
        this.key = price;
        this.value = key;
        this.quantity = quantity;
        this.stop = false;
        this.market = false;
        this.day = true;
    }

    public OrderKey(Integer key, DataKey side, int price, int quantity, boolean market) {
        this.fromServer = false;
        this.stop = false;
        this.day = false;
        this.side = side;
        this.key = price;
        this.value = key;
        this.quantity = quantity;
        this.market = market;
    }

    public OrderKey(Object value, DataKey orderDir, int pricekey, boolean market) {
        this.fromServer = false;
        this.stop = false;
        this.day = false;
        this.quantity = 1;
        this.side = orderDir;
        this.key = pricekey;
        this.value = value;
        this.market = market;
    }

    public OrderKey(DataKey orderDir, int pricekey, boolean market) {
        this.value = Integer.MIN_VALUE;
        this.stop = false;
        this.day = false;
        this.quantity = 1;
        this.side = orderDir;
        this.key = pricekey;
        this.fromServer = true;
        this.market = market;
    }

    /**
     * The third argument sets stop, while market is always false here. momentPrice is not stored.
     */
    public OrderKey(DataKey orderDir, int orderServerId, boolean market, int momentPrice) {
        this.value = Integer.MIN_VALUE;
        this.day = false;
        this.quantity = 1;
        this.side = orderDir;
        this.key = orderServerId;
        this.fromServer = true;
        this.stop = market;
        this.market = false;
    }

    public OrderKey(Integer key, DataKey side, int price, int quantity, boolean stop, boolean market) {
        this.fromServer = false;
        this.day = false;
        this.side = side;
        this.key = price;
        this.value = key;
        this.quantity = quantity;
        this.stop = stop;
        this.market = market;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof OrderKey) {
            OrderKey other = (OrderKey) o;
            // a key of Integer.MIN_VALUE never matches anything
            if (this.key == Integer.MIN_VALUE) {
                return false;
            }

            // All other fields are ignored. For example, two keys with key 100 and the same side
            // are equal even if their quantity or market flag differ.
            return other.key == this.key && other.side == this.side;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Locale.US fixes the digit format in every locale. For example, key 100 with side text
        // "X" hashes the string "100^X". side must be non-null.
        return String.format(Locale.US, "%d^%s", this.key, this.side.toString()).hashCode();
    }

}
