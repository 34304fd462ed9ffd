/*
 * Local replacement for the trade server, which can't be had. It listens on 127.0.0.1 and speaks
 * the trade client's line protocol: each request is one line "requestId TAB COMMAND TAB field...",
 * each answer one line "requestId TAB OK TAB field..." or "requestId TAB ERR TAB code TAB message".
 * It accepts only the user and password it is started with. ORDER, FUNDORDER and ACCOUNT need a
 * login on the connection; LOOKUP, FUND, SUBSCRIBE/UNSUBSCRIBE and the quote lines need none (the
 * app's info connection sends them before any login).
 *   LOGIN user password otp clientInfo flag loginId -> OK token accounts (the codes of the accounts
 *         it keeps books for, comma-separated; the session lasts while this connection is open), or
 *         ERR 101 for another user or password
 *   LOGOUT -> OK, ends the session and closes the connection
 *   STREAM token (on its own connection) -> OK while that session is open, else ERR 102
 *   ORDER account user side(B/S) orderType exchange currency series price1 price2 price3 quantity
 *         expiry(yyyyMMdd or empty) goodTillCancel(T/F) -> OK orderNumber when this connection is
 *         logged in and the order is whole (an account, a side, a positive quantity, prices that are
 *         numbers or empty), else ERR 103 (not logged in) or ERR 104 (invalid order); kept in orders
 *   FUNDORDER account user fund amount units -> OK orderNumber for a subscription of a known fund by
 *         amount (at least its minAmount) or, with the amount empty, by whole positive units, else
 *         ERR 103 or ERR 104; kept in orders like ORDER
 *   FUND fund -> OK currency minAmount, from the fund's line in the books, else ERR 105
 *   ACCOUNT account -> OK cash availableCash marketValue buyingPower profit positions orders, the
 *         account's books when this connection is logged in (else ERR 103): positions as
 *         "symbol:quantity:productType" and its accepted orders as "orderNumber:series:Queued:T:T" (a
 *         fund order's series is its fund), each list
 *         comma separated; the books are kept with credit and hold
 *   SUBSCRIBE / UNSUBSCRIBE symbol,symbol... -> OK, on any connection, keeping the symbols each
 *         connection subscribed; SUBSCRIBE is followed by the quote line of each subscribed symbol it
 *         keeps a quote of
 *   LOOKUP keyword -> OK document, a stocklookup document of the quotes whose code or name
 *         (name, nameTW, nameCN) holds the keyword in any case: each stock's code, name and nameTW
 * A quote line "0 TAB QUOTE TAB symbol TAB field=value..." gives a symbol's whole quote; it is also
 * sent to each connection subscribed to the symbol when a field of its quote is set (quote()).
 * Further commands are further cases in answer().
 * The books can be read from a plain text file (see books.txt beside this file): one entry a line,
 * its fields separated by TABs, lines starting with # left out:
 *   account CODE balance available marketValue buyingPower profit
 *   hold ACCOUNT SYMBOL quantity productType (e.g. STOCK, FUND)
 *   quote SYMBOL field=value... (the quote of a symbol, field by field)
 *   fund CODE field=value... (a fund that takes subscriptions: name, currency, minAmount)
 * Start: java -cp target/classes tradeserver.LocalTradeServer PORT USER PASSWORD [BOOKS]
 */
package tradeserver;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

public class LocalTradeServer implements Closeable {
  final String user;
  final String password;
  final ServerSocket serverSocket;
  final Set<String> sessions = ConcurrentHashMap.newKeySet();
  final Thread acceptor = new Thread(this::accept, "trade-server");
  final Set<Socket> connections = ConcurrentHashMap.newKeySet();
  /** The orders accepted, oldest first: the request's fields from the account on. */
  public final List<String[]> orders = new CopyOnWriteArrayList<String[]>();
  /** Cash of each account, in the order the books give them: balance, available, market value, buying power, profit. */
  final Map<String, double[]> cash = Collections.synchronizedMap(new LinkedHashMap<String, double[]>());
  /** The symbols whose quotes the clients subscribed to. */
  public final Set<String> subscribed = ConcurrentHashMap.newKeySet();
  /** Each connection's writer with the symbols that connection subscribed to. */
  final Map<Writer, Set<String>> subscriptions = new ConcurrentHashMap<Writer, Set<String>>();
  /** Quantity held of each symbol, by account. */
  final Map<String, Map<String, Long>> holdings = new ConcurrentHashMap<String, Map<String, Long>>();
  /** Product type of each symbol held. */
  final Map<String, String> productTypes = new ConcurrentHashMap<String, String>();
  /** Quote of each symbol, field by field. */
  final Map<String, Map<String, String>> quotes = new ConcurrentHashMap<String, Map<String, String>>();
  /** Funds that take subscriptions, field by field. */
  final Map<String, Map<String, String>> funds = new ConcurrentHashMap<String, Map<String, String>>();

  /** Starts listening on 127.0.0.1:port; port 0 takes a free one (see getPort). */
  public LocalTradeServer(int port, String user, String password) throws IOException {
    this.user = user;
    this.password = password;
    serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    acceptor.setDaemon(true);
    acceptor.start();
  }

