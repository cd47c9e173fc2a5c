/*
 * All handlers are registered in the constructor and share the in-memory maps and the session.
 * Login and third-party login set sessionUser and server.state.sessionOpen, and logout clears
 * both. The handlers that call server.state.requireSession() look the account up by sessionUser,
 * so they depend on a login having come first. An SMS code has four digits, is issued only to an
 * 11-digit number starting with 1, and is used up by the first register or binding that matches
 * it. Passwords are compared exactly as the app sends them, and refusals come back as result codes
 * in the JSON reply.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URI;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement backend, accounts part (client/*): phone accounts registered with an SMS code this
 * server issued, login, logout, change and reset of the login password, third-party users, the
 * wallet token, push ids, the update check against a configured latest version, and the
 * feedback and crash reports it keeps.
 */
public class Accounts {

	/** A phone account; the password is held as the app sends it (already encoded). */
	public static class Account {
		public final String msisdn;
		public String password;
		public boolean realAuth;
		public String pushClientId;
		public String token;

		Account(String msisdn, String password) {
			this.msisdn = msisdn;
			this.password = password;
		}
	}

	public final Map<String, Account> accounts = new HashMap<>();
	/** Third-party users: uid -> uid type; bound phone numbers: uid -> msisdn. */
	public final Map<String, String> thirdUsers = new HashMap<>();
	public final Map<String, String> thirdBindings = new HashMap<>();
	/** The last SMS code issued per phone number (what the user would read on the phone). */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** The new password mailed per phone number by a reset. */
	public final Map<String, String> mailedPasswords = new HashMap<>();
	public final List<JsonObject> feedback = new ArrayList<>();
	public final List<JsonObject> crashReports = new ArrayList<>();

	/** Update check configuration. */
	public String latestVersion = "1.0";
	public String minimumVersion = "1.0";
	public String latestDescription = "";
	public String downloadUrl = "https://www.transit.example/download/csmetro.apk";

	/** The user of the open session: a msisdn, or a third-party uid. */
	public volatile String sessionUser;

	private final ReplacementServer server;
	private final SecureRandom random = new SecureRandom();

	Accounts(ReplacementServer server) {
		this.server = server;
		server.on("client/sendAuthCodeBySms", rq -> issueCode(str(rq, "msisdn")));
		server.on("client/sendActiveSubAuthCode", rq -> issueCode(str(rq, "msisdn")));
		server.on("client/registerUser", this::register);
		server.on("client/requestWalletLogin", this::login);
		server.on("client/requestThirdpartyLogin", this::thirdPartyLogin);
		server.on("client/registerThirdUser", this::registerThirdUser);
		server.on("client/thirdpartyUserbindingMsisdn", this::bindMsisdn);
		server.on("client/requestChangeLoginPwd", this::changePassword);
		server.on("client/resetUserLoginPwd", this::resetPassword);
		server.on("client/requestLogoutClient", rq -> {
			server.state.sessionOpen = false;
			sessionUser = null;
			return ReplacementServer.ok();
		});
		server.on("client/getGarnonixToken", this::token);
		server.on("client/bindingPushClientId", rq -> {
			server.state.requireSession();
			Account account = accounts.get(sessionUser);
			if (account != null) {
				account.pushClientId = str(rq, "clientId");
			}
			return ReplacementServer.ok();
		});
		server.on("client/checkWalletUpdate", this::checkUpdate);
		server.onFiles("/download/", path -> path.equals(URI.create(downloadUrl).getPath()) ? latestPackage() : null);
		server.on("client/requestCommitFeedback", rq -> {
			if (str(rq, "feedbackContent").trim().isEmpty()) {
				return ReplacementServer.result(1, "feedback is empty");
			}
			feedback.add(rq);
			return ReplacementServer.ok();
		});
		server.on("client/requestCommitClientException", rq -> {
			crashReports.add(rq);
			return ReplacementServer.ok();
		});
	}

