/* Part of the backend stand-in (see Backend.java): everything the server holds, in memory. */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

	/** Rows of one kind (users, projects, ...): each a map of field to value, "id" given on insert. */
	public static final class Table {
		final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		private int next = 1;

		/** Adds a row, giving it the next id (as text) unless it has one. */
		public Map<String, Object> insert(Map<String, Object> row) {
			if (!row.containsKey("id")) {
				row.put("id", String.valueOf(next++));
			}
			if (!row.containsKey("create_time")) {
				row.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
			}
			rows.add(row);
			return row;
		}

		/** The row with that id, or null. */
		public Map<String, Object> get(Object id) {
			return first("id", String.valueOf(id));
		}

		/** The newest row whose field equals the value, or null. */
		public Map<String, Object> first(String field, Object value) {
			for (int i = rows.size() - 1; i >= 0; i--) {
				if (String.valueOf(value).equals(String.valueOf(rows.get(i).get(field)))) {
					return rows.get(i);
				}
			}
			return null;
		}

		/** The rows whose field equals the value, in insertion order. */
		public List<Map<String, Object>> where(String field, Object value) {
			List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : rows) {
				if (String.valueOf(value).equals(String.valueOf(row.get(field)))) {
					out.add(row);
				}
			}
			return out;
		}

		public List<Map<String, Object>> all() {
			return rows;
		}

		boolean remove(Map<String, Object> row) {
			return rows.remove(row);
		}
	}

	private final Map<String, Table> tables = new HashMap<String, Table>();
	final Uploads uploads = new Uploads();
	/** Taxonomy terms by group, each {tid, name} and, for ranges, min and max. */
	final Map<String, List<Map<String, Object>>> terms = new LinkedHashMap<String, List<Map<String, Object>>>();
	public final List<String> slides = new ArrayList<String>();
	private final Map<String, String> pages = new HashMap<String, String>();

	Store(File data) throws IOException {
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			if (line.startsWith("#") || f.length < 2) {
				continue;
			}
			if (f[0].equals("slide")) {
				slides.add(f[1]);
			} else if (f[0].equals("page")) {
				pages.put(f[1], f[2]);
			} else {
				Map<String, Object> term = new LinkedHashMap<String, Object>();
				term.put("tid", f[1]);
				term.put("name", f[2]);
				if (f.length > 4) {
					term.put("min", f[3]);
					term.put("max", f[4]);
				}
				List<Map<String, Object>> group = terms.get(f[0]);
				if (group == null) {
					terms.put(f[0], group = new ArrayList<Map<String, Object>>());
				}
				group.add(term);
			}
		}
	}

	/** The table of that name, made on first use. */
	public Table table(String name) {
		Table t = tables.get(name);
		if (t == null) {
			tables.put(name, t = new Table());
		}
		return t;
	}

	/** The term of that tid, in any group, or null. */
	Map<String, Object> term(String tid) {
		for (List<Map<String, Object>> group : terms.values()) {
			for (Map<String, Object> term : group) {
				if (term.get("tid").equals(tid)) {
					return term;
				}
			}
		}
		return null;
	}

	/** The text of a static page (company, terms, share landing). */
	String page(String path) {
		String text = pages.get(path);
		return text == null ? pages.get("/") : text;
	}
}
