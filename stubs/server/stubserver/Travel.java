package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Replacement backend, travel guide part (travel/*): the guide categories, and for one category
 * the places near the stations (optionally of one line or station), sorted by initial letter,
 * each with its guide entries, plus the list of initials for the side letter bar; from
 * seed/travel.json.
 */
public class Travel {

	public static class Category {
		public String categoryCode, categoryName, categoryIconFileUrl;
	}

	public static class Info {
		public String travelGuidInfo, travelGuidInfoDetail;
	}

	/** A place of one category near one station, with its guide entries. */
	public static class Place {
		public String categoryCode, lineCode, stationCode, levelOneInfo, levelOneInfoInitial;
		public List<Info> travelGuidInfoList = new ArrayList<>();
	}

	public List<Category> categories = new ArrayList<>();
	public List<Place> places = new ArrayList<>();

	Travel(ReplacementServer server) {
		try (Reader in = new InputStreamReader(ReplacementServer.class.getResourceAsStream("/seed/travel.json"), StandardCharsets.UTF_8)) {
			Travel seed = ReplacementServer.GSON.fromJson(in, Travel.class);
			categories.addAll(seed.categories);
			places.addAll(seed.places);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.on("travel/getTravelGuidCategoryList", rq -> {
			String code = Accounts.str(rq, "categoryCode");
			List<Category> found = new ArrayList<>();
			for (Category c : categories) {
				if (code.isEmpty() || code.equals(c.categoryCode)) {
					found.add(c);
				}
			}
			JsonObject reply = ReplacementServer.ok();
			reply.add("categoryList", ReplacementServer.GSON.toJsonTree(found));
			return reply;
		});
		server.on("travel/getTravelGuidInfoList", this::guide);
	}

	private static boolean matches(JsonObject rq, String key, String value) {
		String wanted = Accounts.str(rq, key);
		return wanted.isEmpty() || wanted.equals(value);
	}

	private JsonObject guide(JsonObject rq) {
		String code = Accounts.str(rq, "categoryCode");
		if (categories.stream().noneMatch(c -> c.categoryCode.equals(code))) {
			return ReplacementServer.result(1, "no such category");
		}
		List<Place> found = new ArrayList<>();
		for (Place p : places) {
			if (code.equals(p.categoryCode) && matches(rq, "lineCode", p.lineCode) && matches(rq, "stationCode", p.stationCode)) {
				found.add(p);
			}
		}
		found.sort(Comparator.comparing((Place p) -> p.levelOneInfoInitial).thenComparing(p -> p.levelOneInfo));
		JsonArray list = new JsonArray();
		JsonArray letters = new JsonArray();
		for (Place p : found) {
			JsonObject levelOne = new JsonObject();
			levelOne.addProperty("levelOneInfo", p.levelOneInfo);
			levelOne.addProperty("levelOneInfoInitial", p.levelOneInfoInitial);
			levelOne.add("travelGuidInfoList", ReplacementServer.GSON.toJsonTree(p.travelGuidInfoList));
			list.add(levelOne);
			if (!letters.contains(levelOne.get("levelOneInfoInitial"))) {
				letters.add(p.levelOneInfoInitial);
			}
		}
		JsonObject reply = ReplacementServer.ok();
		reply.add("levelOneInfoList", list);
		reply.add("levelOneInfoIndexList", letters);
		return reply;
	}
}
