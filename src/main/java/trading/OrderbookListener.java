/*
 * Callback for picking an order from the order book.
 */
package trading;

import model.OrderStatusEvent;

public interface OrderbookListener {
  void onOrderSelected(OrderStatusEvent order);
}
