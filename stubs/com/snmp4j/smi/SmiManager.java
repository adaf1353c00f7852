/*
 * Turns MIB text into modules with a token scanner and small recursive parsers, and compile()
 * stores those modules in the repository. loadModule() then resolves each object's parent name
 * through the given, built-in, loaded and repository modules. It hangs the object under its
 * longest known OID prefix in the tree held by root and byOid.
 */
package com.snmp4j.smi;

import com.snmp4j.smi.util.MemRepositoryDriver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;
import org.snmp4j.util.OIDTextFormat;
import org.snmp4j.util.SimpleOIDTextFormat;
import org.snmp4j.util.SimpleVariableTextFormat;

/**
 * Stand-in for the commercial SNMP4J-SMI library (not served by any registry). A small SMIv1/v2
 * MIB compiler: compile() parses MIB files into modules of the repository, loadModule() places a
 * module's objects into the OID tree, resolving their OBJECT IDENTIFIER values through the
 * definitions of the loaded and compiled modules. As OID text format it parses object names
 * ("sysDescr.0", "SNMPv2-MIB::sysDescr"); OIDs are still formatted as dotted numbers.
 */
public class SmiManager extends SimpleVariableTextFormat implements OIDTextFormat {

	// The base modules every MIB builds on, as the library has them built in.
	private static final String BUILT_IN = "SNMPv2-SMI DEFINITIONS ::= BEGIN\n"
			+ "org OBJECT IDENTIFIER ::= { iso 3 } dod OBJECT IDENTIFIER ::= { org 6 }\n"
			+ "internet OBJECT IDENTIFIER ::= { dod 1 } directory OBJECT IDENTIFIER ::= { internet 1 }\n"
			+ "mgmt OBJECT IDENTIFIER ::= { internet 2 } mib-2 OBJECT IDENTIFIER ::= { mgmt 1 }\n"
			+ "transmission OBJECT IDENTIFIER ::= { mib-2 10 } experimental OBJECT IDENTIFIER ::= { internet 3 }\n"
			+ "private OBJECT IDENTIFIER ::= { internet 4 } enterprises OBJECT IDENTIFIER ::= { private 1 }\n"
			+ "security OBJECT IDENTIFIER ::= { internet 5 } snmpV2 OBJECT IDENTIFIER ::= { internet 6 }\n"
			+ "snmpDomains OBJECT IDENTIFIER ::= { snmpV2 1 } snmpProxys OBJECT IDENTIFIER ::= { snmpV2 2 }\n"
			+ "snmpModules OBJECT IDENTIFIER ::= { snmpV2 3 }\nEND\n"
			+ "SNMPv2-TC DEFINITIONS ::= BEGIN\n"
			+ "DisplayString ::= OCTET STRING (SIZE (0..255)) PhysAddress ::= OCTET STRING\n"
			+ "MacAddress ::= OCTET STRING (SIZE (6)) TruthValue ::= INTEGER { true(1), false(2) }\n"
			+ "TestAndIncr ::= INTEGER (0..2147483647) AutonomousType ::= OBJECT IDENTIFIER\n"
			+ "InstancePointer ::= OBJECT IDENTIFIER VariablePointer ::= OBJECT IDENTIFIER\n"
			+ "RowPointer ::= OBJECT IDENTIFIER TimeStamp ::= TimeTicks TimeInterval ::= INTEGER (0..2147483647)\n"
			+ "RowStatus ::= INTEGER { active(1), notInService(2), notReady(3), createAndGo(4), createAndWait(5), destroy(6) }\n"
			+ "DateAndTime ::= OCTET STRING (SIZE (8 | 11)) TDomain ::= OBJECT IDENTIFIER\n"
			+ "StorageType ::= INTEGER { other(1), volatile(2), nonVolatile(3), permanent(4), readOnly(5) }\n"
			+ "TAddress ::= OCTET STRING (SIZE (1..255))\nEND\n";