  /** Sets an account's cash figures. */
  public void credit(String account, double balance, double available, double marketValue, double buyingPower, double profit) {
    cash.put(account, new double[]{balance, available, marketValue, buyingPower, profit});
  }

  /** Sets the quantity an account holds of a symbol; 0 ends the holding. */
  public void hold(String account, String symbol, long quantity) {
    Map<String, Long> held = holdings.computeIfAbsent(account, key -> new ConcurrentHashMap<String, Long>());
    if (quantity == 0) {
      held.remove(symbol);
    } else {
      held.put(symbol, quantity);
    }
  }

  /** Sets the product type of a symbol and the quantity an account holds of it. */
  public void hold(String account, String symbol, long quantity, String productType) {
    productTypes.put(symbol, productType);
    hold(account, symbol, quantity);
  }

  /** Sets a field of a symbol's quote and sends the quote to the connections subscribed to it. */
  public void quote(String symbol, String field, String value) {
    quotes.computeIfAbsent(symbol, key -> new ConcurrentHashMap<String, String>()).put(field, value);
    subscriptions.forEach((out, symbols) -> {
      if (symbols.contains(symbol)) {
        send(out, quoteLine(symbol));
      }
    });
  }

  /** Reads the books from a file: accounts, holdings, quotes and funds (see the top of this file). */
  public void load(Path file) throws IOException {
    for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
      if (line.isBlank() || line.startsWith("#")) {
        continue;
      }
      String[] f = line.split("\t");
      switch (f[0]) {
        case "account":
          credit(f[1], Double.parseDouble(f[2]), Double.parseDouble(f[3]), Double.parseDouble(f[4]), Double.parseDouble(f[5]), Double.parseDouble(f[6]));
          break;
        case "hold":
          hold(f[1], f[2], Long.parseLong(f[3]), f[4]);
          break;
        case "quote":
        case "fund":
          Map<String, String> fields = (f[0].equals("quote") ? quotes : funds).computeIfAbsent(f[1], key -> new ConcurrentHashMap<String, String>());
          for (int i = 2; i < f.length; i++) {
            fields.put(f[i].substring(0, f[i].indexOf('=')), f[i].substring(f[i].indexOf('=') + 1));
          }
          break;
        default:
          throw new IOException("Unknown books entry: " + line);
      }
    }
  }

  public int getPort() {
    return serverSocket.getLocalPort();
  }

  /** Stops listening and closes the open connections, which ends their sessions. */
  @Override
  public void close() throws IOException {
    serverSocket.close();
    for (Socket socket : connections) {
      socket.close();
    }
  }

  private void accept() {
    while (true) {
      try {
        Socket socket = serverSocket.accept();
        connections.add(socket);
        Thread connection = new Thread(() -> serve(socket), "trade-server-connection");
        connection.setDaemon(true);
        connection.start();
      } catch (IOException e) {
        return;
      }
    }
  }

  private void serve(Socket socket) {
    // [0] is the token of the session this connection logged in, if any
    String[] login = new String[1];
    Set<String> symbols = ConcurrentHashMap.newKeySet();
    try (Socket open = socket) {
      BufferedReader in = new BufferedReader(new InputStreamReader(open.getInputStream(), StandardCharsets.UTF_8));
      Writer out = new OutputStreamWriter(open.getOutputStream(), StandardCharsets.UTF_8);
      subscriptions.put(out, symbols);
      String line;
      while ((line = in.readLine()) != null) {
        String[] request = line.split("\t", -1);
        send(out, answer(request, login, symbols));
        if (request[1].equals("LOGOUT")) {
          break;
        }
      }
    } catch (IOException e) {
      // the client went away
    } finally {
      connections.remove(socket);
      if (login[0] != null) {
        sessions.remove(login[0]);
      }
      subscriptions.values().removeIf(held -> held == symbols);
    }
  }

  /** Writes lines to a connection; lines pushed to it from other threads wait their turn. */
  private static void send(Writer out, String lines) {
    try {
      synchronized (out) {
        out.write(lines + "\n");
        out.flush();
      }
    } catch (IOException e) {
      // the client went away; its connection ends when its reading does
    }
  }

  String quoteLine(String symbol) {
    StringBuilder line = new StringBuilder("0\tQUOTE\t").append(symbol);
    quotes.get(symbol).forEach((field, value) -> line.append('\t').append(field).append('=').append(value));
    return line.toString();
  }

  /** The answer to a request of a connection: its login ([0] the session token) and the symbols it subscribed to. */
  String answer(String[] request, String[] login, Set<String> symbols) {
    String id = request[0];
    switch (request.length > 1 ? request[1] : "") {
      case "LOGIN":
        if (request.length > 3 && request[2].equals(user) && request[3].equals(password)) {
          login[0] = UUID.randomUUID().toString();
          sessions.add(login[0]);
          return id + "\tOK\t" + login[0] + "\t" + String.join(",", cash.keySet());
        }
        return id + "\tERR\t101\tInvalid user or password";
      case "LOGOUT":
        if (login[0] != null) {
          sessions.remove(login[0]);
          login[0] = null;
        }
        return id + "\tOK";
      case "STREAM":
        if (request.length > 2 && sessions.contains(request[2])) {
          return id + "\tOK";
        }
        return id + "\tERR\t102\tNot logged in";
      case "ORDER":
      case "FUNDORDER":
        if (login[0] == null) {
          return id + "\tERR\t103\tNot logged in";
        }
        if (!(request[1].equals("ORDER") ? isWholeOrder(request) : isWholeFundOrder(request))) {
          return id + "\tERR\t104\tInvalid order";
        }
        orders.add(Arrays.copyOfRange(request, 2, request.length));
        return id + "\tOK\tO" + orders.size();
      case "FUND":
        Map<String, String> fund = funds.get(request.length > 2 ? request[2] : "");
        if (fund == null) {
          return id + "\tERR\t105\tUnknown fund";
        }
        return id + "\tOK\t" + fund.get("currency") + "\t" + fund.get("minAmount");
      case "ACCOUNT":
        if (login[0] == null) {
          return id + "\tERR\t103\tNot logged in";
        }
        return id + "\tOK\t" + books(request.length > 2 ? request[2] : "");
      case "SUBSCRIBE":
      case "UNSUBSCRIBE":
        StringBuilder answer = new StringBuilder(id + "\tOK");
        for (String symbol : request.length > 2 ? request[2].split(",") : new String[0]) {
          if (request[1].equals("SUBSCRIBE")) {
            subscribed.add(symbol);
            symbols.add(symbol);
            if (quotes.containsKey(symbol)) {
              answer.append('\n').append(quoteLine(symbol));
            }
          } else {
            subscribed.remove(symbol);
            symbols.remove(symbol);
          }
        }
        return answer.toString();
      case "LOOKUP":
        return id + "\tOK\t" + lookup(request.length > 2 ? request[2].toLowerCase(Locale.ROOT) : "");
      default:
        return id + "\tERR\t100\tUnknown request";
    }
  }

  String books(String account) {
    StringBuilder answer = new StringBuilder();
    for (double value : cash.getOrDefault(account, new double[]{0, 0, 0, 0, 0})) {
      answer.append(value).append('\t');
    }
    StringBuilder positions = new StringBuilder();
    holdings.getOrDefault(account, Map.of()).forEach((symbol, quantity) ->
        positions.append(positions.length() > 0 ? "," : "").append(symbol).append(':').append(quantity).append(':').append(productTypes.getOrDefault(symbol, "STOCK")));
    StringBuilder queued = new StringBuilder();
    for (int i = 0; i < orders.size(); i++) {
      String[] order = orders.get(i);
      if (order[0].equals(account)) {
        queued.append(queued.length() > 0 ? "," : "").append("O").append(i + 1).append(':').append(order[order.length > 6 ? 6 : 2]).append(":Queued:T:T");
      }
    }
    return answer.append(positions).append('\t').append(queued).toString();
  }

  String lookup(String keyword) {
    StringBuilder stocks = new StringBuilder();
    int total = 0;
    for (Map.Entry<String, Map<String, String>> quote : new TreeMap<String, Map<String, String>>(quotes).entrySet()) {
      Map<String, String> q = quote.getValue();
      if (Stream.of(quote.getKey(), q.get("name"), q.get("nameTW"), q.get("nameCN")).anyMatch(text -> text != null && text.toLowerCase(Locale.ROOT).contains(keyword))) {
        stocks.append("<stock pos=\"").append(++total).append("\"><code>").append(quote.getKey()).append("</code><name>")
            .append(q.get("name")).append("</name><lclname>").append(q.get("nameTW")).append("</lclname></stock>");
      }
    }
    return "<stocklookup total=\"" + total + "\">" + stocks + "</stocklookup>";
  }

  static boolean isWholeOrder(String[] r) {
    if (r.length != 15 || r[2].isEmpty() || !(r[4].equals("B") || r[4].equals("S"))) {
      return false;
    }
    try {
      for (int i = 9; i <= 11; i++) {
        if (!r[i].isEmpty()) {
          Double.parseDouble(r[i]);
        }
      }
      return Long.parseLong(r[12]) > 0;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /** A fund order names a known fund and either an amount at least its minimum subscription or a whole positive number of units. */
  boolean isWholeFundOrder(String[] r) {
    Map<String, String> fund = r.length == 7 ? funds.get(r[4]) : null;
    if (fund == null) {
      return false;
    }
    try {
      return r[5].isEmpty() ? Long.parseLong(r[6]) > 0 : Double.parseDouble(r[5]) >= Double.parseDouble(fund.get("minAmount"));
    } catch (NumberFormatException e) {
      return false;
    }
  }

  public static void main(String[] args) throws Exception {
    LocalTradeServer server = new LocalTradeServer(Integer.parseInt(args[0]), args[1], args[2]);
    if (args.length > 3) {
      server.load(Path.of(args[3]));
    }
    System.out.println("Trade server listening on 127.0.0.1:" + server.getPort() + " for user " + args[1]);
    server.acceptor.join();
  }
}