	/** The installation package served at downloadUrl: 40 KB built from the latest version. */
	public byte[] latestPackage() {
		byte[] unit = ("csmetro-" + latestVersion + ";").getBytes(StandardCharsets.UTF_8);
		byte[] bytes = new byte[40 * 1024];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = unit[i % unit.length];
		}
		return bytes;
	}

	/** Adds a phone account with a password encoded as the app encodes it. */
	public Account addAccount(String msisdn, String plainPassword) {
		Account account = new Account(msisdn, encode(plainPassword));
		accounts.put(msisdn, account);
		return account;
	}

	/** The app's password encoding (SHA-256, hex), used for passwords this server makes itself. */
	public static String encode(String plain) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String str(JsonObject rq, String key) {
		return rq.has(key) && !rq.get(key).isJsonNull() ? rq.get(key).getAsString() : "";
	}

	private static boolean isPhoneNumber(String msisdn) {
		return msisdn.matches("1\\d{10}");
	}

	private JsonObject issueCode(String msisdn) {
		if (!isPhoneNumber(msisdn)) {
			return ReplacementServer.result(10002, "not a phone number");
		}
		// The app takes codes of exactly four digits.
		smsCodes.put(msisdn, String.format("%04d", random.nextInt(10000)));
		return ReplacementServer.ok();
	}

	/** Checks and uses up the SMS code issued for the number. */
	private boolean takeCode(String msisdn, String code) {
		String issued = smsCodes.get(msisdn);
		if (issued == null || !issued.equals(code)) {
			return false;
		}
		smsCodes.remove(msisdn);
		return true;
	}

	private JsonObject register(JsonObject rq) {
		String msisdn = str(rq, "msisdn");
		if (!isPhoneNumber(msisdn)) {
			return ReplacementServer.result(10002, "not a phone number");
		}
		if (accounts.containsKey(msisdn)) {
			return ReplacementServer.result(10004, "already registered");
		}
		if (!takeCode(msisdn, str(rq, "authCode"))) {
			return ReplacementServer.result(10007, "wrong verification code");
		}
		if (str(rq, "loginPassword").isEmpty()) {
			return ReplacementServer.result(10003, "empty password");
		}
		accounts.put(msisdn, new Account(msisdn, str(rq, "loginPassword")));
		return ReplacementServer.ok();
	}

	private JsonObject login(JsonObject rq) {
		String msisdn = str(rq, "msisdn");
		Account account = accounts.get(msisdn);
		if (account == null) {
			return ReplacementServer.result(10001, "not registered");
		}
		if (!account.password.equals(str(rq, "loginPassword"))) {
			return ReplacementServer.result(10003, "wrong password");
		}
		openSession(msisdn);
		JsonObject reply = ReplacementServer.ok();
		reply.addProperty("mno", operator(msisdn));
		return reply;
	}

	private JsonObject thirdPartyLogin(JsonObject rq) {
		String uid = str(rq, "uid");
		if (!thirdUsers.containsKey(uid) || !thirdUsers.get(uid).equals(str(rq, "uidType"))) {
			return ReplacementServer.result(10001, "not registered");
		}
		openSession(uid);
		JsonObject reply = ReplacementServer.ok();
		String msisdn = thirdBindings.get(uid);
		reply.addProperty("mno", msisdn == null ? "" : operator(msisdn));
		return reply;
	}

	private JsonObject registerThirdUser(JsonObject rq) {
		String uid = str(rq, "uid");
		if (uid.isEmpty()) {
			return ReplacementServer.result(10001, "no uid");
		}
		thirdUsers.put(uid, str(rq, "uidType"));
		return ReplacementServer.ok();
	}

	private JsonObject bindMsisdn(JsonObject rq) {
		server.state.requireSession();
		String msisdn = str(rq, "msisdn");
		if (!thirdUsers.containsKey(sessionUser)) {
			return ReplacementServer.result(10001, "not a third-party user");
		}
		if (!takeCode(msisdn, str(rq, "authCode"))) {
			return ReplacementServer.result(10007, "wrong verification code");
		}
		thirdBindings.put(sessionUser, msisdn);
		return ReplacementServer.ok();
	}

	private JsonObject changePassword(JsonObject rq) {
		server.state.requireSession();
		Account account = findAccount(str(rq, "msisdn"));
		if (account == null) {
			return ReplacementServer.result(10001, "not registered");
		}
		if (!account.password.equals(str(rq, "loginPasswordOriginal"))) {
			return ReplacementServer.result(10003, "wrong password");
		}
		account.password = str(rq, "loginPasswordNew");
		return ReplacementServer.ok();
	}

	private JsonObject resetPassword(JsonObject rq) {
		String msisdn = str(rq, "msisdn");
		Account account = accounts.get(msisdn);
		if (account == null) {
			return ReplacementServer.result(10001, "not registered");
		}
		String plain = String.format("%08d", random.nextInt(100000000));
		mailedPasswords.put(msisdn, plain);
		account.password = encode(plain);
		return ReplacementServer.ok();
	}

	private JsonObject token(JsonObject rq) {
		server.state.requireSession();
		String token = UUID.randomUUID().toString();
		Account account = accounts.get(sessionUser);
		JsonObject reply = ReplacementServer.ok();
		if (account != null) {
			account.token = token;
		}
		reply.addProperty("token", token);
		reply.addProperty("realAuth", account != null && account.realAuth);
		return reply;
	}

	private JsonObject checkUpdate(JsonObject rq) {
		String current = str(rq, "currentVersion");
		boolean newer = compareVersions(latestVersion, current) > 0;
		JsonObject reply = ReplacementServer.ok();
		reply.addProperty("existsUpdateVersion", newer ? "Y" : "N");
		reply.addProperty("downloadUrl", downloadUrl);
		if (newer) {
			reply.addProperty("mandatoryYn", compareVersions(minimumVersion, current) > 0 ? "Y" : "N");
			reply.addProperty("updateVersion", latestVersion);
			reply.addProperty("appversionDesc", latestDescription);
		}
		return reply;
	}

	/** The account a request names: by phone number, or by the wallet token it was given. */
	private Account findAccount(String msisdnOrToken) {
		Account account = accounts.get(msisdnOrToken);
		if (account == null) {
			for (Account a : accounts.values()) {
				if (msisdnOrToken.equals(a.token)) {
					return a;
				}
			}
		}
		return account;
	}

	private void openSession(String user) {
		sessionUser = user;
		server.state.sessionOpen = true;
	}

	/** The operator, from the number's prefix. */
	static String operator(String msisdn) {
		if (msisdn.matches("1(3[4-9]|47|5[0-27-9]|78|8[2-47-8]|98)\\d{8}")) {
			return "CMCC";
		}
		if (msisdn.matches("1(3[0-2]|45|5[56]|66|7[56]|8[56])\\d{8}")) {
			return "CUCC";
		}
		return "CTCC";
	}

	/** Compares dotted version numbers part by part. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}
}
