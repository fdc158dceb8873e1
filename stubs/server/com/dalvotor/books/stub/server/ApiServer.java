/*
 * Stand-in for the app's backend API server (https://api.reader.example/v1/, the contract is
 * ENDPOINTS.md), which cannot be had here. It serves every endpoint from memory, seeded from
 * data.json beside it; okhttp's MockWebServer does the HTTP work. The SMS gateway is its log
 * (smsLog), the courier is ship(), and payment is billing: orders with a price stay unpaid until a
 * test calls markPaid(). Point the app at it with -Dbooks.api.url=<url()>.
 */
package com.dalvotor.books.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class ApiServer {
	private static final long DAY = 24L * 3600 * 1000;
	private static final Set<String> OPEN = new HashSet<>(Arrays.asList("openarea", "pages/des", "init",
			"checkcode/send", "auth", "login/auto", "register", "password/find", "wxlogin", "wxbind",
			"updateclientid", "feedback/add", "version/info", "home/info", "book/type", "book/home/hot",
			"book/list", "book/detail", "book/comment/list", "book/top/borrow", "book/top/comment",
			"book/home/voice", "member/level/list", "talk/category", "talk/list", "talk/list/hot", "talk/detail", "talk/comment/list"));
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

	private final MockWebServer server = new MockWebServer();
	private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	private final Random random = new Random();
	private final JsonObject data;
	private String base;
	private int seq = 100;

	private final List<String> smsLog = Collections.synchronizedList(new ArrayList<String>());
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, JsonObject> devices = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Account> accounts = new LinkedHashMap<>(); // by member id
	private final Map<String, Account> tokens = new HashMap<>();
	private final Map<String, JsonObject> books = new LinkedHashMap<>();
	private final List<JsonObject> bookComments = new ArrayList<>(), talks = new ArrayList<>(),
			talkComments = new ArrayList<>(), borrows = new ArrayList<>(), feedbacks = new ArrayList<>(),
			applies = new ArrayList<>();
	private final Map<String, JsonObject> orders = new HashMap<>();
	private final Set<String> usedCoupons = new HashSet<>();

	// one request at a time (dispatch is synchronized)
	private Map<String, String> q;
	private List<Object[]> parts;
	private Account me;

	/** A member with what the server keeps for it. */
	private static class Account {
		JsonObject m;
		String password = "", openid;
		JsonArray bag = new JsonArray(), favs = new JsonArray(), addresses = new JsonArray(), plans = new JsonArray();
		Set<String> praised = new HashSet<>(), noRec = new HashSet<>(), follows = new HashSet<>(), appointed = new HashSet<>();
		JsonObject ceping;
	}

	private static ApiServer shared;
	private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName()); // held, so its level stays

	/** One started server per JVM (per Robolectric sandbox), and the setting books.api.url pointing the app at it. */
	public static synchronized ApiServer shared() throws IOException {
		if (shared == null) {
			shared = new ApiServer();
			shared.start();
			System.setProperty("books.api.url", shared.url());
		}
		return shared;
	}

	private ApiServer() {
		data = new JsonParser().parse(new InputStreamReader(ApiServer.class.getResourceAsStream("data.json"),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private void start() throws IOException {
		LOG.setLevel(Level.WARNING); // not a line per request
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				return handle(request);
			}
		});
		server.start();
		base = server.url("/v1/").toString();
		resolve(data);
		files.put("files/books.apk", Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22)); // the new version's package (version_download): an empty zip
		for (JsonElement b : data.getAsJsonArray("books")) books.put(s(b, "id"), b.getAsJsonObject());
		for (JsonElement c : data.getAsJsonArray("bookComments")) {
			JsonObject o = c.getAsJsonObject();
			o.add("id", new JsonPrimitive(id()));
			o.addProperty("ownerAvatar", "");
			o.addProperty("praiseCnt", 0);
			o.addProperty("created", now());
			o.addProperty("bookName", s(books.get(s(o, "bookId")), "name"));
			inc(books.get(s(o, "bookId")), "commentCnt", 1);
			bookComments.add(o);
		}
		for (JsonElement t : data.getAsJsonArray("talks")) {
			JsonObject o = t.getAsJsonObject();
			talks.add(newTalk(o, s(o, "typeId"), s(o, "name"), s(o, "info"), "", s(o, "ownerNickname"), new JsonArray(), new JsonArray(), false));
		}
	}

	public String url() {
		return base;
	}

	/** The SMS gateway's log: "phone code" lines, newest last. */
	public List<String> smsLog() {
		return smsLog;
	}

	/** "METHOD path" of every request received. */
	public List<String> requests() {
		return requests;
	}

	/** A test's own call: the order has been paid; its goods are handed over. */
	public synchronized void markPaid(String orderId) {
		JsonObject o = orders.get(orderId);
		if (o == null || !is(o, "needPay")) return;
		o.addProperty("needPay", false);
		fulfil(o);
	}

	/** The courier: a placed borrow order is delivered to the member's door. */
	public synchronized void ship(String borrowId) {
		JsonObject b = find(borrows, borrowId);
		if (b == null || state(b) != 1) return;
		b.addProperty("state", 2);
		deliver(b, "图书已发出，等待签收");
		for (JsonElement i : b.getAsJsonArray("items")) inc(books.get(s(i, "bookId")), "borrowCnt", 1);
	}

	private synchronized MockResponse handle(RecordedRequest r) {
		HttpUrl u = r.getRequestUrl();
		List<String> seg = u.pathSegments();
		String path = join(seg.subList(seg.isEmpty() || !seg.get(0).equals("v1") ? 0 : 1, seg.size()), "/");
		requests.add(r.getMethod() + " " + path);
		if (files.containsKey(path)) return new MockResponse().setBody(new Buffer().write(files.get(path)));
		q = new HashMap<>();
		parts = new ArrayList<>();
		for (String n : u.queryParameterNames()) q.put(n, u.queryParameter(n));
		String type = String.valueOf(r.getHeader("Content-Type"));
		byte[] body = r.getBody().readByteArray();
		try {
			if (type.startsWith("application/x-www-form-urlencoded")) {
				for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
					String[] p = kv.split("=", 2);
					if (p[0].length() > 0) q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
				}
			} else if (type.startsWith("multipart/")) {
				multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
			}
		} catch (IOException e) {
			return err(400, "bad request");
		}
		me = tokens.get(p("token"));
		if (!OPEN.contains(path) && me == null) return err(99, "请先登录");
		JsonObject res;
		try {
			res = route(path);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
		}
		if (res == null) return new MockResponse().setResponseCode(404).setBody("{\"error\":404,\"errorMessage\":\"not found\"}");
		if (!res.has("error")) res.addProperty("error", 0);
		return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(res));
	}

	private JsonObject route(String path) {
		switch (path) {
			// device and account
			case "openarea": return page(data.getAsJsonArray("provinces"), "datas");
			case "pages/des": return o("data", data.get("settings"));
			case "version/info": return o("version", data.get("version"));
			case "init": {
				String id = "dev" + id();
				devices.put(id, o("deviceCode", p("deviceCode"), "osversion", p("osversion"), "name", p("name"),
						"w", p("w"), "h", p("h"), "clientId", ""));
				return o("deviceId", id);
			}
			case "updateclientid": {
				JsonObject d = devices.get(p("deviceId"));
				if (d == null) return fail(1, "设备未注册");
				d.addProperty("clientId", p("clientId"));
				return o();
			}
			case "checkcode/send": {
				if (!p("phone").matches("1\\d{10}")) return fail(1, "手机号码不正确");
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(p("phone"), code);
				smsLog.add(p("phone") + " " + code);
				return o();
			}
			case "auth": case "login/auto": {
				Account a = byPhone(p("phone"));
				boolean renew = p("checkcode").isEmpty();
				if (renew ? a == null || tokens.get(p("token")) != a : !codeOk()) return fail(1, renew ? "登录已失效" : "验证码不正确");
				boolean isNew = a == null;
				return login(isNew ? newAccount(p("phone")) : a, isNew, renew ? p("token") : null);
			}
			case "register": {
				if (!codeOk()) return fail(1, "验证码不正确");
				if (byPhone(p("phone")) != null) return fail(1, "该手机号已注册");
				Account a = newAccount(p("phone"));
				a.password = p("password");
				return login(a, true, null);
			}
			case "password/find": {
				Account a = byPhone(p("phone"));
				if (!codeOk()) return fail(1, "验证码不正确");
				if (a == null) return fail(1, "该手机号未注册");
				if (p("password").isEmpty()) return fail(1, "请输入密码");
				a.password = p("password");
				return o();
			}
			case "password/update":
				if (!me.password.equals(p("oldPassword"))) return fail(1, "原密码不正确");
				if (p("password").isEmpty()) return fail(1, "请输入新密码");
				me.password = p("password");
				return o();
			case "wxlogin": {
				if (p("code").isEmpty()) return fail(1, "微信授权失败");
				String openid = "wx-" + p("code");
				for (Account a : accounts.values())
					if (openid.equals(a.openid)) {
						JsonObject l = login(a, false, null);
						return o("data", o("account", a.m, "token", l.get("token"), "isbind", true, "wxaccount", o("openid", openid)));
					}
				return o("data", o("account", null, "token", null, "isbind", false, "wxaccount", o("openid", openid)));
			}
			case "wxbind": {
				if (p("openid").isEmpty()) return fail(1, "缺少openid");
				if (!codeOk()) return fail(1, "验证码不正确");
				Account a = byPhone(p("phone"));
				boolean isNew = a == null;
				if (isNew) a = newAccount(p("phone"));
				a.openid = p("openid");
				return login(a, isNew, null);
			}
			case "wxbind/pwd":
				if (p("password").isEmpty()) return fail(1, "请输入密码");
				me.password = p("password");
				return o();
			case "info/update": {
				for (String k : new String[]{"name", "nickname", "signature", "province", "city", "area", "address"})
					if (q.containsKey(k)) me.m.addProperty(k, p(k));
				if (q.containsKey("sex")) {
					if (!p("sex").matches("[01]")) return fail(1, "性别不正确");
					me.m.addProperty("sex", Integer.parseInt(p("sex")));
				}
				displayName(me);
				return o();
			}
			case "avatar/upload": {
				String file = upload(0);
				if (file == null) return fail(1, "请选择图片");
				me.m.addProperty("avatar", file);
				return o("path", file);
			}
			case "feedback/add": {
				if (blank("tinfo")) return fail(1, "请输入反馈内容");
				JsonObject f = o("id", id(), "created", now(), "handle", 0, "handleInfo", "", "info", p("tinfo"),
						"ownerId", me == null ? "" : s(me.m, "id"));
				feedbacks.add(f);
				return o("feedback", f);
			}

			// home and catalogue
			case "home/info": return copy(data.get("home"));
			case "book/type": return o("types", data.get("types"));
			case "book/home/hot": return page(gson.toJsonTree(sorted(new ArrayList<>(books.values()), "borrowCnt")).getAsJsonArray(), "datas");
			case "book/home/voice": {
				JsonArray a = new JsonArray();
				for (JsonObject b : books.values()) if (is(b, "voice")) a.add(b);
				return page(a, "datas");
			}
			case "book/list": {
				JsonArray a = new JsonArray();
				String kw = p("isbn");
				for (JsonObject b : books.values()) {
					boolean ok = kw.isEmpty() || s(b, "name").contains(kw) || s(b, "author").contains(kw) || s(b, "isbn").equals(kw);
					if (!p("isHb").isEmpty()) ok &= String.valueOf(is(b, "hb")).equals(p("isHb"));
					for (JsonElement t : data.getAsJsonArray("types")) {
						String f = s(t, "fieldName");
						if (!p(f).isEmpty()) ok &= Arrays.asList(p(f).split(",")).contains(s(b.getAsJsonObject("tags"), f));
					}
					if (ok) a.add(b);
				}
				return page(a, "books");
			}
			case "book/top/borrow": case "book/top/comment": {
				List<JsonObject> l = sorted(new ArrayList<>(books.values()), path.endsWith("borrow") ? "borrowCnt" : "commentCnt");
				JsonArray a = new JsonArray();
				for (int i = 0; i < Math.min(num("top"), l.size()); i++) a.add(l.get(i));
				return o("books", a);
			}
			case "book/detail": {
				JsonObject b = books.get(p("bookId"));
				if (b == null) return fail(1, "图书不存在");
				b = copy(b);
				JsonArray pics = new JsonArray(), guess = new JsonArray(), series = new JsonArray();
				pics.add(b.get("pic"));
				for (JsonObject x : books.values()) {
					if (s(x, "id").equals(p("bookId"))) continue;
					if (!s(b, "series").isEmpty() && s(b, "series").equals(s(x, "series"))) series.add(x);
					else if (s(x.getAsJsonObject("tags"), "cat").equals(s(b.getAsJsonObject("tags"), "cat"))) guess.add(x);
				}
				b.add("pics", pics);
				b.add("guessList", guess);
				b.add("seriesList", series);
				return o("book", b);
			}
			case "book/recommend": {
				JsonArray a = new JsonArray();
				String age = me.ceping == null ? "" : s(me.ceping, "q2");
				for (JsonObject b : books.values())
					if (!me.noRec.contains(s(b, "id")) && (age.isEmpty() || age.contains(s(b.getAsJsonObject("tags"), "age")))) a.add(b);
				JsonObject res = page(a, "datas");
				boolean open = false;
				for (JsonObject b : mine(borrows)) open |= state(b) >= 1 && state(b) <= 3;
				res.addProperty("hadCeping", me.ceping != null);
				res.addProperty("errtj", open);
				return res;
			}
			case "member/norecommend/add":
				if (!books.containsKey(p("bookId"))) return fail(1, "图书不存在");
				me.noRec.add(p("bookId"));
				return o();
			case "book/upload": case "fileupload": {
				String file = upload(0);
				return file == null ? fail(1, "请选择文件") : o("path", file);
			}
			case "fileupload/video": {
				String file = upload(0), thumb = upload(1);
				return file == null || thumb == null ? fail(1, "请选择视频") : o("path", file, "thumb", thumb);
			}
			case "book/new/apply": {
				if (blank("name")) return fail(1, "请输入书名");
				applies.add(o("name", p("name"), "isbn", p("isbn"), "publisher", p("publisher"), "pic", p("pic"), "ownerId", s(me.m, "id")));
				return o();
			}

			// book comments, favourites
			case "book/comment/list": {
				JsonArray a = new JsonArray();
				for (JsonObject c : bookComments)
					if ((p("bookId").isEmpty() || s(c, "bookId").equals(p("bookId"))) && (p("type").matches("0?") || s(c, "type").equals(p("type"))))
						a.add(c);
				return page(a, "comments");
			}
			case "book/comment/create": {
				JsonObject b = books.get(p("bookId"));
				if (b == null) return fail(1, "图书不存在");
				if (blank("info")) return fail(1, "请输入评论内容");
				JsonObject c = o("id", id(), "ownerId", s(me.m, "id"), "ownerName", s(me.m, "name"), "ownerNickname", s(me.m, "displayName"),
						"ownerAvatar", s(me.m, "avatar"), "bookId", p("bookId"), "bookName", s(b, "name"), "info", p("info"),
						"type", num("type"), "praiseCnt", 0, "created", now());
				bookComments.add(0, c);
				inc(b, "commentCnt", 1);
				return o("comment", c);
			}
			case "book/comment/praise": return praise(find(bookComments, p("commentId")));
			case "member/comment/list": {
				JsonArray a = new JsonArray();
				for (JsonObject c : mine(num("type") == 2 ? talkComments : bookComments)) a.add(c);
				return page(a, "datas");
			}
			case "member/fav/check": return o("data", fav(p("tid"), num("type")) != null);
			case "member/fav/add": {
				int type = book(num("type")) ? 0 : 2;
				JsonObject item = type == 0 ? books.get(p("tid")) : find(talks, p("tid"));
				if (item == null) return fail(1, "内容不存在");
				if (fav(p("tid"), type) != null) return fail(1, "已收藏");
				JsonObject f = o("id", id(), "type", type, "tid", p("tid"), "created", now(),
						"book", type == 0 ? item : null, "talk", type == 0 ? null : item);
				me.favs.add(f);
				return o("fav", f);
			}
			case "member/fav/delete": {
				List<JsonObject> gone = new ArrayList<>();
				if (q.containsKey("favIds")) {
					for (String id : p("favIds").split(",")) gone.add(find(me.favs, id));
				} else gone.add(fav(p("tid"), num("type")));
				if (gone.contains(null)) return fail(1, "收藏不存在");
				for (JsonObject f : gone) me.favs.remove(f);
				return o("fav", gone.get(0));
			}
			case "member/fav/list": {
				JsonArray a = new JsonArray();
				for (JsonElement f : me.favs) if (book(num("type")) == (f.getAsJsonObject().get("type").getAsInt() == 0)) a.add(f);
				JsonObject res = page(a, "favs");
				res.addProperty("totalCnt", a.size());
				return res;
			}

			// the book bag and borrowing
			case "book/cart/cnt": return o("totalCnt", me.bag.size());
			case "book/cart/list": {
				JsonArray a = new JsonArray();
				for (JsonElement c : me.bag) a.add(cart(c.getAsJsonObject()));
				return page(a, "bookCarts");
			}
			case "book/cart/put": {
				if (!books.containsKey(p("bookId"))) return fail(1, "图书不存在");
				if (inBag(p("bookId")) != null) return fail(1, "已在书袋中");
				JsonObject c = o("id", id(), "ownerId", s(me.m, "id"), "bookId", p("bookId"),
						"created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "selected", false);
				me.bag.add(c);
				return o("bookCart", cart(c), "totalCnt", me.bag.size());
			}
			case "book/cart/remove": {
				for (String id : p("cartIds").split(",")) me.bag.remove(find(me.bag, id));
				return o("totalCnt", me.bag.size());
			}
			case "book/cart/confirm": {
				JsonObject c = inBag(p("bookId"));
				if (c == null) return fail(400, "图书不在书袋中");
				List<String> ids = new ArrayList<>();
				for (JsonElement x : me.bag) if (x == c || is(x, "selected")) ids.add(s(x, "bookId"));
				JsonObject block = blocker(ids);
				if (block != null) return block;
				c.addProperty("selected", true);
				return o("borrowId", null, "data", o("loseBookId", "", "loseBookIds", "", "pendOrderId", ""));
			}
			case "borrow/order/presave": {
				List<String> ids = new ArrayList<>();
				for (String id : p("bookIds").split(",")) if (!id.isEmpty()) ids.add(id);
				JsonObject block = blocker(ids);
				if (block != null) return block;
				for (JsonObject b : mine(borrows)) if (state(b) == 0) cancel(b);
				JsonArray items = new JsonArray();
				for (String id : ids) {
					JsonObject b = books.get(id);
					inc(b, "stock", -1);
					items.add(o("bookId", id, "bookName", s(b, "name"), "bookPic", s(b, "pic"), "kept", false));
				}
				JsonObject b = o("id", "B" + id(), "ownerId", s(me.m, "id"), "items", items, "created", now(),
						"total", ids.size(), "isLast", false, "state", 0, "commented", false, "delivers", new JsonArray());
				borrows.add(0, b);
				return o("borrowId", s(b, "id"), "data", o("loseBookId", "", "loseBookIds", "", "pendOrderId", ""));
			}
			case "borrow/order/confirmsave": {
				JsonObject b = borrow(p("borrowId"));
				if (b == null || state(b) != 0) return fail(1, "订单不存在或已提交");
				if (blank("address", "phone", "name")) return fail(1, "请选择配送地址");
				b.addProperty("address", p("address"));
				b.addProperty("phone", p("phone"));
				b.addProperty("name", p("name"));
				b.addProperty("state", 1);
				for (JsonElement i : b.getAsJsonArray("items")) me.bag.remove(inBag(s(i, "bookId")));
				inc(plan(), "levelRetainTimes", -1);
				deliver(b, "订单已提交，等待配送");
				return o("data", b);
			}
			case "borrow/order/receipt": {
				JsonObject b = borrow(p("borrowId"));
				if (b == null || state(b) != 2) return fail(1, "该订单无需签收");
				b.addProperty("state", 3);
				b.addProperty("received", now());
				deliver(b, "已签收");
				return o();
			}
			case "borrow/order/ret": {
				JsonObject b = borrow(p("borrowId"));
				if (b == null || state(b) != 3) return fail(1, "该订单没有待还的图书");
				b.addProperty("state", 4);
				for (JsonElement i : b.getAsJsonArray("items"))
					if (!is(i, "kept")) inc(books.get(s(i, "bookId")), "stock", 1);
				deliver(b, "还书请求已提交，配送时取回");
				return o("message", "还书请求提交成功", "is_expired", overdue(b));
			}
			case "borrow/order/cancel": {
				JsonObject b = borrow(p("borrowId"));
				if (b == null || state(b) > 1) return fail(1, "该订单不能取消");
				if (state(b) == 1) inc(plan(), "levelRetainTimes", 1);
				cancel(b);
				return o();
			}
			case "borrow/order/deliver": {
				JsonObject b = borrow(p("borrowId"));
				if (b == null) return fail(1, "订单不存在");
				JsonArray a = new JsonArray();
				for (JsonElement d : b.getAsJsonArray("delivers")) a.add(o("remark", d));
				return page(a, "datas");
			}
			case "borrow/detail": {
				JsonObject b = borrow(p("borrowId"));
				return b == null ? fail(1, "订单不存在") : o("data", b);
			}
			case "borrow/list": {
				JsonArray a = new JsonArray();
				for (JsonObject b : mine(borrows)) if (inTab(b, num("type"))) a.add(b);
				return page(a, "datas");
			}
			case "borrow/count": {
				JsonObject c = o();
				for (int t : new int[]{0, 1, 2, 3, 4, 99}) {
					int n = 0;
					for (JsonObject b : mine(borrows)) if (inTab(b, t)) n++;
					c.addProperty("count_" + t, n);
				}
				return o("data", c);
			}
			case "borrow/wait/bookcomment/list": {
				JsonArray a = new JsonArray();
				for (JsonObject b : mine(borrows))
					if (state(b) >= 3) for (JsonElement i : b.getAsJsonArray("items")) a.add(books.get(s(i, "bookId")));
				return page(a, "datas");
			}
			case "borrow/comment": {
				JsonObject b = borrow(p("borrowId"));
				if (b == null || state(b) < 3 || is(b, "commented")) return fail(1, "该订单不能评价");
				for (String k : new String[]{"scoreFw", "scoreWl", "scoreSp"}) if (num(k) < 1 || num(k) > 5) return fail(1, "请输入评分");
				b.addProperty("commented", true);
				b.add("comment", o("info", p("info"), "scoreFw", num("scoreFw"), "scoreWl", num("scoreWl"), "scoreSp", num("scoreSp")));
				return o();
			}
			case "book/appoint": {
				JsonObject b = books.get(p("bookId"));
				if (b == null) return fail(1, "图书不存在");
				if (b.get("stock").getAsInt() > 0) return fail(1, "有库存，无需预约");
				if (!me.appointed.add(p("bookId"))) return fail(1, "已预约");
				return o();
			}
			case "book/appoint/remove":
				if (!me.appointed.remove(p("bookId"))) return fail(1, "没有预约");
				return o();
			case "book/buy/force/list": {
				JsonArray force = new JsonArray(), opt = new JsonArray();
				for (JsonObject l : leaves()) (is(l, "force") ? force : opt).add(l);
				return o("pager", pager(1, 1, force.size() + opt.size()), "data", force, "optDatas", opt);
			}
			case "book/buy/order": {
				Map<String, JsonObject> all = new HashMap<>();
				for (JsonObject l : leaves()) all.put(s(l, "id"), l);
				List<String> ids = Arrays.asList(p("itemIds").split(","));
				double sum = 0;
				for (JsonObject l : all.values()) if (is(l, "force") && !ids.contains(s(l, "id"))) return fail(1, "须留存的图书必须全部选择");
				for (String id : ids) {
					if (!all.containsKey(id)) return fail(1, "您还没有选择留存的图书!");
					sum += all.get(id).get("disPrice").getAsDouble();
				}
				return o("data", order("buy", p("itemIds"), sum));
			}

			// membership, deposit, payment
			case "member/my/infos": return o("data", plan());
			case "member/my/infos/ready": {
				JsonArray a = new JsonArray();
				for (int i = 1; i < me.plans.size(); i++) a.add(me.plans.get(i));
				return page(a, "datas");
			}
			case "member/me/count": {
				int open = 0, force = 0;
				for (JsonObject b : mine(borrows)) if (state(b) >= 0 && state(b) <= 3) open++;
				for (JsonObject l : leaves()) if (is(l, "force")) force++;
				return o("data", o("order_cnt", open, "forcebuy_cnt", force));
			}
			case "member/level/list": return o("level", data.get("levels"));
			case "member/level/canbuy": return level(p("levelId")) == null ? fail(1, "会员等级不存在") : o("canbuy", true);
			case "member/coupon/check": {
				JsonObject c = coupon(p("code"));
				return c == null ? fail(1, "卡号无效或已使用") : o("data", c);
			}
			case "member/level/buy": {
				JsonObject l = level(p("levelId")), c = coupon(p("coupon"));
				if (l == null) return fail(1, "会员等级不存在");
				if (!p("coupon").isEmpty() && c == null) return fail(1, "卡号无效或已使用");
				if (c != null) usedCoupons.add(p("coupon"));
				// a plan that takes a deposit adds what the member still owes of it, as the app's 实付 does
				double owed = is(l, "yajin") ? Math.max(0, Double.parseDouble(s(data.get("settings"), "yajin_fee")) - me.m.get("yajinFee").getAsDouble()) : 0;
				JsonObject res = order("level", s(l, "id"), Math.max(0, l.get("price").getAsDouble() - (c == null ? 0 : c.get("price").getAsDouble())) + owed);
				orders.get(s(res, "orderId")).addProperty("yajin", owed);
				return o("data", res);
			}
			case "member/yajin/info":
				return o("data", o("yajin_sys", Double.parseDouble(s(data.get("settings"), "yajin_fee")),
						"yajin_payed", me.m.get("yajinFee"), "is_pay", me.m.get("yajin")));
			case "member/yajin/buy":
				if (is(me.m, "yajin")) return fail(1, "押金已支付");
				return o("data", order("yajin", "", Double.parseDouble(s(data.get("settings"), "yajin_fee"))));
			case "member/yajin/back": {
				if (!is(me.m, "yajin")) return fail(1, "没有可退的押金");
				if (blank("name", "bankName", "bankAccount")) return fail(1, "请填写完整的退款信息");
				for (JsonObject b : mine(borrows)) if (state(b) >= 0 && state(b) <= 3) return fail(1, "您还有未归还的图书");
				me.m.addProperty("yajin", false);
				me.m.addProperty("yajinFee", 0);
				return o();
			}
			case "order/alipay": case "order/wxpay": {
				JsonObject o = orders.get(p("orderId"));
				if (o == null || !s(o, "ownerId").equals(s(me.m, "id"))) return fail(1, "订单不存在");
				if (!is(o, "needPay")) return fail(1, "订单已支付");
				JsonObject pay = data.getAsJsonObject("pay");
				String fee = String.format("%.2f", o.get("payFee").getAsInt() / 100.0);
				if (path.equals("order/alipay")) {
					String s = "app_id=" + s(pay, "alipayAppId") + "&method=alipay.trade.app.pay&charset=utf-8&version=1.0"
							+ "&biz_content={\"out_trade_no\":\"" + s(o, "orderId") + "\",\"total_amount\":\"" + fee + "\"}";
					// The sign is a hex SHA-256 digest of the string itself, whereas the RSA2 that
					// sign_type names in Alipay's app-pay API is a base64 RSA signature with
					// SHA-256 over the sorted parameters.
					return o("orderId", s(o, "orderId"), "paramsurl", s + "&sign_type=RSA2&sign=" + digest("SHA-256", s));
				}
				JsonObject w = o("appid", s(pay, "wxAppId"), "partnerid", s(pay, "wxPartnerId"), "prepayid", "wx" + s(o, "orderId"),
						"wxpackage", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(now() / 1000));
				// WeChat Pay signs the sorted key=value pairs with the merchant's API key
				// appended; here the sign is an upper-case MD5 of this object's JSON text.
				w.addProperty("sign", digest("MD5", w.toString()).toUpperCase());
				return o("orderId", s(o, "orderId"), "params", w);
			}

			// the reading test, addresses
			case "member/ceping/quest": {
				JsonArray a = copy(data.get("ceping"));
				for (JsonElement t : a)
					for (JsonElement qu : t.getAsJsonObject().getAsJsonArray("questions")) {
						JsonObject x = qu.getAsJsonObject();
						x.addProperty("typeId", s(t, "typeid"));
						x.addProperty("typeName", s(t, "typename"));
						x.addProperty("answer", me.ceping == null ? "" : s(me.ceping, "q" + s(x, "id")));
						x.addProperty("otherAnswer", me.ceping == null ? "" : s(me.ceping, "other" + s(x, "id")));
					}
				return o("name", me.ceping == null ? s(me.m, "name") : s(me.ceping, "name"), "birthday", me.ceping == null ? "" : s(me.ceping, "birthday"), "datas", a);
			}
			case "member/ceping/quest/save": {
				if (p("q1").isEmpty() || p("q2").isEmpty()) return fail(1, "请完成测评");
				JsonObject c = me.ceping == null ? o() : me.ceping;
				for (Map.Entry<String, String> e : q.entrySet())
					if (e.getKey().matches("q\\d+|other\\d+|name|birthday")) c.addProperty(e.getKey(), e.getValue());
				me.ceping = c;
				return o();
			}
			case "member/address/list": return page(me.addresses, "datas");
			case "member/address/create": case "member/address/update": {
				boolean create = path.endsWith("create");
				JsonObject a = create ? o("id", id(), "def", me.addresses.size() == 0) : find(me.addresses, p("addressId"));
				if (a == null) return fail(1, "地址不存在");
				if (blank("name") || !p("phone").matches("1\\d{10}") || blank("address")) return fail(1, "请填写完整的地址");
				for (String k : new String[]{"province", "city", "area", "address", "name", "phone"}) a.addProperty(k, p(k));
				a.addProperty("details", p("province") + " " + p("city") + " " + p("area") + " " + p("address") + " " + p("name") + " " + p("phone"));
				if (create) me.addresses.add(a);
				return o();
			}
			case "member/address/default": {
				JsonObject a = find(me.addresses, p("addressId"));
				if (a == null) return fail(1, "地址不存在");
				for (JsonElement x : me.addresses) x.getAsJsonObject().addProperty("def", x == a);
				return o();
			}
			case "member/address/delete": {
				JsonObject a = find(me.addresses, p("addressId"));
				if (a == null) return fail(1, "地址不存在");
				me.addresses.remove(a);
				if (is(a, "def") && me.addresses.size() > 0) me.addresses.get(0).getAsJsonObject().addProperty("def", true);
				return o();
			}

			// talks
			case "talk/category": {
				JsonArray a = new JsonArray();
				for (JsonElement c : data.getAsJsonArray("talkCategories")) {
					JsonObject x = copy(c);
					int n = 0;
					for (JsonObject t : talks) if (s(t, "typeId").equals(s(x, "id"))) n++;
					x.addProperty("cntstr", n + "帖");
					x.addProperty("isfollow", me != null && me.follows.contains(s(x, "id")));
					a.add(x);
				}
				return o("types", a);
			}
			case "talk/category/join": case "talk/category/cancel": {
				if (category(p("typeId")) == null) return fail(1, "话题分类不存在");
				boolean changed = path.endsWith("join") ? me.follows.add(p("typeId")) : me.follows.remove(p("typeId"));
				return changed ? o() : fail(1, path.endsWith("join") ? "已关注" : "未关注");
			}
			case "talk/list": case "talk/list/hot": {
				JsonArray a = new JsonArray();
				for (JsonObject t : path.endsWith("hot") ? sorted(new ArrayList<>(talks), "praiseCnt") : talks)
					if ((p("typeId").isEmpty() || s(t, "typeId").equals(p("typeId"))) && (p("userId").isEmpty() || s(t, "ownerId").equals(p("userId"))))
						a.add(t);
				return page(a, path.endsWith("hot") ? "datas" : "talks");
			}
			case "talk/detail": {
				JsonObject t = find(talks, p("talkId"));
				if (t == null) return fail(1, "帖子不存在");
				inc(t, "hitCnt", 1);
				return o("talk", t);
			}
			case "talk/create": {
				JsonObject c = category(p("typeId"));
				if (c == null) return fail(1, "请选择话题分类");
				if (blank("info")) return fail(1, "请输入内容");
				boolean video = p("media").equals("1");
				String[] paths = p("pics").isEmpty() ? new String[0] : p("pics").split(",");
				if (video && paths.length != 2) return fail(1, "请上传视频");
				JsonArray medias = new JsonArray(), pics = new JsonArray();
				if (video) medias.add(o("path", paths[0], "thumb", paths[1]));
				else for (String x : paths) pics.add(o("path", x, "thumb", x));
				JsonObject t = newTalk(o(), p("typeId"), p("name"), p("info"), s(me.m, "id"), s(me.m, "displayName"), medias, pics, video);
				t.addProperty("ownerAvatar", s(me.m, "avatar"));
				talks.add(0, t);
				return o("talk", t);
			}
			case "talk/praise": return praise(find(talks, p("talkId")));
			case "talk/comment/praise": return praise(find(talkComments, p("commentId")));
			case "talk/comment/list": {
				JsonArray a = new JsonArray();
				for (JsonObject c : talkComments) if (s(c, "talkId").equals(p("talkId"))) a.add(c);
				return page(a, "comments");
			}
			case "talk/comment/create": {
				JsonObject t = find(talks, p("talkId")), parent = find(talkComments, p("parentId"));
				if (t == null) return fail(1, "帖子不存在");
				if (blank("info")) return fail(1, "请输入评论内容");
				JsonObject c = o("id", id(), "talkId", p("talkId"), "parentId", p("parentId"), "parentNickname", parent == null ? "" : s(parent, "ownerNickname"),
						"ownerId", s(me.m, "id"), "ownerNickname", s(me.m, "displayName"), "ownerAvatar", s(me.m, "avatar"), "info", p("info"),
						"quoteInfo", parent == null ? "" : s(parent, "info"), "created", now(), "praiseCnt", 0, "hasParent", parent != null);
				talkComments.add(c);
				inc(t, "commentCnt", 1);
				return o("comment", c);
			}
			default: return null;
		}
	}

	// ---- rules

	/** The borrow blockers 400-406 for these books, in the order the member has to clear them; null when none holds. */
	private JsonObject blocker(List<String> ids) {
		if (ids.isEmpty()) return fail(400, "请选择图书!");
		for (String id : ids) if (inBag(id) == null) return fail(400, "图书不在书袋中");
		JsonObject plan = plan();
		if (plan == null) return fail(404, "您还不是会员，请先开通会员");
		if (plan.get("levelRetainTimes").getAsInt() <= 0) return fail(404, "您的借阅次数为0");
		int max = plan.getAsJsonObject("levelData").get("borrowUnitMax").getAsInt();
		if (ids.size() > max) return fail(404, "本次借阅最多只能借阅" + max + "本");
		if (is(plan.getAsJsonObject("levelData"), "yajin") && !is(me.m, "yajin")) return fail(401, "您还没有支付押金!");
		for (JsonObject l : leaves()) if (is(l, "force")) return fail(403, "您有超期未还的图书，请先办理留存");
		for (JsonObject b : mine(borrows))
			if (state(b) == 2 || state(b) == 3) {
				JsonObject f = fail(state(b) == 2 ? 406 : 405, state(b) == 2 ? "您还有未签收的订单" : "您还有未确认归还的书籍");
				f.add("data", o("loseBookId", "", "loseBookIds", "", "pendOrderId", s(b, "id")));
				return f;
			}
		List<String> lost = new ArrayList<>();
		for (String id : ids) if (books.get(id).get("stock").getAsInt() <= 0) lost.add(id);
		return lost.isEmpty() ? null : fail(402, join(lost, ","));
	}

	private boolean inTab(JsonObject b, int type) {
		int s = state(b);
		switch (type) {
			case 0: return s != 0;
			case 3: return s >= 3 && s != 99 && !is(b, "commented");
			case 4: return s == 3;
			default: return s == type;
		}
	}

	/** Books on hand that may be kept (bought); overdue ones must be. */
	private List<JsonObject> leaves() {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject b : mine(borrows)) {
			if (state(b) != 3) continue;
			for (JsonElement i : b.getAsJsonArray("items")) {
				if (is(i, "kept")) continue;
				JsonObject k = books.get(s(i, "bookId"));
				double price = Double.parseDouble(s(k, "price"));
				l.add(o("id", s(b, "id") + "_" + s(k, "id"), "bookId", s(k, "id"), "name", s(k, "name"), "pic", s(k, "pic"),
						"author", s(k, "author"), "ages", s(k, "ages"), "publisher", s(k, "publisher"), "price", price,
						"disPrice", Math.round(price * 80) / 100.0, "des", overdue(b) ? "已超过借阅期限，须留存" : "", "force", overdue(b), "selected", overdue(b)));
			}
		}
		return l;
	}

	private boolean overdue(JsonObject b) {
		return b.has("received") && now() > b.get("received").getAsLong() + data.get("borrowDays").getAsInt() * DAY;
	}

	private JsonObject order(String kind, String ref, double price) {
		int fee = (int) Math.round(price * 100);
		JsonObject o = o("orderId", "P" + id(), "payFee", fee, "needPay", fee > 0, "kind", kind, "ref", ref, "ownerId", s(me.m, "id"));
		orders.put(s(o, "orderId"), o);
		if (fee == 0) fulfil(o);
		return o("orderId", s(o, "orderId"), "payFee", fee, "needPay", fee > 0);
	}

	private void fulfil(JsonObject o) {
		Account a = accounts.get(s(o, "ownerId"));
		switch (s(o, "kind")) {
			case "yajin":
				a.m.addProperty("yajin", true);
				a.m.addProperty("yajinFee", o.get("payFee").getAsInt() / 100.0);
				break;
			case "buy":
				for (JsonObject b : borrows)
					for (JsonElement i : b.getAsJsonArray("items"))
						if (Arrays.asList(s(o, "ref").split(",")).contains(s(b, "id") + "_" + s(i, "bookId"))) i.getAsJsonObject().addProperty("kept", true);
				break;
			default: {
				JsonObject l = level(s(o, "ref"));
				int months = l.get("periods").getAsInt();
				long begin = a.plans.size() == 0 ? now() : a.plans.get(a.plans.size() - 1).getAsJsonObject().get("endTime").getAsLong();
				long end = begin + months * 30 * DAY;
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				a.plans.add(o("id", id(), "ownerId", s(a.m, "id"), "ownerName", s(a.m, "displayName"), "created", now(),
						"levelName", s(l, "name"), "levelLogo", s(l, "logo"), "levelPeriods", months, "levelBorrowTimes", l.get("borrowTimes"),
						"levelRetainTimes", l.get("borrowTimes"), "levelBorrowUnit", l.get("borrowUnit"), "expired", false, "des", s(l, "des"),
						"levelId", s(l, "id"), "begin", f.format(new Date(begin)), "end", f.format(new Date(end)), "endTime", end, "levelData", l));
				a.m.addProperty("pay", true);
				if (o.has("yajin") && o.get("yajin").getAsDouble() > 0) {
					a.m.addProperty("yajin", true);
					a.m.addProperty("yajinFee", a.m.get("yajinFee").getAsDouble() + o.get("yajin").getAsDouble());
				}
			}
		}
	}

	private JsonObject plan() {
		while (me.plans.size() > 0 && me.plans.get(0).getAsJsonObject().get("endTime").getAsLong() < now()) me.plans.remove(0);
		return me.plans.size() == 0 ? null : me.plans.get(0).getAsJsonObject();
	}

	private JsonObject praise(JsonObject x) {
		if (x == null) return fail(1, "内容不存在");
		if (!me.praised.add(s(x, "id"))) return fail(1, "已赞过");
		inc(x, "praiseCnt", 1);
		return o();
	}

	private void cancel(JsonObject b) {
		b.addProperty("state", 99);
		for (JsonElement i : b.getAsJsonArray("items")) inc(books.get(s(i, "bookId")), "stock", 1);
	}

	private boolean codeOk() {
		String code = codes.get(p("phone"));
		if (code == null || !code.equals(p("checkcode"))) return false;
		codes.remove(p("phone"));
		return true;
	}

	private Account newAccount(String phone) {
		Account a = new Account();
		a.m = o("id", id(), "phone", phone, "name", "", "nickname", "", "avatar", "", "sex", 1, "signature", "", "province", "",
				"city", "", "area", "", "address", "", "yajinFee", 0.0, "yajin", false, "pay", false);
		displayName(a);
		accounts.put(s(a.m, "id"), a);
		return a;
	}

	private JsonObject login(Account a, boolean isNew, String token) {
		if (token == null) token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(token, a);
		return o("account", a.m, "token", token, "isNewAccount", isNew);
	}

	private void displayName(Account a) {
		String n = s(a.m, "nickname").isEmpty() ? s(a.m, "name") : s(a.m, "nickname"), phone = s(a.m, "phone");
		a.m.addProperty("displayName", n.isEmpty() ? phone.substring(0, 3) + "****" + phone.substring(7) : n);
	}

	private JsonObject newTalk(JsonObject t, String typeId, String name, String info, String ownerId, String owner,
							   JsonArray medias, JsonArray pics, boolean media) {
		String id = id();
		return o("id", id, "typeId", typeId, "typeName", s(category(typeId), "name"), "name", name, "info", info, "medias", medias,
				"pics", pics, "ownerId", ownerId, "ownerNickname", owner, "ownerAvatar", "", "created", now(), "hitCnt", 0,
				"praiseCnt", 0, "commentCnt", 0, "recommend", false, "media", media, "hot", t.has("hot") && is(t, "hot"),
				"remark", "", "ding", false, "shareUrl", s(data.get("settings"), "talkdetail_url") + "?id=" + id);
	}

	private JsonObject cart(JsonObject c) {
		JsonObject b = books.get(s(c, "bookId")), x = copy(c);
		for (String k : new String[]{"Name", "Pic", "Author", "Subject", "Ages", "Publisher"}) x.addProperty("book" + k, s(b, k.toLowerCase()));
		x.addProperty("stock", b.get("stock").getAsInt() > 0);
		x.addProperty("appointed", me.appointed.contains(s(b, "id")));
		return x;
	}

	private void deliver(JsonObject b, String remark) {
		b.getAsJsonArray("delivers").add(new SimpleDateFormat("MM-dd HH:mm ").format(new Date()) + remark);
	}

	/** Keeps the i-th uploaded file and answers its URL on this server. */
	private String upload(int i) {
		if (parts.size() <= i) return null;
		String name = (String) parts.get(i)[0];
		String path = "files/up/" + id() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
		files.put(path, (byte[]) parts.get(i)[1]);
		return base + path;
	}

	private void multipart(byte[] body, String boundary) throws IOException {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), content = part.substring(h + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			Matcher n = NAME.matcher(head), f = FILE.matcher(head);
			if (!n.find()) continue;
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (f.find()) parts.add(new Object[]{f.group(1), bytes});
			else q.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
		}
	}

	/** Turns "@/x" into this server's URL of x. */
	private void resolve(JsonElement e) {
		if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) resolve(x);
		if (!e.isJsonObject()) return;
		for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
			JsonElement v = x.getValue();
			if (v.isJsonPrimitive() && v.getAsString().startsWith("@/")) {
				x.setValue(new JsonPrimitive(base + v.getAsString().substring(2)));
			} else resolve(v);
		}
	}

	// ---- lookups and JSON helpers

	private Account byPhone(String phone) {
		for (Account a : accounts.values()) if (s(a.m, "phone").equals(phone)) return a;
		return null;
	}

	private JsonObject borrow(String id) {
		for (JsonObject b : mine(borrows)) if (s(b, "id").equals(id)) return b;
		return null;
	}

	private List<JsonObject> mine(List<JsonObject> l) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject x : l) if (s(x, "ownerId").equals(s(me.m, "id"))) r.add(x);
		return r;
	}

	private JsonObject inBag(String bookId) {
		for (JsonElement c : me.bag) if (s(c, "bookId").equals(bookId)) return c.getAsJsonObject();
		return null;
	}

	private JsonObject fav(String tid, int type) {
		for (JsonElement f : me.favs)
			if (s(f, "tid").equals(tid) && book(type) == (f.getAsJsonObject().get("type").getAsInt() == 0)) return f.getAsJsonObject();
		return null;
	}

	private static boolean book(int favType) {
		return favType == 0 || favType == 1;
	}

	private JsonObject level(String id) {
		return find(data.getAsJsonArray("levels"), id);
	}

	private JsonObject category(String id) {
		return find(data.getAsJsonArray("talkCategories"), id);
	}

	private JsonObject coupon(String code) {
		for (JsonElement c : data.getAsJsonArray("coupons"))
			if (s(c, "code").equals(code) && !usedCoupons.contains(code)) return c.getAsJsonObject();
		return null;
	}

	@SuppressWarnings("unchecked")
	private static <T extends JsonElement> T copy(JsonElement e) {
		return (T) new JsonParser().parse(e.toString());
	}

	private static JsonObject find(Iterable<? extends JsonElement> l, String id) {
		for (JsonElement x : l) if (s(x, "id").equals(id)) return x.getAsJsonObject();
		return null;
	}

	private static List<JsonObject> sorted(List<JsonObject> l, final String key) {
		Collections.sort(l, (a, b) -> n(b, key) - n(a, key));
		return l;
	}

	private JsonObject page(JsonArray all, String key) {
		int size = Math.max(1, num("pagesize") == 0 ? 10 : num("pagesize")), pages = Math.max(1, (all.size() + size - 1) / size);
		int page = Math.max(1, num("page"));
		JsonArray a = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) a.add(all.get(i));
		return o("pager", pager(page, pages, all.size()), key, a);
	}

	private JsonObject pager(int page, int pages, int total) {
		return o("page", page, "totalpages", pages, "totoleles", total);
	}

	private static int state(JsonObject b) {
		return b.get("state").getAsInt();
	}

	private static void inc(JsonObject o, String key, int by) {
		if (o != null) o.addProperty(key, n(o, key) + by);
	}

	private static boolean is(JsonElement o, String key) {
		return o.getAsJsonObject().get(key).getAsBoolean();
	}

	private static int n(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsInt() : 0;
	}

	private static long now() {
		return System.currentTimeMillis();
	}

	private String id() {
		return String.valueOf(++seq);
	}

	private String p(String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	private int num(String key) {
		try {
			return Integer.parseInt(p(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String s(JsonElement o, String key) {
		JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
		return o;
	}

	private JsonObject fail(int code, String message) {
		return o("error", code, "errorMessage", message, "errorData", null);
	}

	private MockResponse err(int code, String message) {
		return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(fail(code, message)));
	}

	private static String digest(String algorithm, String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private boolean blank(String... keys) {
		for (String k : keys) if (p(k).trim().isEmpty()) return true;
		return false;
	}

	private static String join(List<String> l, String sep) {
		StringBuilder sb = new StringBuilder();
		for (String x : l) sb.append(sb.length() == 0 ? "" : sep).append(x);
		return sb.toString();
	}
}
