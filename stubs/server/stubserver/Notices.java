package stubserver;

import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * Replacement backend, notices part (noti/*): the banner events, the home news (flag 1) and the
 * notice tab's notices (flag 0), newest first and paged, each notice's page address, and the
 * unclaimed lost-and-found notices, newest first and paged; all from seed/notices.json.
 */
public class Notices {

	public static class Event {
		public String eventId, eventName, eventUrl, eventImageUrl, openType;
	}

	/** A notice; its icon and page lie under defaultUrl + noticesId + "/". */
	public static class Notice {
		public String noticesId, noticesIcon, noticesRemark, noticesTime, noticesTitle;
	}

	public static class LostFound {
		public String lostFoundNoticetId, lostFoundNoticetContent, lostFoundNoticetTime, lostFoundNoticeTitle;
	}

	/** Where notice pages and icons are published. */
	public String defaultUrl;
	public List<Event> events = new ArrayList<>();
	public List<Notice> news = new ArrayList<>();
	public List<Notice> notices = new ArrayList<>();
	public List<LostFound> lostFound = new ArrayList<>();

	Notices(ReplacementServer server) {
		try (Reader in = new InputStreamReader(ReplacementServer.class.getResourceAsStream("/seed/notices.json"), StandardCharsets.UTF_8)) {
			Notices seed = ReplacementServer.GSON.fromJson(in, Notices.class);
			defaultUrl = seed.defaultUrl;
			events.addAll(seed.events);
			news.addAll(seed.news);
			notices.addAll(seed.notices);
			lostFound.addAll(seed.lostFound);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.on("noti/getEventList", rq -> {
			JsonObject reply = ReplacementServer.ok();
			reply.add("eventList", ReplacementServer.GSON.toJsonTree(events));
			return reply;
		});
		server.on("noti/getNoticesList", rq -> {
			int flag = rq.has("flag") ? rq.get("flag").getAsInt() : -1;
			if (flag != 0 && flag != 1) {
				return ReplacementServer.result(1, "unknown notice flag");
			}
			JsonObject reply = page(rq, newestFirst(flag == 1 ? news : notices, n -> n.noticesTime), "noticesList");
			reply.addProperty("defaultUrl", defaultUrl);
			return reply;
		});
		server.on("noti/getNoticesInfo", rq -> {
			String id = Accounts.str(rq, "noticesId");
			List<Notice> all = new ArrayList<>(news);
			all.addAll(notices);
			if (all.stream().noneMatch(n -> n.noticesId.equals(id))) {
				return ReplacementServer.result(1, "no such notice");
			}
			JsonObject reply = ReplacementServer.ok();
			reply.addProperty("noticesUrl", defaultUrl + id + "/" + id + ".html");
			return reply;
		});
		server.on("noti/getUnReceiveLostList", rq -> page(rq, newestFirst(lostFound, l -> l.lostFoundNoticetTime), "lostFoundNoticeList"));
	}

	private static <T> List<T> newestFirst(List<T> items, Function<T, String> time) {
		List<T> sorted = new ArrayList<>(items);
		sorted.sort(Comparator.comparing(time).reversed());
		return sorted;
	}

	/** Page pageInfo.pageNumber (from 1) of pageInfo.pageSize items under key, with pageInfo.totalPage. */
	static JsonObject page(JsonObject rq, List<?> all, String key) {
		JsonObject asked = rq.has("pageInfo") && rq.get("pageInfo").isJsonObject() ? rq.getAsJsonObject("pageInfo") : new JsonObject();
		int size = asked.has("pageSize") ? asked.get("pageSize").getAsInt() : 0;
		int number = asked.has("pageNumber") ? asked.get("pageNumber").getAsInt() : 0;
		if (size < 1 || number < 1) {
			return ReplacementServer.result(1, "bad page");
		}
		int from = (int) Math.min((long) (number - 1) * size, all.size());
		JsonObject pageInfo = new JsonObject();
		pageInfo.addProperty("pageNumber", number);
		pageInfo.addProperty("pageSize", size);
		pageInfo.addProperty("totalPage", (all.size() + size - 1) / size);
		JsonObject reply = ReplacementServer.ok();
		reply.add(key, ReplacementServer.GSON.toJsonTree(all.subList(from, Math.min(from + size, all.size()))));
		reply.add("pageInfo", pageInfo);
		return reply;
	}
}