	private static final Map<String, Integer> BASE_TYPES = new HashMap<>();
	static {
		for (String t : new String[]{"INTEGER", "Integer32"})
			BASE_TYPES.put(t, SMIConstants.SYNTAX_INTEGER);
		for (String t : new String[]{"OCTET STRING", "BITS"})
			BASE_TYPES.put(t, SMIConstants.SYNTAX_OCTET_STRING);
		BASE_TYPES.put("OBJECT IDENTIFIER", SMIConstants.SYNTAX_OBJECT_IDENTIFIER);
		BASE_TYPES.put("IpAddress", SMIConstants.SYNTAX_IPADDRESS);
		BASE_TYPES.put("NetworkAddress", SMIConstants.SYNTAX_IPADDRESS);
		BASE_TYPES.put("Counter32", SMIConstants.SYNTAX_COUNTER32);
		BASE_TYPES.put("Counter", SMIConstants.SYNTAX_COUNTER32);
		for (String t : new String[]{"Gauge32", "Gauge", "Unsigned32"})
			BASE_TYPES.put(t, SMIConstants.SYNTAX_GAUGE32);
		BASE_TYPES.put("TimeTicks", SMIConstants.SYNTAX_TIMETICKS);
		BASE_TYPES.put("Opaque", SMIConstants.SYNTAX_OPAQUE);
		BASE_TYPES.put("Counter64", SMIConstants.SYNTAX_COUNTER64);
	}

	private static final Set<String> MACROS = Set.of("MODULE-IDENTITY", "OBJECT-IDENTITY", "OBJECT-TYPE",
			"NOTIFICATION-TYPE", "OBJECT-GROUP", "NOTIFICATION-GROUP", "MODULE-COMPLIANCE", "AGENT-CAPABILITIES", "TRAP-TYPE");

	private final MemRepositoryDriver repository;
	private final List<SmiModule> builtIn;
	private final List<SmiModule> loaded = new ArrayList<>();
	private final SmiObject root = new SmiObject();
	private final Map<OID, SmiObject> byOid = new HashMap<>();

	public SmiManager(String licenseKey, MemRepositoryDriver repository) {
		this.repository = repository;
		root.oid = new OID();
		SmiObject iso = new SmiObject();
		iso.name = "iso";
		iso.type = SmiType.OBJECT_NAME;
		iso.oid = new OID(new int[]{1});
		root.children.add(iso);
		byOid.put(iso.oid, iso);
		builtIn = parseMib(BUILT_IN);
		builtIn.forEach(this::load);
	}

	// ---- compiling ----

