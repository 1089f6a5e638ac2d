package stubs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the procuratorate's HTTP server, which can't be had. It answers every call the app makes
 * on one port: POST /cd/api&lt;method&gt;, GET /cd/CDP_update.txt and the apk it
 * names, pictures (drawn placeholders or stored uploads) and /downdoc.jspx?cid=. Content comes from
 * stubs/data.txt; what the app sends is kept in memory.
 * Alone: {@code java stubs/StandInServer.java <port>} from the project root. Tests: {@link #start(int)}.
 */
public class StandInServer {
	public static volatile String version = "1.1";
	public static volatile String updateNote = "修复若干问题";

	public record Submission(String bm, String account, String password, Map<String, String> fields) {}

	/** Submissions by bm. */
	public final Map<String, List<Submission>> submissions = new ConcurrentHashMap<>();
	/** SMS codes by number. */
	public final Map<String, String> codes = new ConcurrentHashMap<>();
	/** Suggestions (YJXXBH, ZH, CJSJ, YJBT, YJNR, HFSJ, HFNR): the data file's and the sent ones. */
	public final List<Map<String, String>> suggestions = new CopyOnWriteArrayList<>();
	/** Votes (ZH, XM, XZHD, XZ = ticked TPTMBH joined by ","). */
	public final List<Map<String, String>> votes = new CopyOnWriteArrayList<>();
	/** Feedback (content, title, ip). */
	public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
	/** Uploads by path (/upload/annex/&lt;fileName&gt;). */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

	static final String END = "已经没有更多数据了", STATUS = "已受理，正在办理";
	static final Map<String, String> KEYS = Map.of("A", "cat ID Title Author Time Model TypeImg body",
			"U", "account pwd JSM XM XB MZ DW YX DH SFZ", "K", "ZKID ZKMC ZKWDWJM pages", "V", "TPTMBH TPTMNR",
			"Y", "YJXXBH ZH CJSJ YJBT YJNR HFSJ HFNR");
	static final Map<String, String> FORMS = Map.of("01", "WSJF ZJHM", "03", "SQGK ZJHM", "05", "WSJB JBRZH",
			"06", "JCZXX FJRXM", "07", "JCZYY SFZHM", "08", "FTJZXX FJRXM", "09", "JCWJTS FYRZH");

	private final Map<String, List<Map<String, String>>> data = new ConcurrentHashMap<>();
	private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
	private final Random random = new Random();
	private final HttpServer http;

	private StandInServer(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		Path file = Files.exists(Path.of("stubs/data.txt")) ? Path.of("stubs/data.txt") : Path.of("data.txt");
		for (String line : Files.readAllLines(file, UTF_8)) {
			String[] f = line.split("\\|", -1), k = KEYS.containsKey(f[0]) ? KEYS.get(f[0]).split(" ") : null;
			if (k == null)
				continue;
			Map<String, String> m = new LinkedHashMap<>();
			for (int i = 0; i < k.length; i++)
				m.put(k[i], i + 1 < f.length ? f[i + 1] : "");
			if (m.containsKey("TypeImg") && m.get("TypeImg").isEmpty())
				m.put("TypeImg", "upload/chengdu/" + m.get("ID") + ".jpg");
			data.computeIfAbsent(f[0], x -> new ArrayList<>()).add(m);
		}
		data.get("A").sort(Comparator.comparing((Map<String, String> a) -> a.get("Time")).reversed());
		suggestions.addAll(rows("Y"));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", ex -> {
			try {
				handle(ex);
			} catch (Exception e) {
				e.printStackTrace();
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
			}
		});
		http.start();
	}

	/** Starts on the port (0: a free one). */
	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8777);
		System.out.println("stand-in server on http://127.0.0.1:" + s.port());
	}

	private void handle(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "127.0.0.1:" + port() : host;
		int api = path.lastIndexOf("/cd/api");
		if (api >= 0) {
			String m = path.substring(api + 7);
			m = m.substring(m.lastIndexOf('/') + 1);
			Map<String, String> p = new LinkedHashMap<>();
			params(query, p);
			params(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
			String r = call(m, p, host);
			if (r == null)
				send(ex, 404, "text/plain", ("unknown method " + m).getBytes(UTF_8));
			else
				send(ex, 200, (r.startsWith("<") ? "text/xml" : "text/plain") + "; charset=utf-8", r.getBytes(UTF_8));
		} else if (path.equals("/cd/CDP_update.txt")) {
			String t = "cn.gov.mellavia.dacd\n" + version + "\nhttp://" + host + "/cd/CDP.apk\next:" + updateNote + "\n";
			send(ex, 200, "text/plain; charset=utf-8", t.getBytes(UTF_8));
		} else if (path.equals("/cd/CDP.apk")) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(b)) {
				z.putNextEntry(new ZipEntry("AndroidManifest.xml"));
				z.write("not a real package".getBytes(UTF_8));
			}
			send(ex, 200, "application/vnd.android.package-archive", b.toByteArray());
		} else if (path.equals("/downdoc.jspx")) {
			Map<String, String> p = new LinkedHashMap<>(), a;
			params(query, p);
			if ((a = find("A", "ID", p.get("cid"))) == null || !a.get("Model").equals("9"))
				send(ex, 404, "text/plain", "no such document".getBytes(UTF_8));
			else
				send(ex, 200, "application/msword", rtf(a.get("Title") + "\n" + a.get("body")).getBytes(UTF_8));
		} else if (uploads.containsKey(path)) {
			send(ex, 200, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", uploads.get(path));
		} else if (path.toLowerCase().matches(".*\\.(jpg|png)")) {
			send(ex, 200, "image/png", pictures.computeIfAbsent(path, StandInServer::picture));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
		}
	}

	private String call(String method, Map<String, String> p, String host) throws Exception {
		switch (method) {
		case "localList": {
			List<Map<String, String>> l = new ArrayList<>();
			for (Map<String, String> a : rows("A"))
				if (a.get("cat").equals(p.get("localId")))
					l.add(a);
			return contents(page(l, p, num(p.get("pageSize"), 10)));
		}
		case "getHeadlines": {
			List<Map<String, String>> l = new ArrayList<>();
			for (Map<String, String> a : rows("A"))
				if (a.get("Model").equals("1") && l.size() < 5)
					l.add(a);
			return contents(l);
		}
		case "search": {
			List<Map<String, String>> l = new ArrayList<>();
			for (Map<String, String> a : rows("A"))
				if (matches(p.get("content"), a.get("Title") + a.get("body")))
					l.add(a);
			return contents(page(l, p, 10));
		}
		case "content": {
			Map<String, String> a = find("A", "ID", p.get("contentId"));
			if (a == null)
				return err("该信息不存在");
			String head = el("Title", a.get("Title")) + el("Author", a.get("Author")) + el("Time", a.get("Time"));
			if (!a.get("Model").equals("5"))
				return ok("<News>" + head + el("Content", a.get("body")) + "<VideoUrl></VideoUrl></News>");
			StringBuilder b = new StringBuilder("<ImageNews>" + head);
			String[] c = a.get("body").split(";");
			for (int i = 0; i < c.length; i++)
				b.append("<ImgInfo>" + el("Priority", "" + (i + 1)) + el("ImgUrl", "upload/chengdu/" + a.get("ID") + "_" + (i + 1) + ".jpg")
						+ el("Describle", c[i]) + "</ImgInfo>");
			return ok(b + "</ImageNews>");
		}
		case "validateNumber": {
			String n = p.getOrDefault("number", "").trim();
			if (!n.matches("1[3-9]\\d{9}"))
				return "success=false&message=手机号码格式不正确";
			String c = String.format("%06d", random.nextInt(1000000));
			codes.put(n, c);
			return "success=true&message=" + c;
		}
		case "submitForms": {
			String bm = p.getOrDefault("bm", ""), f = FORMS.get(bm);
			if (f == null)
				return "success=false&message=未知的业务类别" + bm;
			Map<String, String> fields = form(p.get("xml"), f.split(" ")[0]);
			if (fields == null)
				return "success=false&message=表单格式不正确";
			String pwd = String.format("%06d", random.nextInt(1000000));
			submissions.computeIfAbsent(bm, x -> new CopyOnWriteArrayList<>())
					.add(new Submission(bm, fields.getOrDefault(f.split(" ")[1], ""), pwd, fields));
			return "success=true&message=" + pwd;
		}
		case "searchForms": {
			String e = "没有找到该账号的记录";
			for (Submission s : submissions.getOrDefault(p.getOrDefault("bm", ""), List.of()))
				if (s.account().equals(p.get("account"))) {
					if (!s.password().equals(p.get("findPwd"))) {
						e = "查询密码错误";
						continue;
					}
					StringBuilder b = new StringBuilder(STATUS + "。提交内容：");
					s.fields().forEach((k, v) -> b.append(v.isEmpty() || k.equals("DWBM") ? "" : k + "：" + v + "；"));
					return ok(el("HFXX", b.toString()));
				}
			return "<result><suceess>false</suceess><message>" + esc(e) + "</message></result>";
		}
		case "llpt_LlyDlYz": {
			Map<String, String> u = find("U", "account", p.get("account"));
			boolean in = "10".equals(p.get("bm")) && u != null && u.get("pwd").equals(p.get("findPwd"));
			return "<result><success>" + in + "</success><message>" + (in ? "登录成功" : "账号或密码错误") + "</message></result>";
		}
		case "llpt_Get_LlzkXx": {
			StringBuilder b = new StringBuilder();
			for (Map<String, String> k : page(rows("K"), p, num(p.get("pageSize"), 10)))
				b.append(issue(k, k.get("ZKMC"), host + "/zk/" + k.get("ZKID") + ".jpg"));
			return b.length() == 0 ? err(END) : ok(b.toString());
		}
		case "llpt_Get_LlzkNrXx": {
			Map<String, String> k = find("K", "ZKID", p.get("contentId"));
			if (k == null)
				return err("该专刊不存在");
			StringBuilder b = new StringBuilder();
			for (int i = 1; i <= num(k.get("pages"), 1); i++)
				b.append(issue(k, k.get("ZKMC") + " 第" + i + "版", host + "/zk/" + k.get("ZKID") + "_" + i + ".jpg"));
			return ok(b.toString());
		}
		case "llpt_Add_LlyYjjy": {
			Map<String, String> f = form(p.get("xml"), "LLYYJ");
			if (f == null)
				return "success=false&message=表单格式不正确";
			if (find("U", "account", f.get("ZH")) == null)
				return "success=false&message=联络员账号不存在";
			if (f.getOrDefault("YJBT", "").isBlank() || f.getOrDefault("YJNR", "").isBlank())
				return "success=false&message=标题和内容不能为空";
			int id = 0;
			for (Map<String, String> s : suggestions)
				id = Math.max(id, num(s.get("YJXXBH"), 0));
			Map<String, String> s = new LinkedHashMap<>();
			for (String k : KEYS.get("Y").split(" "))
				s.put(k, "");
			s.putAll(Map.of("YJXXBH", "" + (id + 1), "ZH", f.get("ZH"), "YJBT", f.get("YJBT"), "YJNR", f.get("YJNR"),
					"CJSJ", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
			suggestions.add(s);
			return "success=true&message=" + (id + 1);
		}
		case "llpt_Get_LlyYjbyFilter": {
			String sfcl = p.getOrDefault("Sfcl", "");
			List<Map<String, String>> l = new ArrayList<>();
			for (Map<String, String> s : suggestions)
				if (s.get("ZH").equals(p.get("account")) && matches(p.get("content"), s.get("YJBT") + s.get("YJNR"))
						&& (sfcl.isEmpty() || sfcl.equals("Y") != s.get("HFSJ").isEmpty()))
					l.add(s);
			l.sort(Comparator.comparing((Map<String, String> s) -> s.get("CJSJ")).reversed());
			StringBuilder b = new StringBuilder();
			for (Map<String, String> s : page(l, p, 10)) {
				b.append("<Content>" + el("DWBM", "510100"));
				for (String k : "CJSJ YJXXBH ZH YJBT YJNR HFSJ".split(" "))
					b.append(el(k, s.get(k)));
				b.append("</Content>");
			}
			return b.length() == 0 ? err(END) : ok(b.toString());
		}
		case "llpt_Get_LlyYjXq": {
			Map<String, String> u = find("U", "account", p.get("account")), s = null;
			for (Map<String, String> x : suggestions)
				if (x.get("YJXXBH").equals(p.get("contentId")) && x.get("ZH").equals(p.get("account")))
					s = x;
			if (u == null || s == null)
				return err("该建议不存在");
			StringBuilder b = new StringBuilder("<Detail>");
			for (String k : "JSM XM XB MZ DW YX DH SFZ".split(" "))
				b.append(el(k, u.get(k)));
			String r = s.get("HFNR");
			return ok(b + el("YJBT", s.get("YJBT")) + el("YJNR", s.get("YJNR")) + el("HFNR", r.isEmpty() ? "暂未回复" : r) + "</Detail>");
		}
		case "llpt_Get_LlyGxqhdTpnr": {
			StringBuilder b = new StringBuilder();
			for (Map<String, String> v : rows("V"))
				b.append("<Content>" + el("TPTMBH", v.get("TPTMBH")) + el("TPTMNR", v.get("TPTMNR")) + "</Content>");
			return ok(b.toString());
		}
		case "llpt_Add_TpJg": {
			Map<String, String> f = form(p.get("xml"), "LLYTPJG");
			if (f == null)
				return "success=false&message=表单格式不正确";
			List<String> ticked = new ArrayList<>();
			for (String t : f.getOrDefault("TPJG", "").split(";")) {
				String[] bv = t.split(",");
				if (t.isEmpty())
					continue;
				if (find("V", "TPTMBH", bv[0]) == null)
					return "success=false&message=投票选项不存在";
				if (bv.length > 1 && bv[1].equals("1"))
					ticked.add(bv[0]);
			}
			votes.add(Map.of("ZH", f.getOrDefault("ZH", ""), "XM", f.getOrDefault("XM", ""), "XZHD", f.getOrDefault("XZHD", ""),
					"XZ", String.join(",", ticked)));
			return "success=true&message=投票成功";
		}
		case "addMessage": {
			if (p.getOrDefault("content", "").isBlank())
				return err("留言内容不能为空");
			messages.add(Map.of("content", p.get("content"), "title", p.getOrDefault("title", ""), "ip", p.getOrDefault("ip", "")));
			return ok("<info>留言成功</info>");
		}
		case "uploadFile": {
			String name = p.getOrDefault("fileName", "").replaceAll(".*[/\\\\]", "").replaceAll("[^\\w.-]", "_");
			byte[] b;
			try {
				b = Base64.getMimeDecoder().decode(p.getOrDefault("file", ""));
			} catch (IllegalArgumentException e) {
				b = new byte[0];
			}
			if (name.isEmpty() || b.length == 0)
				return "success=false&message=文件名或文件内容无效";
			uploads.put("/upload/annex/" + name, b);
			return "success=true&message=http://" + host + "/upload/annex/" + name;
		}
		default:
			return null;
		}
	}

	private List<Map<String, String>> rows(String type) {
		return data.getOrDefault(type, List.of());
	}

	private Map<String, String> find(String type, String key, String value) {
		for (Map<String, String> m : rows(type))
			if (m.get(key).equals(value))
				return m;
		return null;
	}

	private static boolean matches(String words, String text) {
		for (String w : (words == null ? "" : words).trim().split("\\s+"))
			if (!text.contains(w))
				return false;
		return true;
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p, int size) {
		size = size > 0 ? size : 10;
		int from = (num(p.get("pageIndex"), 1) - 1) * size;
		return from < 0 || from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static String contents(List<Map<String, String>> l) {
		StringBuilder b = new StringBuilder();
		for (Map<String, String> a : l) {
			b.append("<Content>");
			for (String k : "ID Title Author Time Model TypeImg".split(" "))
				b.append(el(k, a.get(k)));
			b.append("<VideoUrl></VideoUrl></Content>");
		}
		return l.isEmpty() ? err(END) : ok(b.toString());
	}

	private static String issue(Map<String, String> k, String name, String picture) {
		return "<Llzkxx>" + el("ZKID", k.get("ZKID")) + el("ZKMC", name) + el("ZKTPWZ", picture) + el("ZKWDWJM", k.get("ZKWDWJM")) + "</Llzkxx>";
	}

	/** The fields of the form XML's {@code root} element, or null when the XML is malformed or has no such element. */
	private static Map<String, String> form(String xml, String root) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder d = f.newDocumentBuilder();
			d.setErrorHandler(null);
			Node r = d.parse(new InputSource(new StringReader(xml))).getElementsByTagName(root).item(0);
			if (r == null)
				return null;
			Map<String, String> m = new LinkedHashMap<>();
			for (Node n = r.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element e) {
					List<String> annex = new ArrayList<>();
					for (int i = 0; i < e.getElementsByTagName("FJDZ").getLength(); i++)
						annex.add(e.getElementsByTagName("FJDZ").item(i).getTextContent());
					m.put(e.getTagName(), e.getTagName().equals("FJ") ? String.join(";", annex) : e.getTextContent().trim());
				}
			return m;
		} catch (Exception e) {
			return null;
		}
	}

	private static void params(String s, Map<String, String> m) {
		if (s != null)
			for (String kv : s.split("&"))
				if (!kv.isEmpty()) {
					int i = kv.indexOf('=');
					m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
				}
	}

	private static int num(String s, int d) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return d;
		}
	}

	private static String ok(String inner) {
		return "<result><suceess>true</suceess><message>" + inner + "</message></result>";
	}

	private static String err(String text) {
		return "<result><suceess>false</suceess><message>" + el("info", text) + "</message></result>";
	}

	private static String el(String name, String text) {
		return "<" + name + ">" + esc(text) + "</" + name + ">";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String rtf(String text) {
		StringBuilder r = new StringBuilder("{\\rtf1\\ansi\\deff0 ");
		for (char c : text.toCharArray())
			r.append(c == '\n' ? "\\par " : c > 127 ? "\\u" + (int) (short) c + "?" : "\\{}".indexOf(c) >= 0 ? "\\" + c : "" + c);
		return r.append("}").toString();
	}

	private static byte[] picture(String path) {
		BufferedImage im = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = im.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.8f));
		g.fillRect(0, 0, im.getWidth(), im.getHeight());
		try {
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
			g.drawString(path.replaceAll(".*/|\\.\\w+$", ""), 30, 150);
		} catch (Throwable e) {
			// no fonts: the colour alone
		}
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			ImageIO.write(im, "png", b);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return b.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			ex.getResponseBody().write(body);
		ex.close();
	}
}
