/*
 * Serves a fixed list of 100 in-memory items over GWT RPC from embedded Jetty at /list.
 * ExampleListServlet fills its items once in its constructor, and each list service it creates
 * reads them through an anonymous LiveListDao that caps each requested range at the list's end.
 * start registers one servlet instance in a context with HTTP sessions and starts the server; main
 * takes the port from the first argument, or 8080, and blocks until the server stops.
 */
package com.soltevo.nwf.example;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.soltevo.nwf.server.list.live.service.BaseLiveListServlet;
import com.soltevo.nwf.server.list.live.service.LiveListServiceImpl;
import com.soltevo.nwf.shared.item.HasUniqueId;
import com.soltevo.nwf.shared.list.live.message.ItemRangeRequest;
import com.soltevo.nwf.shared.list.live.message.ItemRangeResponse;
import com.soltevo.nwf.shared.list.live.model.LiveListDao;
import com.soltevo.nwf.shared.list.live.service.BaseLiveListService;
import com.soltevo.nwf.shared.list.live.service.LiveListService;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Example: a live list of in-memory items, served over GWT RPC at <tt>/list</tt> by embedded Jetty.
 */
public class ExampleListServer {
	/**
	 * An item of the example list.
	 */
	public static class Item implements HasUniqueId, IsSerializable {
		private Long id;
		private String name;

		Item() {
		}

		Item(Long id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override
		public Long getUniqueId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * The servlet that serves the list.
	 */
	public static class ExampleListServlet extends
			BaseLiveListServlet<Long, Item, ItemRangeRequest<Item>, ItemRangeResponse<Item>> implements
			LiveListService<Item> {
		private static final long serialVersionUID = 1L;

		private final List<Item> items = new ArrayList<Item>();

		public ExampleListServlet() {
			// Ids run from 0 to 99, named "item 0" to "item 99", so the total count is 100.
			for (long id = 0; id < 100; id++) {
				items.add(new Item(id, "item " + id));
			}
		}

		@Override
		protected BaseLiveListService<Long, Item, ItemRangeRequest<Item>, ItemRangeResponse<Item>> createLiveListService() {
			LiveListServiceImpl<Item> service = new LiveListServiceImpl<Item>() {
				@Override
				protected LiveListDao<Item> getLiveListDao() {
					return new LiveListDao<Item>() {
						@Override
						public int getItemCount() {
							return items.size();
						}

						@Override
						public List<Item> getItems(int start, int length) {
							// Both bounds are capped at the size, so a range past the end shrinks
							// or empties instead of throwing: with 100 items, start 98 and length
							// 5 give subList(98, 100), two items, and start 150 gives subList(100,
							// 100), none.
							return items.subList(Math.min(start, items.size()), Math.min(start + length, items.size()));
						}
					};
				}
			};
			service.setRequest(getThreadLocalRequest());
			return service;
		}
	}

	/**
	 * Starts the server on the port, 0 for a free one.
	 */
	public static Server start(int port) throws Exception {
		Server server = new Server(port);
		// SESSIONS gives the context a session handler, so a client that keeps the session cookie
		// reaches the same session on each call.
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(new ServletHolder(new ExampleListServlet()), "/list");
		server.setHandler(context);
		// With port 0 a free port is chosen; the actual one is read back from the connector.
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Serving the list at " + server.getURI() + "list");
		server.join();
	}
}