	public List<CompilationResult> compile(File[] files, Object monitor, boolean updateExistingModules,
			boolean compileLeniently, boolean checkOnly) throws IOException {
		List<CompilationResult> results = new ArrayList<>();
		for (File file : files) {
			if (file.isDirectory())
				continue;
			List<String> names = new ArrayList<>();
			List<SmiError> errors = null;
			try {
				List<SmiModule> modules = parseMib(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
				if (modules.isEmpty())
					throw new IllegalArgumentException("no MIB module found");
				for (SmiModule module : modules) {
					names.add(module.moduleName);
					if (!checkOnly && (updateExistingModules || !repository.getModules().containsKey(module.moduleName)))
						repository.getModules().put(module.moduleName, module);
				}
			} catch (RuntimeException e) {
				errors = List.of(new SmiError("syntax error: " + e.getMessage()));
			}
			results.add(new CompilationResult(file.getPath(), names, errors));
		}
		return results;
	}

	private static List<SmiModule> parseMib(String text) {
		List<String> t = tokenize(text);
		List<SmiModule> modules = new ArrayList<>();
		int p = 0;
		while ((p = t.indexOf("DEFINITIONS")) > 0) {
			SmiModule module = new SmiModule(t.get(p - 1));
			p = t.indexOf("BEGIN") + 1;
			while (!t.get(p).equals("END")) {
				String a = t.get(p), b = t.get(p + 1);
				if (a.equals("IMPORTS") || a.equals("EXPORTS")) {
					p = t.subList(p, t.size()).indexOf(";") + p + 1;
				} else if (b.equals("MACRO")) {
					p = t.subList(p, t.size()).indexOf("END") + p + 1;
				} else if (b.equals("OBJECT") && t.get(p + 2).equals("IDENTIFIER") && t.get(p + 3).equals("::=")) {
					SmiObject o = new SmiObject();
					o.type = SmiType.OBJECT_NAME;
					p = parseOidValue(t, p + 4, o, module, a);
				} else if (MACROS.contains(b)) {
					p = parseMacro(t, p, module);
				} else if (b.equals("::=")) {
					p += 2;
					if (t.get(p).equals("TEXTUAL-CONVENTION"))
						while (!t.get(p).equals("SYNTAX"))
							p++;
					if (t.get(p).equals("SYNTAX"))
						p++;
					if (t.get(p).equals("SEQUENCE") && t.get(p + 1).equals("{") || t.get(p).equals("CHOICE")) {
						p = skipBlock(t, p + 1);
					} else {
						SmiObjectType.Syntax syntax = new SmiObjectType.Syntax(null);
						p = parseType(t, p, syntax);
						module.types.put(a, syntax);
					}
				} else {
					p++;
				}
			}
			modules.add(module);
			t = t.subList(p + 1, t.size());
		}
		return modules;
	}

	private static int parseMacro(List<String> t, int p, SmiModule module) {
		String name = t.get(p), macro = t.get(p + 1);
		SmiObject o = macro.equals("OBJECT-TYPE") ? new SmiObjectType() : new SmiObject();
		o.type = macro.equals("OBJECT-TYPE") ? null : SmiType.valueOf(macro.replace('-', '_'));
		p += 2;
		while (!t.get(p).equals("::=")) {
			String clause = t.get(p);
			if (clause.equals("{")) {
				p = skipBlock(t, p);
				continue;
			}
			if (clause.equals("SYNTAX") && o instanceof SmiObjectType) {
				SmiObjectType ot = (SmiObjectType) o;
				p = parseType(t, p + 1, ot.syntax = new SmiObjectType.Syntax(null));
				continue;
			}
			if ((clause.equals("MAX-ACCESS") || clause.equals("ACCESS")) && o instanceof SmiObjectType)
				((SmiObjectType) o).maxAccess = new SmiObjectType.MaxAccess(t.get(p + 1));
			else if (clause.equals("DESCRIPTION") && o.description == null)
				o.description = unquote(t.get(p + 1));
			p++;
		}
		if (macro.equals("TRAP-TYPE"))
			return p + 2; // SMIv1 traps carry a number, not an OID value
		return parseOidValue(t, p + 1, o, module, name);
	}

	// "{ parent 3 }", "{ iso org(3) dod(6) 1 }" or "{ 1 3 6 }"
	private static int parseOidValue(List<String> t, int p, SmiObject o, SmiModule module, String name) {
		if (!t.get(p).equals("{"))
			throw new IllegalArgumentException("OID value expected for " + name + " at '" + t.get(p) + "'");
		p++;
		List<Integer> subIds = new ArrayList<>();
		if (!Character.isDigit(t.get(p).charAt(0)))
			o.parentName = t.get(p++);
		while (!t.get(p).equals("}")) {
			String s = t.get(p);
			if (t.get(p + 1).equals("(")) {
				s = t.get(p + 2);
				p += 3;
			}
			subIds.add(Integer.parseInt(s));
			p++;
		}
		o.name = name;
		o.subIds = subIds.stream().mapToInt(Integer::intValue).toArray();
		module.objects.add(o);
		return p + 1;
	}

	private static int parseType(List<String> t, int p, SmiObjectType.Syntax syntax) {
		if (t.get(p).equals("[")) // [APPLICATION n] IMPLICIT
			p = t.subList(p, t.size()).indexOf("]") + p + 1;
		if (t.get(p).equals("IMPLICIT"))
			p++;
		String name = t.get(p++);
		if (name.equals("OCTET") || name.equals("OBJECT") || name.equals("SEQUENCE") && t.get(p).equals("OF"))
			name += " " + t.get(p++) + (name.equals("SEQUENCE") ? " " + t.get(p++) : "");
		SmiObjectType.Syntax s = syntax;
		s.typeName = name;
		if (t.get(p).equals("{")) {
			for (p++; !t.get(p).equals("}"); p++)
				if (t.get(p + 1).equals("(")) {
					s.elements.add(new SmiSyntaxElement(t.get(p), Long.parseLong(t.get(p + 2)), null));
					p += 3;
				}
			p++;
		} else if (t.get(p).equals("(")) {
			int depth = 0;
			do {
				String v = t.get(p);
				if (v.equals("("))
					depth++;
				else if (v.equals(")"))
					depth--;
				else if (Character.isDigit(v.charAt(0)) || v.charAt(0) == '-' || v.charAt(0) == '\'') {
					String to = v;
					if (t.get(p + 1).equals("..")) {
						to = t.get(p + 2);
						p += 2;
					}
					s.elements.add(new SmiSyntaxElement(null, null, v + ".." + to));
				}
				p++;
			} while (depth > 0);
		}
		return p;
	}

	private static int skipBlock(List<String> t, int p) {
		int depth = 0;
		do {
			if (t.get(p).equals("{"))
				depth++;
			else if (t.get(p).equals("}"))
				depth--;
			p++;
		} while (depth > 0);
		return p;
	}

	private static String unquote(String s) {
		return s.startsWith("\"") ? s.substring(1, s.length() - 1) : s;
	}

	private static List<String> tokenize(String text) {
		List<String> t = new ArrayList<>();
		int i = 0, n = text.length();
		while (i < n) {
			char c = text.charAt(i);
			int j = i + 1;
			if (Character.isWhitespace(c)) {
				i = j;
				continue;
			}
			if (text.startsWith("--", i)) { // comment up to the line end or the next "--"
				int eol = text.indexOf('\n', i + 2), close = text.indexOf("--", i + 2);
				eol = eol < 0 ? n : eol;
				i = close >= 0 && close < eol ? close + 2 : eol;
				continue;
			}
			if (c == '"' || c == '\'') {
				j = text.indexOf(c, i + 1) + 1;
				if (j == 0)
					j = n;
				if (c == '\'' && j < n && Character.isLetter(text.charAt(j)))
					j++;
			} else if (text.startsWith("::=", i)) {
				j = i + 3;
			} else if (text.startsWith("..", i)) {
				j = i + 2;
			} else if (Character.isLetterOrDigit(c) || c == '-') {
				while (j < n && (Character.isLetterOrDigit(text.charAt(j)) || text.charAt(j) == '_'
						|| text.charAt(j) == '-' && !text.startsWith("--", j)))
					j++;
			}
			t.add(text.substring(i, j));
			i = j;
		}
		return t;
	}

	// ---- loading into the OID tree ----

	public String[] listModules() {
		return repository.getModules().keySet().stream().sorted().toArray(String[]::new);
	}

	public boolean isModuleLoaded(String moduleName) {
		return Stream.concat(builtIn.stream(), loaded.stream()).anyMatch(m -> m.moduleName.equals(moduleName));
	}

	public List<SmiModule> getLoadedSmiModules() {
		return new ArrayList<>(loaded);
	}

	public boolean loadModule(String moduleName) {
		if (isModuleLoaded(moduleName))
			return true;
		SmiModule module = repository.getModules().get(moduleName);
		if (module == null)
			return false;
		load(module);
		loaded.add(module);
		return true;
	}

	private void load(SmiModule module) {
		List<SmiObject> resolved = new ArrayList<>();
		for (SmiObject o : module.objects)
			if (resolve(o, module, 0) != null)
				resolved.add(o);
		resolved.sort(Comparator.comparingInt(o -> o.oid.size()));
		for (SmiObject o : resolved) {
			if (byOid.containsKey(o.oid))
				continue;
			int[] v = o.oid.getValue();
			SmiObject parent = null;
			for (int len = v.length - 1; len > 0 && parent == null; len--)
				parent = byOid.get(new OID(v, 0, len));
			if (parent == null)
				parent = root;
			if (o instanceof SmiObjectType) {
				SmiObjectType ot = (SmiObjectType) o;
				String typeName = ot.syntax == null ? "" : ot.syntax.typeName;
				ot.type = typeName.startsWith("SEQUENCE OF") ? SmiType.OBJECT_TYPE_TABLE
						: parent.type == SmiType.OBJECT_TYPE_TABLE ? SmiType.OBJECT_TYPE_TABLE_ENTRY
						: parent.type == SmiType.OBJECT_TYPE_TABLE_ENTRY ? SmiType.OBJECT_TYPE_COLUMN
						: SmiType.OBJECT_TYPE_SCALAR;
				if (ot.syntax == null)
					ot.syntax = new SmiObjectType.Syntax("");
				// a type assignment (textual convention) lends its enumeration or range
				SmiObjectType.Syntax s = ot.syntax;
				for (int i = 0; s != null && i < 20; i++, s = findType(s.typeName, module)) {
					Integer base = BASE_TYPES.get(s.typeName);
					if (ot.syntax.elements.isEmpty())
						ot.syntax.elements.addAll(s.elements);
					if (base != null) {
						ot.smiSyntax = base;
						break;
					}
				}
			}
			byOid.put(o.oid, o);
			parent.children.add(o);
			parent.children.sort(Comparator.comparing(SmiObject::getOID));
		}
	}

	private SmiObjectType.Syntax findType(String name, SmiModule module) {
		if (name == null || BASE_TYPES.containsKey(name))
			return null;
		return allModules(module).map(m -> m.types.get(name)).filter(s -> s != null).findFirst().orElse(null);
	}

	private Stream<SmiModule> allModules(SmiModule first) {
		return Stream.of(Stream.of(first), builtIn.stream(), loaded.stream(), repository.getModules().values().stream())
				.flatMap(s -> s);
	}

	private int[] resolve(SmiObject o, SmiModule module, int depth) {
		if (o.oid != null)
			return o.oid.getValue();
		if (depth > 64)
			return null;
		int[] base = new int[0];
		if (o.parentName != null) {
			base = resolveName(o.parentName, module, depth + 1);
			if (base == null)
				return null;
		}
		int[] value = Arrays.copyOf(base, base.length + o.subIds.length);
		System.arraycopy(o.subIds, 0, value, base.length, o.subIds.length);
		o.oid = new OID(value);
		return value;
	}

	private int[] resolveName(String name, SmiModule module, int depth) {
		switch (name) {
			case "ccitt":
				return new int[]{0};
			case "iso":
				return new int[]{1};
			case "joint-iso-ccitt":
				return new int[]{2};
		}
		for (SmiModule m : (Iterable<SmiModule>) allModules(module)::iterator)
			for (SmiObject o : m.objects)
				if (o.name.equals(name)) {
					int[] value = resolve(o, m, depth);
					if (value != null)
						return value;
				}
		return null;
	}

	// ---- lookups ----

	public SmiObject findRootSmiObject() {
		return root;
	}

	public SmiObject findSmiObject(OID oid) {
		return byOid.get(oid);
	}

	public SmiObject findSmiObject(String moduleName, String objectName) {
		return Stream.concat(builtIn.stream(), loaded.stream())
				.filter(m -> m.moduleName.equals(moduleName))
				.flatMap(m -> m.objects.stream())
				.filter(o -> o.name.equals(objectName) && o.oid != null && byOid.get(o.oid) == o)
				.findFirst().orElse(null);
	}

	public SmiObjectType findSmiObjectType(OID oid) {
		SmiObject o = byOid.get(oid);
		return o instanceof SmiObjectType ? (SmiObjectType) o : null;
	}

	// ---- OIDTextFormat ----

	@Override
	public String format(int[] value) {
		// The stub always writes dotted numbers here, unlike SNMP4J-SMI, which writes the names of
		// objects from loaded modules.
		return SimpleOIDTextFormat.formatOID(value);
	}

	@Override
	public String formatForRoundTrip(int[] value) {
		return SimpleOIDTextFormat.formatOID(value);
	}

	/**
	 * Parses dotted numbers as they are, and "[MODULE::]name[.n.n]" through the loaded objects.
	 */
	@Override
	public int[] parse(String text) throws ParseException {
		String s = text.trim();
		if (s.isEmpty() || Character.isDigit(s.charAt(0)) || s.charAt(0) == '.')
			return SimpleOIDTextFormat.parseOID(text);
		String moduleName = null;
		int sep = s.indexOf("::");
		if (sep > 0) {
			moduleName = s.substring(0, sep);
			s = s.substring(sep + 2);
		}
		int dot = s.indexOf('.');
		String name = dot < 0 ? s : s.substring(0, dot);
		SmiObject o = null;
		if (moduleName != null)
			o = findSmiObject(moduleName, name);
		else
			for (int i = loaded.size() - 1; i >= -builtIn.size() && o == null; i--)
				o = findSmiObject((i >= 0 ? loaded.get(i) : builtIn.get(-i - 1)).moduleName, name);
		if (o == null)
			throw new ParseException("Unknown MIB object '" + name + "'", 0);
		if (dot < 0)
			return o.oid.getValue();
		return new OID(o.oid.getValue(), SimpleOIDTextFormat.parseOID(s.substring(dot + 1))).getValue();
	}
}
