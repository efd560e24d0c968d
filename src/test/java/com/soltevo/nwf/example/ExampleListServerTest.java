package com.soltevo.nwf.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gwt.user.server.Base64Utils;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.impl.SerializabilityUtil;
import com.soltevo.nwf.shared.list.live.message.ItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.SelectionRequest;
import com.soltevo.nwf.shared.list.live.service.LiveListService;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Calls the example's live list over HTTP, as a GWT client does, keeping the session cookie.
 */
public class ExampleListServerTest {
	/**
	 * Prefix of the declared parameter types, which are the erasures of the generic service
	 * methods: getItems(Q) is declared with BaseItemRangeRequest.
	 */
	private static final String MESSAGE_PACKAGE = "com.soltevo.nwf.shared.list.live.message.";

	private static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		// A cookie store for every HttpURLConnection, so later calls send the session cookie of
		// the first; without it each call gets a new session and the selections are lost.
		CookieHandler.setDefault(new CookieManager());
		server = ExampleListServer.start(0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void getItemsAnswersTheItemsOfTheRangeAndTheTotalCount() throws Exception {
		// the fields of the request in name order: length 2, start 3
		String response = call("range", "getItems", 1, MESSAGE_PACKAGE + "BaseItemRangeRequest",
				ItemRangeRequest.class, 2, 3);
		// The total count leads: it is the last field by name, and the response writes its values
		// last first.
		assertTrue(response, response.startsWith("//OK[100,"));
		// Ids 3 and 4, from start 3 with length 2.
		assertEquals(Arrays.asList(3L, 4L), longs(response));
		// Names come from the string table, quoted.
		assertTrue(response, response.contains("\"item 3\"") && response.contains("\"item 4\""));
	}

	@Test
	public void eachListInstanceKeepsItsSelectionUntilItsSessionEnds() throws Exception {
		// Ids come back ascending, whatever order they were sent in.
		assertEquals(Arrays.asList(5L, 7L), longs(select("first", true, 7, 5)));
		// Adding keeps what this list instance had already selected.
		assertEquals(Arrays.asList(2L, 5L, 7L), longs(select("first", true, 2)));
		// Deselecting removes only 5.
		assertEquals(Arrays.asList(2L, 7L), longs(select("first", false, 5)));
		// Another list id starts with its own empty selection.
		assertEquals(Arrays.asList(9L), longs(select("second", true, 9)));
		// Zero parameters; drops only the state of "first".
		call("first", "endSession", 0);
		// Selecting no ids only reads the selection, which is now empty again.
		assertEquals(Arrays.asList(), longs(select("first", true)));
		// The other instance keeps its selection after its neighbour's session ends.
		assertEquals(Arrays.asList(9L), longs(select("second", true)));
	}

	/**
	 * Writes one SelectionRequest: its declared type, its instance type, then its fields in name
	 * order, the ids as an ArrayList and then selected.
	 */
	private static String select(String listId, boolean selected, long... ids) throws Exception {
		// One parameter; ids.length is the size of the ArrayList that follows.
		List<Object> values = new ArrayList<Object>(Arrays.<Object> asList(1, MESSAGE_PACKAGE + "SelectionRequest",
				SelectionRequest.class, ArrayList.class, ids.length));
		for (long id : ids) {
			// Each element is written as an object, so its type comes before its value.
			values.add(Long.class);
			values.add(id);
		}
		// selected comes last, as it follows ids in name order.
		values.add(selected);
		return call(listId, "selectItems", values.toArray());
	}

	/**
	 * Posts a call of a {@link LiveListService} method for the list instance and answers the response. After the
	 * method's name come the parameter count, the parameter types and the values: a string or a class (as its name and
	 * signature) is written as its index in the string table, a long in base 64.
	 */
	private static String call(String listId, String method, Object... values) throws Exception {
		// The first four strings, at indexes 1 to 4, are the module base URL, the permutation
		// strong name, the service interface and the method.
		List<String> strings = new ArrayList<String>(Arrays.asList("http://localhost/", "strongName",
				LiveListService.class.getName(), method));
		// References the four strings above by 1-based index.
		StringBuilder tokens = new StringBuilder("1|2|3|4|");
		for (Object value : values) {
			if (value instanceof Class) {
				// A class is written as one string-table entry, its name and serialization
				// signature.
				value = ((Class<?>) value).getName() + "/"
						+ SerializabilityUtil.getSerializationSignature((Class<?>) value, RPC.getDefaultSerializationPolicy());
			}
			if (value instanceof String) {
				strings.add((String) value);
				// 1-based index: the table size right after the add.
				value = strings.size();
			} else if (value instanceof Long) {
				// Longs go into the token stream as base-64 text, not into the string table.
				value = Base64Utils.toBase64((Long) value);
			} else if (value instanceof Boolean) {
				// Booleans are written as 1 or 0.
				value = (Boolean) value ? 1 : 0;
			}
			tokens.append(value).append('|');
		}
		// Stream version 7 and flags 0, then the string-table size and the strings, ahead of the
		// tokens.
		StringBuilder body = new StringBuilder("7|0|" + strings.size() + "|");
		for (String string : strings) {
			body.append(string).append('|');
		}
		// The port actually bound, as the server was started on port 0.
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/list").openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/x-gwt-rpc; charset=utf-8");
		// The GWT RPC servlet refuses a call without this header.
		connection.setRequestProperty("X-GWT-Permutation", "strongName");
		// Picks the list instance; calls with different ids keep separate states within the same
		// session.
		connection.setRequestProperty("NetApp-List-Session-Id", listId);
		connection.getOutputStream().write(body.append(tokens).toString().getBytes("UTF-8"));
		// The \A delimiter reads the whole body as one token.
		String response = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// A response starting //EX means the server threw; every call here must succeed.
		assertTrue(response, response.startsWith("//OK"));
		return response;
	}

	/**
	 * Gets the longs of a response in the order they were written; its payload lists its values last first, before
	 * the string table.
	 */
	private static List<Long> longs(String response) {
		List<Long> longs = new ArrayList<Long>();
		// Skips "//OK[" and stops at the string table, the next '['; index 5 is just past the
		// first '['.
		for (String token : response.substring("//OK[".length(), response.indexOf('[', 5)).split(",")) {
			// Longs are the quoted base-64 tokens; ints and string indexes are unquoted.
			if (token.startsWith("\"")) {
				// Inserting at the front undoes the reversed order.
				longs.add(0, Base64Utils.longFromBase64(token.substring(1, token.length() - 1)));
			}
		}
		return longs;
	}
}
