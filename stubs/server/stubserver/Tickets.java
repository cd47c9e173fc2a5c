package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Replacement backend, single-ticket part (ticket/*): cities, lines, stations and metro maps from
 * seed/tickets.json; fares from the stations travelled between two stations (a transfer between
 * lines at one station name is free); ticket orders created, listed (newest first, by status,
 * paged), cancelled, deleted and refunded by rule, for the user of the login session; each map's
 * tile archive, made here, served under /metro/.
 */
public class Tickets {

	public static class City {
		public String cityCode, cityName, mapVersion;
		public int maxTickets, lineVersion, stationVersion, width, height;
	}

	public static class Line {
		public String cityCode, lineCode, lineNameZH, lineShortName, lineBgColor, isStartLineYn;
		public int orderIndex;
	}

	public static class Station {
		public String stationCode, stationNameZH, stationNameEN, stationInitial, lineCode, lineShortName, lineBgColor,
				isStartSationYn, transferYn, toAirportYn;
		public double dotX, dotY;
		public int orderIndex;
		transient String cityCode;
	}

	/** A fare: the price (fen) of a trip of at most this many stops. */
	public static class Fare {
		public int stops, price;
	}

	/** An order as the app's PurchaseOrder reads it; status 1 unpaid, 2 paid, 3 refunded, 4 refunding, 5 taken, 6 cancelled. */
	public static class Order {
		public String orderNo, cityCode, orderDate, paymentDate, productName, pickupStationNameZH, getoffStationNameZH,
				getoffLineCode, singleTicketType, takeTicketToken, categoryCode = "DCP", refundRate;
		public int orderStatus, ticketAmount, ticketTotalAmount;
		public transient String user;
		public transient int ticketNum, refundAmount;
	}

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	public List<City> cities;
	public List<Fare> fares;
	public List<Line> lines;
	public List<Station> stations;
	public final List<Order> orders = new ArrayList<>();
	private int orderSeq;
	private final transient ReplacementServer server;

	Tickets(ReplacementServer server) {
		this.server = server;
		try (Reader in = new InputStreamReader(ReplacementServer.class.getResourceAsStream("/seed/tickets.json"), StandardCharsets.UTF_8)) {
			Tickets seed = ReplacementServer.GSON.fromJson(in, Tickets.class);
			cities = seed.cities;
			fares = seed.fares;
			lines = seed.lines;
			stations = seed.stations;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (Station s : stations) {
			Line line = lines.stream().filter(l -> l.lineCode.equals(s.lineCode)).findFirst().get();
			s.lineShortName = line.lineShortName;
			s.lineBgColor = line.lineBgColor;
			s.cityCode = line.cityCode;
		}
		on("ticket/getCityCodeList", rq -> ok("cityCodeList", cities.stream()
				.map(c -> Map.of("cityCode", c.cityCode, "cityName", c.cityName)).collect(Collectors.toList())));
		on("ticket/getCityInfo", rq -> {
			City city = city(Accounts.str(rq, "originalCityCode"));
			return ok("cityCode", city.cityCode, "cityName", city.cityName);
		});
		on("ticket/getLineCodeList", rq -> {
			City city = city(Accounts.str(rq, "cityCode"));
			return ok("lineCodeList", lines.stream().filter(l -> l.cityCode.equals(city.cityCode))
					.sorted((a, b) -> a.orderIndex - b.orderIndex).collect(Collectors.toList()), "updateLineVersion", city.lineVersion);
		});
		on("ticket/getStationCodeList", rq -> {
			City city = city(Accounts.str(rq, "cityCode"));
			String line = Accounts.str(rq, "lineCode");
			return ok("stationCodeList", stations.stream().filter(s -> s.cityCode.equals(city.cityCode)
					&& (line.isEmpty() || line.equals(s.lineCode))).collect(Collectors.toList()), "updateStationVersion", city.stationVersion);
		});
		on("ticket/getTicketPriceByStation", rq -> ok("ticketPrice", fare(city(Accounts.str(rq, "cityCode")),
				Accounts.str(rq, "startStationCode"), Accounts.str(rq, "endStationCode"))));
		on("ticket/getTicketPriceList", rq -> ok("ticketPriceList", fixedPrices(city(Accounts.str(rq, "cityCode")),
				Accounts.str(rq, "lineCode")).stream().map(p -> Map.of("singleTicketFixedPrice", p)).collect(Collectors.toList())));
		on("ticket/getBuySinlgeTicketMaxNum", rq -> ok("buySinlgeTicketMaxNum", city(Accounts.str(rq, "cityCode")).maxTickets));
		on("ticket/generateTicketorder", this::generate);
		on("ticket/getTicketOrderList", rq -> {
			server.state.requireSession();
			int status = rq.has("orderStatus") ? rq.get("orderStatus").getAsInt() : 0;
			String city = Accounts.str(rq, "cityCode"), product = Accounts.str(rq, "productCode");
			return Notices.page(rq, mine().stream().filter(o -> (status == 0 || o.orderStatus == status)
					&& (city.isEmpty() || city.equals(o.cityCode)) && (product.isEmpty() || product.equals(o.categoryCode)))
					.sorted((a, b) -> b.orderNo.compareTo(a.orderNo)).collect(Collectors.toList()), "purchaseOrderList");
		});
		on("ticket/getTicketOrderInfo", rq -> {
			Order order = order(rq, 0);
			return ok("purchaseOrder", order, "garnonixPayInfo", order.orderStatus == 1 ? payInfo(order) : null);
		});
		on("ticket/cancelOrder", rq -> {
			order(rq, 1).orderStatus = 6;
			return ok();
		});
		on("ticket/delOrder", rq -> {
			orders.remove(order(rq, 6));
			return ok();
		});
		on("ticket/getRefundAmount", rq -> {
			Order order = order(rq, 2);
			order.refundRate = String.valueOf(refundRate(order));
			return ok("purchaseOrder", order);
		});
		on("ticket/requestRefundTicket", rq -> {
			Order order = order(rq, 2);
			int rate = refundRate(order);
			order.refundRate = String.valueOf(rate);
			order.refundAmount = order.ticketTotalAmount * rate / 100;
			order.orderStatus = 4;
			return ok();
		});
		on("ticket/getMetroMapList", rq -> ok("metroMapList", cities.stream().filter(c -> c.mapVersion != null)
				.map(c -> Map.of("cityCode", c.cityCode, "cityName", c.cityName, "width", c.width, "height", c.height,
						"downloadMetroMapUrl", mapUrl(c))).collect(Collectors.toList())));
		on("ticket/checkMetroMapInfoVersion", rq -> {
			City city = city(Accounts.str(rq, "cityCode"));
			boolean map = city.mapVersion != null && !city.mapVersion.equals(Accounts.str(rq, "currentMetroMapVersion").trim());
			return ok("existsMetroUpdateVesion", map ? "Y" : "N",
					"existsUpdateLineVersion", rq.get("currentLineVersion").getAsInt() < city.lineVersion ? "Y" : "N",
					"existsUpdateStationVersion", rq.get("currentStationVersion").getAsInt() < city.stationVersion ? "Y" : "N",
					"downloadMetroMapUrl", mapUrl(city), "width", city.width, "height", city.height);
		});
		server.onFiles("/metro/", path -> {
			City city = cities.stream().filter(c -> c.mapVersion != null && path.equals("/metro/" + c.cityCode + ".zip")).findFirst().orElse(null);
			return city == null ? null : archive(city);
		});
	}

	/** ok() with the given keys and values (null values left out). */
	private static JsonObject ok(Object... keysAndValues) {
		JsonObject reply = ReplacementServer.ok();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			reply.add((String) keysAndValues[i], ReplacementServer.GSON.toJsonTree(keysAndValues[i + 1]));
		}
		return reply;
	}

	/** Registers an endpoint whose refusals answer as business errors. */
	private void on(String path, ReplacementServer.Endpoint endpoint) {
		server.on(path, rq -> {
			try {
				return endpoint.handle(rq);
			} catch (Refused r) {
				return ReplacementServer.result(r.code, r.getMessage());
			}
		});
	}

	/** Marks an unpaid order paid, as the wallet's payment notice would. */
	public void pay(Order order) {
		order.orderStatus = 2;
		order.paymentDate = LocalDateTime.now().format(TIME);
		order.takeTicketToken = "T" + order.orderNo;
	}

	/** Adds an order of the user, unpaid, as generateTicketorder makes it. */
	public Order addOrder(String user, String pickup, String getoff, int count) {
		City city = city(station(pickup).cityCode);
		Order o = new Order();
		o.user = user;
		o.orderNo = String.format("ST%s%04d", LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE), ++orderSeq);
		o.cityCode = city.cityCode;
		o.orderDate = LocalDateTime.now().format(TIME);
		o.productName = city.cityName + "地铁单程票";
		o.pickupStationNameZH = station(pickup).stationNameZH;
		o.singleTicketType = getoff.isEmpty() ? "1" : "0";
		if (!getoff.isEmpty()) {
			o.getoffStationNameZH = station(getoff).stationNameZH;
			o.getoffLineCode = station(getoff).lineCode;
		}
		o.ticketAmount = getoff.isEmpty() ? fixedPrices(city, station(pickup).lineCode).first() : fare(city, pickup, getoff);
		o.ticketNum = count;
		o.ticketTotalAmount = o.ticketAmount * count;
		o.orderStatus = 1;
		orders.add(o);
		return o;
	}

	private JsonObject generate(JsonObject rq) {
		server.state.requireSession();
		City city = city(Accounts.str(rq, "cityCode"));
		String type = Accounts.str(rq, "singleTicketType"), pickup = Accounts.str(rq, "pickupStationCode");
		String getoff = type.equals("0") ? Accounts.str(rq, "getOffStationCode") : "";
		int num = rq.get("singelTicketNum").getAsInt(), price = rq.get("singelTicketPrice").getAsInt();
		if (num < 1 || num > city.maxTickets) {
			throw new Refused(20003, "最多可购" + city.maxTickets + "张");
		}
		if (!"Y".equals(station(pickup).isStartSationYn)) {
			throw new Refused(20001, "该站不能上车");
		}
		if (type.equals("0") ? price != fare(city, pickup, getoff)
				: !type.equals("1") || !fixedPrices(city, station(pickup).lineCode).contains(price)) {
			throw new Refused(20004, "票价不符");
		}
		Order order = addOrder(server.accounts.sessionUser, pickup, getoff, num);
		order.ticketAmount = price;
		order.ticketTotalAmount = price * num;
		return ok("garnonixPayInfo", payInfo(order));
	}

	/** The wallet payment of the order, in GarnonixPayInfo's fields (amount in fen). */
	private static Map<String, Object> payInfo(Order order) {
		return Map.of("partnerNo", "P" + order.cityCode, "orderNo", order.orderNo, "subject", order.productName,
				"body", order.pickupStationNameZH + "-" + (order.getoffStationNameZH == null ? "" : order.getoffStationNameZH) + " x" + order.ticketNum,
				"payType", "0", "amount", String.valueOf(order.ticketTotalAmount), "account", order.user,
				"notifyUrl", "https://www.transit.example/cssjt/ci/ticket/payNotify", "timeout", 30, "merchantCert", "P" + order.cityCode + "-cert");
	}

	/** Refund rate (percent) by the time since payment: within an hour 100, within a day 90, later 80. */
	private static int refundRate(Order order) {
		long hours = Duration.between(LocalDateTime.parse(order.paymentDate, TIME), LocalDateTime.now()).toHours();
		return hours < 1 ? 100 : hours < 24 ? 90 : 80;
	}

	/** The session user's order the request names, which must be in the given status (0: any). */
	private Order order(JsonObject rq, int status) {
		server.state.requireSession();
		String no = Accounts.str(rq, "orderNo");
		Order order = mine().stream().filter(o -> o.orderNo.equals(no)).findFirst().orElse(null);
		if (order == null) {
			throw new Refused(20010, "订单不存在");
		}
		if (status != 0 && order.orderStatus != status) {
			throw new Refused(20011, "订单状态不允许此操作");
		}
		return order;
	}

	private List<Order> mine() {
		String user = server.accounts.sessionUser;
		return orders.stream().filter(o -> o.user != null && o.user.equals(user)).collect(Collectors.toList());
	}

	private City city(String code) {
		return cities.stream().filter(c -> c.cityCode.equals(code)).findFirst().orElseThrow(() -> new Refused(20000, "城市未开通"));
	}

	private Station station(String code) {
		return stations.stream().filter(s -> s.stationCode.equals(code)).findFirst().orElseThrow(() -> new Refused(20002, "车站不存在"));
	}

	/** The fare between two stations of the city: by the fewest stops, a same-name transfer counting none; airport-line stations go only with each other. */
	int fare(City city, String from, String to) {
		if (!station(from).cityCode.equals(city.cityCode) || !station(to).cityCode.equals(city.cityCode) || from.equals(to)) {
			throw new Refused(20005, "无此行程");
		}
		if (!station(from).toAirportYn.equals(station(to).toAirportYn)) {
			throw new Refused(20006, "机场线车站只能与机场线车站组合");
		}
		Map<String, Integer> stops = new HashMap<>();
		Deque<Station> queue = new ArrayDeque<>();
		stops.put(from, 0);
		queue.add(station(from));
		while (!queue.isEmpty()) {
			Station s = queue.poll();
			for (Station n : stations) {
				int w = n.lineCode.equals(s.lineCode) && Math.abs(n.orderIndex - s.orderIndex) == 1 ? 1
						: n.stationNameZH.equals(s.stationNameZH) && n != s ? 0 : -1;
				int d = stops.get(s.stationCode) + w;
				if (w >= 0 && d < stops.getOrDefault(n.stationCode, Integer.MAX_VALUE)) {
					stops.put(n.stationCode, d);
					if (w == 0) {
						queue.addFirst(n);
					} else {
						queue.addLast(n);
					}
				}
			}
		}
		int n = stops.getOrDefault(to, -1);
		return fares.stream().filter(f -> n >= 0 && n <= f.stops).findFirst().orElseThrow(() -> new Refused(20005, "无此行程")).price;
	}

	/** The fixed prices offered from a line's boarding stations (all lines for ""): every fare they reach. */
	private TreeSet<Integer> fixedPrices(City city, String lineCode) {
		TreeSet<Integer> prices = new TreeSet<>();
		for (Station s : stations) {
			if (s.cityCode.equals(city.cityCode) && "Y".equals(s.isStartSationYn) && (lineCode.isEmpty() || lineCode.equals(s.lineCode))) {
				for (Station t : stations) {
					if (t.cityCode.equals(city.cityCode) && !t.stationNameZH.equals(s.stationNameZH) && t.toAirportYn.equals(s.toAirportYn)) {
						prices.add(fare(city, s.stationCode, t.stationCode));
					}
				}
			}
		}
		return prices;
	}

	private static String mapUrl(City city) {
		return "https://www.transit.example/metro/" + city.cityCode + ".zip";
	}

	/** The map's tile archive: <city>/version and one 256-pixel tile per 256-pixel square of the map. */
	private static byte[] archive(City city) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(city.cityCode + "/version"));
			zip.write(city.mapVersion.getBytes(StandardCharsets.UTF_8));
			for (int x = 0; x * 256 < city.width; x++) {
				for (int y = 0; y * 256 < city.height; y++) {
					zip.putNextEntry(new ZipEntry(city.cityCode + "/tiles/" + x + "_" + y + ".png"));
					ImageIO.write(new BufferedImage(256, 256, BufferedImage.TYPE_INT_RGB), "png", zip);
				}
			}
		}
		return bytes.toByteArray();
	}

	/** A business refusal, answered as {"result":{"code":..,"message":..}}. */
	static class Refused extends RuntimeException {
		final int code;

		Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
