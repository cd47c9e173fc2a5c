package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement backend, inbox part (inbox/*, each needing a login session): the messages of
 * seed/inbox.json, newest first, listed with the request's filters and paged, the unread count
 * computed from them, read marks and deletes.
 */
public class Inbox {

	/** A message: the fields the app's InboxMessage reads, and those the list filters on. */
	public static class Message {
		public String messageId, title, cretDtim, inboxMessage, readYn, messageCategory, messageType, serviceId;
	}

	public final List<Message> messages = new ArrayList<>();
	private final ReplacementServer server;

	Inbox(ReplacementServer server) {
		this.server = server;
		try (Reader in = new InputStreamReader(ReplacementServer.class.getResourceAsStream("/seed/inbox.json"), StandardCharsets.UTF_8)) {
			messages.addAll(Arrays.asList(ReplacementServer.GSON.fromJson(in, Message[].class)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.on("inbox/getInboxMessageList", this::list);
		server.on("inbox/getInboxMessageUnreadCnt", rq -> {
			server.state.requireSession();
			JsonObject reply = ReplacementServer.ok();
			reply.addProperty("unreadCount", messages.stream().filter(m -> "n".equalsIgnoreCase(m.readYn)).count());
			return reply;
		});
		server.on("inbox/updateInboxMessageStatus", rq -> {
			Set<String> ids = ids(rq);
			if (ids.isEmpty()) {
				return ReplacementServer.result(1, "no message given");
			}
			messages.stream().filter(m -> ids.contains(m.messageId)).forEach(m -> m.readYn = "y");
			return ReplacementServer.ok();
		});
		server.on("inbox/deleteInboxMessage", rq -> {
			Set<String> ids = ids(rq);
			if (ids.isEmpty()) {
				return ReplacementServer.result(1, "no message given");
			}
			messages.removeIf(m -> ids.contains(m.messageId));
			return ReplacementServer.ok();
		});
	}

	/** The request's messageIdList, after the session check. */
	private Set<String> ids(JsonObject rq) {
		server.state.requireSession();
		Set<String> ids = new HashSet<>();
		if (rq.has("messageIdList") && rq.get("messageIdList").isJsonArray()) {
			for (JsonElement id : rq.getAsJsonArray("messageIdList")) {
				ids.add(id.getAsString());
			}
		}
		return ids;
	}

	private static boolean matches(JsonObject rq, String key, String value) {
		String wanted = Accounts.str(rq, key);
		return wanted.isEmpty() || wanted.equals(value);
	}

	/** Messages after lastMessageId (if set) that match the set filters, page pageNumber of pageSize. */
	private JsonObject list(JsonObject rq) {
		server.state.requireSession();
		String last = Accounts.str(rq, "lastMessageId");
		boolean after = last.isEmpty();
		List<Message> found = new ArrayList<>();
		for (Message m : messages) {
			if (after && matches(rq, "messageCategory", m.messageCategory) && matches(rq, "messageType", m.messageType)
					&& matches(rq, "serviceId", m.serviceId)) {
				found.add(m);
			}
			after |= m.messageId.equals(last);
		}
		JsonObject page = rq.has("pageInfo") ? rq.getAsJsonObject("pageInfo") : new JsonObject();
		int size = Math.max(1, page.has("pageSize") ? page.get("pageSize").getAsInt() : 10);
		int number = Math.max(1, page.has("pageNumber") ? page.get("pageNumber").getAsInt() : 1);
		int from = Math.min((number - 1) * size, found.size());
		JsonObject pageInfo = new JsonObject();
		pageInfo.addProperty("pageNumber", number);
		pageInfo.addProperty("pageSize", size);
		pageInfo.addProperty("totalPage", (found.size() + size - 1) / size);
		JsonObject reply = ReplacementServer.ok();
		reply.add("inboxMessageList", ReplacementServer.GSON.toJsonTree(found.subList(from, Math.min(from + size, found.size()))));
		reply.add("pageInfo", pageInfo);
		return reply;
	}
}
