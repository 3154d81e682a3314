/*
 * Stand-in for the clinic's HTTP server, which can't be had here: enough of it to run and test the
 * booking screen on this machine. Run: java stubs/clinic/ClinicServer.java [port] [duty-times file]
 * (8080 and stubs/clinic/duty_times.csv by default). Form-encoded POSTs in; out
 * {"status":{"code":N,"msg":"..."},"data":...}, computed from the request and the duty windows:
 *   Doctor/getDoctorHospitalTime  the doctor's windows at hospital_id, or at all hospitals without it
 *   Healthcenter/guhao            checks a booking and records it (code 0), or refuses it (code 1-5)
 */
package clinic;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ClinicServer {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]");

	/** doctor, hospital, start, end */
	private final List<String[]> windows = new ArrayList<>();
	/** the accepted bookings' forms */
	public final List<Map<String, String>> bookings = new CopyOnWriteArrayList<>();
	/** how many requests have been answered */
	public final AtomicInteger served = new AtomicInteger();
	private final HttpServer server;

	public ClinicServer(int port, Path dutyTimes) throws IOException {
		for (String line : Files.readAllLines(dutyTimes)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				windows.add(line.split(","));
			}
		}
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		ClinicServer clinic = new ClinicServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				Path.of(args.length > 1 ? args[1] : "stubs/clinic/duty_times.csv"));
		System.out.println("clinic server stand-in on port " + clinic.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		String answer = switch (exchange.getRequestURI().getPath()) {
			case "/Doctor/getDoctorHospitalTime" -> times(form);
			case "/Healthcenter/guhao" -> book(form);
			default -> result(404, "unknown path", "null");
		};
		served.incrementAndGet();
		byte[] bytes = answer.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String times(Map<String, String> form) {
		String hospital = form.get("hospital_id");
		StringJoiner data = new StringJoiner(",", "[", "]");
		for (String[] w : windows) {
			if (w[0].equals(form.get("doctor_id")) && (hospital == null || w[1].equals(hospital))) {
				data.add("{\"hospital_id\":\"" + w[1] + "\",\"time_star\":\"" + w[2] + "\",\"time_end\":\"" + w[3] + "\"}");
			}
		}
		return result(0, "ok", data.toString());
	}

	private String book(Map<String, String> form) {
		String doctor = form.get("doctor_id");
		String hospital = form.get("hospital_id");
		String time = form.get("diagnose_time");
		if (form.get("rand") == null || form.get("rand").isEmpty()) {
			return result(1, "not logged in", "null");
		}
		if (windows.stream().noneMatch(w -> w[0].equals(doctor))) {
			return result(2, "unknown doctor", "null");
		}
		if (windows.stream().noneMatch(w -> w[1].equals(hospital))) {
			return result(3, "unknown hospital", "null");
		}
		if (!List.of("1", "2").contains(form.get("diagnose_type"))) {
			return result(4, "diagnose_type must be 1 or 2", "null");
		}
		if (windows.stream().noneMatch(w -> w[0].equals(doctor) && w[1].equals(hospital) && within(w, time))) {
			return result(5, "the doctor is not on duty then", "null");
		}
		bookings.add(form);
		return result(0, "ok", "{\"id\":" + bookings.size() + "}");
	}

	private static boolean within(String[] window, String time) {
		try {
			LocalDateTime t = LocalDateTime.parse(time, TIME);
			return !t.isBefore(LocalDateTime.parse(window[2], TIME)) && !t.isAfter(LocalDateTime.parse(window[3], TIME));
		} catch (DateTimeParseException | NullPointerException e) {
			return false;
		}
	}

	private static String result(int code, String msg, String data) {
		return "{\"status\":{\"code\":" + code + ",\"msg\":\"" + msg + "\"},\"data\":" + data + "}";
	}
}
